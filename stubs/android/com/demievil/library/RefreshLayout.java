// Stand-in for the demievil RefreshLayout library (not served on Maven Central): a
// SwipeRefreshLayout that also loads more. When its child list (setChildView) is scrolled to its
// last row (or dragged upwards there), it calls OnLoadListener.onLoad once and shows the
// "listview_footer" layout under the list until the caller ends the load with setLoading(false).
package com.demievil.library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class RefreshLayout extends SwipeRefreshLayout {

    public interface OnLoadListener {
        void onLoad();
    }

    private ListView listView;
    private View footer;
    private OnLoadListener onLoadListener;
    private boolean loading;
    private boolean footerShown;
    private float downY;
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    private int lastFirst = -1;
    private int lastTop;

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.onLoadListener = listener;
    }

    public void setChildView(ListView list) {
        this.listView = list;
        int layout = getResources().getIdentifier("listview_footer", "layout", getContext().getPackageName());
        footer = layout == 0 ? null : LayoutInflater.from(getContext()).inflate(layout, list, false);
        if (footer != null) {
            showAsLoading(footer);
        }
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                scrollState = state;
                if (state == SCROLL_STATE_IDLE) {
                    loadIfAtEnd();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // A list that was moved (by the user or by setSelection) counts as scrolled; a layout
                // pass that leaves it where it was (such as the footer's removal) does not.
                View first = view.getChildAt(0);
                int top = first == null ? 0 : first.getTop();
                boolean moved = firstVisibleItem != lastFirst || top != lastTop;
                lastFirst = firstVisibleItem;
                lastTop = top;
                if (scrollState != SCROLL_STATE_IDLE || (moved && firstVisibleItem > 0)) {
                    loadIfAtEnd();
                }
            }
        });
    }

    /** A drag upwards that ends with the list at its end also loads (a short list cannot scroll). */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (downY - event.getRawY() > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    loadIfAtEnd();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /** Shows (true) or removes (false) the loading footer under the list. */
    public void setLoading(boolean loading) {
        this.loading = loading;
        if (listView == null || footer == null) {
            return;
        }
        if (loading) {
            if (!footerShown) {
                listView.addFooterView(footer, null, false);
                footerShown = true;
            }
        } else if (footerShown) {
            listView.removeFooterView(footer);
            footerShown = false;
        }
    }

    /** In this footer the spinner shows and the idle text does not. */
    private static void showAsLoading(View view) {
        if (view instanceof ProgressBar) {
            view.setVisibility(VISIBLE);
        } else if (view instanceof TextView) {
            view.setVisibility(GONE);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                showAsLoading(group.getChildAt(i));
            }
        }
    }

    private void loadIfAtEnd() {
        if (onLoadListener == null || loading || isRefreshing() || listView == null || listView.getAdapter() == null) {
            return;
        }
        int count = listView.getAdapter().getCount();
        if (count > 0 && listView.getLastVisiblePosition() >= count - 1) {
            setLoading(true);
            onLoadListener.onLoad();
        }
    }
}
