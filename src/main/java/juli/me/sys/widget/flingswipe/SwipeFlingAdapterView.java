/*
 * Shows an adapter's items as a stack of cards and turns drags on the top card into fling-outs. A
 * data change, whether from setAdapter, the adapter's observer or a finished fling, only sets
 * dataChanged and requests a layout. onLayout then rebuilds the child views from the adapter and
 * centers every child. The rebuild gives a fresh TopCardListener to the top child. That listener
 * tracks the drag and, after the fly-out animation, marks the data stale again and calls
 * onFlingListener. The listener must take item 0 out of the adapter, or the next rebuild shows the
 * same item on top again.
 */
package juli.me.sys.widget.flingswipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * 卡片堆：把 adapter 的前几项叠在一起显示，第 0 项在最上面。最上面的卡片可以拖动，
 * 拖过四分之一宽度松手（或调用 getTopCardListener().selectLeft()/selectRight()）就从那一侧飞出，
 * 然后通知 onFlingListener：removeFirstObjectInAdapter，再 onLeftCardExit/onRightCardExit。
 * 轻点最上面的卡片报告 OnItemClickListener；adapter 剩下的项不多时报告 onAdapterAboutToEmpty。
 */
public class SwipeFlingAdapterView extends AdapterView<Adapter> {
    /**
     * Upper bound on child views; an adapter with fewer items gets one child per item.
     */
    private static final int MAX_VISIBLE = 4;
    /**
     * Once the adapter holds this many items or fewer, every rebuild reports the count to
     * onAdapterAboutToEmpty, so the same count can be reported more than once.
     */
    private static final int MIN_ADAPTER_STACK = 6;
    /**
     * Fly-out time in milliseconds; snapping back after a short drag takes half of it, 150 ms.
     */
    private static final long FLING_DURATION = 300;

    private Adapter mAdapter;
    private onFlingListener mFlingListener;
    private OnItemClickListener mOnItemClickListener;
    private TopCardListener topCardListener;
    /**
     * Set by the observer, by setAdapter and by a finished fling; onLayout clears it and rebuilds
     * the cards only when it is set.
     */
    private boolean dataChanged;
    /**
     * True only inside onLayout, where requestLayout is swallowed so that adding, measuring and
     * placing cards does not schedule yet another layout pass.
     */
    private boolean inLayout;

    /**
     * Both callbacks defer the work to the next layout pass, so several notifications before it
     * cost a single rebuild.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            dataChanged = true;
            requestLayout();
        }
    };

    public SwipeFlingAdapterView(Context context) {
        super(context);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Detaching the old adapter's observer keeps that adapter's later changes from rebuilding
        // this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(dataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(dataSetObserver);
        }
        dataChanged = true;
        requestLayout();
    }

    public void setFlingListener(onFlingListener flingListener) {
        this.mFlingListener = flingListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * The listener of the card on top, or null while there is no card.
     */
    public TopCardListener getTopCardListener() {
        return topCardListener;
    }

    @Override
    public View getSelectedView() {
        return topCardListener == null ? null : topCardListener.card;
    }

    @Override
    public void setSelection(int position) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public void requestLayout() {
        if (!inLayout) {
            super.requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // With no adapter nothing is rebuilt or placed; the existing children are left as they
        // are.
        if (mAdapter == null) {
            return;
        }
        inLayout = true;
        // Without a data change the same children are only measured and centered again.
        if (dataChanged) {
            dataChanged = false;
            rebuildCards();
        }
        for (int i = 0; i < getChildCount(); i++) {
            layoutCard(getChildAt(i));
        }
        inLayout = false;
    }

    /**
     * Adds the first MAX_VISIBLE items, the last one at the back, so item 0 is drawn on top.
     */
    private void rebuildCards() {
        // Every old card goes, including one still flying out, and the old top listener is dropped
        // before a new one is chosen.
        removeAllViewsInLayout();
        topCardListener = null;
        int count = mAdapter.getCount();
        int visible = Math.min(count, MAX_VISIBLE);
        // Children are added from the deepest item up: with 10 items, visible is 4 and positions
        // 3, 2, 1, 0 become children 0 to 3, so item 0 is the last child and is drawn on top.
        for (int position = visible - 1; position >= 0; position--) {
            // No convert view is passed, so each rebuild asks the adapter for new views.
            View card = mAdapter.getView(position, null, this);
            LayoutParams lp = card.getLayoutParams();
            if (lp == null) {
                lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
            // Passing true for preventRequestLayout keeps each addition from requesting another
            // layout.
            addViewInLayout(card, -1, lp, true);
        }
        if (visible > 0) {
            // Only this child gets a touch listener; the cards below it cannot be dragged.
            View top = getChildAt(getChildCount() - 1);
            topCardListener = new TopCardListener(top, mAdapter.getItem(0));
            top.setOnTouchListener(topCardListener);
        }
        // Checked after every rebuild, including one that finds an empty adapter with count 0.
        if (mFlingListener != null && count <= MIN_ADAPTER_STACK) {
            mFlingListener.onAdapterAboutToEmpty(count);
        }
    }

    private void layoutCard(View card) {
        // Cards are measured against the padded inner size as an EXACTLY spec and then centered:
        // an inner width of 1000 with a left padding of 20 and a card measured 800 wide gives
        // childLeft 20 + (1000 - 800) / 2 = 120.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        LayoutParams lp = card.getLayoutParams();
        card.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), 0, lp.width),
                getChildMeasureSpec(MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY), 0, lp.height));
        int childLeft = getPaddingLeft() + (width - card.getMeasuredWidth()) / 2;
        int childTop = getPaddingTop() + (height - card.getMeasuredHeight()) / 2;
        card.layout(childLeft, childTop, childLeft + card.getMeasuredWidth(), childTop + card.getMeasuredHeight());
    }

    /**
     * Drags, flings and clicks of the card on top.
     */
    public class TopCardListener implements OnTouchListener {
        private final View card;
        private final Object dataObject;
        private final int touchSlop;
        /**
         * Raw screen coordinates of the last ACTION_DOWN; every drag offset is measured from them.
         */
        private float downX;
        private float downY;
        /**
         * Latches once the finger passes the touch slop and stays set until the next ACTION_DOWN,
         * so dragging back to the start still ends as a drag, not a click.
         */
        private boolean moved;
        /**
         * Set when a fling starts and never cleared; the card is discarded on the next rebuild.
         */
        private boolean flinging;

        TopCardListener(View card, Object dataObject) {
            this.card = card;
            this.dataObject = dataObject;
            this.touchSlop = ViewConfiguration.get(card.getContext()).getScaledTouchSlop();
        }

        /**
         * 从左边飞出
         */
        public void selectLeft() {
            fling(true);
        }

        /**
         * 从右边飞出
         */
        public void selectRight() {
            fling(false);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // While the card flies out, touches are swallowed so that a new drag cannot move it.
            if (flinging) {
                return true;
            }
            // dx and dy are taken before the switch, so on ACTION_DOWN they hold an offset from
            // the previous press and are not used.
            float dx = event.getRawX() - downX;
            float dy = event.getRawY() - downY;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    moved = false;
                    // Keeps this view and its ancestors from intercepting the gesture, so an
                    // enclosing scrolling view cannot take over the drag.
                    card.getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                        moved = true;
                    }
                    if (moved) {
                        card.setTranslationX(dx);
                        card.setTranslationY(dy);
                        // Tilts 15 degrees per full card width of horizontal drag, so dx of half
                        // the width gives 7.5 degrees; the max with 1 avoids dividing by a zero
                        // width before the card is measured.
                        card.setRotation(15 * dx / Math.max(1, card.getWidth()));
                        if (mFlingListener != null) {
                            // Progress is 2 * dx / width clamped to [-1, 1]: with an 800 px card,
                            // dx 200 gives 0.5 and dx 400 or more gives 1.
                            mFlingListener.onScroll(Math.max(-1f, Math.min(1f, 2 * dx / Math.max(1, card.getWidth()))));
                        }
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (!moved) {
                        if (mOnItemClickListener != null) {
                            // A click always reports position 0, the top card.
                            mOnItemClickListener.onItemClicked(0, dataObject);
                        }
                    } else if (Math.abs(dx) > card.getWidth() / 4f) {
                        // A drag to the left (negative dx) flies out to the left.
                        fling(dx < 0);
                    } else {
                        resetCard();
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    resetCard();
                    return true;
                default:
                    // Other actions, such as a second pointer, are not consumed.
                    return false;
            }
        }

        private void resetCard() {
            // The card eases back to rest in 150 ms, and onScroll(0) tells the listener that the
            // drag progress is back at zero.
            card.animate().translationX(0).translationY(0).rotation(0).setDuration(FLING_DURATION / 2).setListener(null);
            if (mFlingListener != null) {
                mFlingListener.onScroll(0);
            }
        }

        private void fling(final boolean toLeft) {
            // A second fling request while one is running is ignored, so selectLeft followed by
            // selectRight sends the card out only once.
            if (flinging) {
                return;
            }
            flinging = true;
            // Moving by the container width plus the card width takes a centered card fully off
            // screen: 1080 + 900 gives a shift of 1980 px.
            float distance = getWidth() + card.getWidth();
            card.animate()
                    .translationX(toLeft ? -distance : distance)
                    .rotation(toLeft ? -30 : 30)
                    .setDuration(FLING_DURATION)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The view's animator keeps its listener, so clearing it stops later
                            // animations on the same view from reporting the exit again.
                            card.animate().setListener(null);
                            onCardExited(toLeft);
                        }
                    });
        }

        private void onCardExited(boolean toLeft) {
            card.setOnTouchListener(null);
            // A rebuild during the animation may already have installed a newer listener, which
            // must not be cleared.
            if (topCardListener == this) {
                topCardListener = null;
            }
            // The data is marked stale and a layout requested before the listener runs; the layout
            // pass comes later on the main thread, after removeFirstObjectInAdapter has had the
            // chance to change the adapter.
            dataChanged = true;
            requestLayout();
            if (mFlingListener != null) {
                mFlingListener.removeFirstObjectInAdapter();
                if (toLeft) {
                    mFlingListener.onLeftCardExit(dataObject);
                } else {
                    mFlingListener.onRightCardExit(dataObject);
                }
            }
        }
    }

    /**
     * 卡片飞出等事件
     */
    public interface onFlingListener {
        /**
         * 最上面的卡片已飞出，页面应把第 0 项移出（或移到末尾）并刷新 adapter
         */
        void removeFirstObjectInAdapter();

        /**
         * dataObject is the adapter's item 0 as read when this card was built; the same holds for
         * a right exit.
         */
        void onLeftCardExit(Object dataObject);

        void onRightCardExit(Object dataObject);

        /**
         * adapter 里只剩 itemsInAdapter 项了
         */
        void onAdapterAboutToEmpty(int itemsInAdapter);

        /**
         * 拖动的进度，-1 为最左，1 为最右
         */
        void onScroll(float scrollProgressPercent);
    }

    public interface OnItemClickListener {
        /**
         * Clicks from this view always give itemPosition 0.
         */
        void onItemClicked(int itemPosition, Object dataObject);
    }
}
