/*
 * Shows the user's collected topics as a paged list with pull-to-refresh, an edit mode and
 * removal. onCreate sets a toolbar button that switches isEdit, then sets up the list, the click
 * handlers and the first fetch, in that order. initData loads cursor 0, keeps that page's list in
 * collects and builds a CollectAdapter over it; loadingData appends later pages from lastId while
 * hasData is nonzero. A collection can be removed from a long-press dialog or from the adapter's
 * delete callback. Both go through unCollect, which calls the server and removes the row by
 * position only after it succeeds.
 */
package juli.me.sys.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.demievil.library.RefreshLayout;
import com.zhl.cbdialog.CBDialogBuilder;

import java.util.List;

import juli.me.sys.R;
import juli.me.sys.activity.base.ToolBarLoadingActivity;
import juli.me.sys.adapter.CollectAdapter;
import juli.me.sys.enums.LoadStateEnum;
import juli.me.sys.model.Details;
import juli.me.sys.model.collect.Collect;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.net.subscribers.JuliSubscriber;
import juli.me.sys.net.subscribers.SubscriberOnErrorListener;
import juli.me.sys.net.subscribers.SubscriberOnNextListener;
import juli.me.sys.utils.ToastUtils;
import juli.me.sys.utils.ViewUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CollectActivity extends ToolBarLoadingActivity {

    @BindView(R.id.lvActivityCollect)
    ListView lvActivityCollect;
    @BindView(R.id.scActivityCollect)
    RefreshLayout scActivityCollect;

    private View footerLayout;
    private TextView textMore;
    private ProgressBar progressBar;
    /**
     * lastId is the paging cursor from the latest response; hasData of 0 stops further page
     * requests.
     */
    private int lastId, hasData;

    /**
     * Holds the first page's list, replaced on each refresh. The click handlers index into it by
     * row position.
     */
    private List<Collect> collects;
    private CollectAdapter adapter;

    /**
     * Each new adapter is built with this flag, so a refresh keeps the current edit mode.
     */
    private boolean isEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        setToolbarTitle("收藏");

        setRightBtn("编辑", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button does nothing until a non-empty first page has built the adapter.
                if (adapter != null) {
                    if (isEdit) {
                        setRightBtnTitle("编辑");
                        isEdit = false;
                        adapter.setEditMode(isEdit);
                    } else {
                        setRightBtnTitle("完成");
                        isEdit = true;
                        adapter.setEditMode(isEdit);
                    }
                    // The adapter is refreshed so rows redraw in the new mode.
                    adapter.refreshData();
                }
            }
        });

        initListView();
        initViews();
        initData();
    }

    private void initListView() {
        footerLayout = getLayoutInflater().inflate(R.layout.listview_footer, null);
        textMore = (TextView) footerLayout.findViewById(R.id.text_more);
        progressBar = (ProgressBar) footerLayout
                .findViewById(R.id.load_progress_bar);
        textMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }

        });
        // The footer is added before any adapter is set, as older ListViews require.
        lvActivityCollect.addFooterView(footerLayout);
        scActivityCollect.setChildView(lvActivityCollect);
        scActivityCollect.setColorSchemeResources(R.color.google_blue,
                R.color.google_green, R.color.google_red,
                R.color.google_yellow);
        scActivityCollect.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh loads from cursor 0 and builds a new adapter, so pages added later are
                // dropped.
                initData();
            }
        });

        scActivityCollect.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                if (footerLayout.getVisibility() == View.VISIBLE) {
                    loadingData();
                }
            }
        });
    }

    private void loadingData() {
        // With hasData at 0 no request is made; the indicators are reset and the footer shows the
        // end-of-list text.
        if (hasData == 0) {
            scActivityCollect.setLoading(false);
            loadingStatus(false);
            textMore.setText("———————我是有底线的———————");
        } else {
            loadingStatus(true);
            ApiService.getInstance().apiManager.collectList(lastId)
                    .map(new HttpResultFunc<Details<Collect>>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new JuliSubscriber<Details<Collect>>(new SubscriberOnNextListener<Details<Collect>>() {
                        @Override
                        public void onNext(Details<Collect> details) {
                            lastId = details.getLastId();
                            hasData = details.getHaveData();
                            // Fewer than 20 rows marks the last page in the footer text; hasData
                            // still decides whether another request is sent.
                            if (details.getList().size() < 20) {
                                textMore.setText("———————我是有底线的———————");
                            }
                            // The new rows are appended to the existing adapter.
                            adapter.addAll(details.getList());
                            scActivityCollect.setLoading(false);
                            loadingStatus(false);
                        }
                    }, new SubscriberOnErrorListener() {
                        @Override
                        public void onError(Throwable e) {
                            // Only the indicators are reset; the cursor stays the same, so the
                            // next load retries the same page.
                            scActivityCollect.setLoading(false);
                            loadingStatus(false);
                        }
                    }, mActivity));
        }
    }

    @Override
    protected void setListener() {

    }

    private void initViews() {
        lvActivityCollect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer row sits at position collects.size(), so it is skipped: with 5 items
                // the footer is at position 5. The topic id must parse as an int, or parseInt
                // throws.
                if (position < collects.size()) {
                    ContentActivity.launch(mActivity, Integer.parseInt(collects.get(position).getTopicId()), "past");
                }
            }
        });
        lvActivityCollect.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The footer row has no collection to remove.
                if (position >= collects.size()) return false;
                new CBDialogBuilder(mActivity, R.layout.widget_dialog_delete, 0.99f)
                        .setTouchOutSideCancelable(true)
                        .showCancelButton(false)
                        .setConfirmButtonText("取消收藏")
                        .setDialoglocation(10)
                        .setButtonClickListener(true, new CBDialogBuilder.onDialogbtnClickListener() {
                            @Override
                            public void onDialogbtnClick(Context context, Dialog dialog, int whichBtn) {
                                // The position and topic id come from the row that was
                                // long-pressed.
                                unCollect(position, collects.get(position).getTopicId());
                            }
                        })
                        .setDialogAnimation(CBDialogBuilder.DIALOG_ANIM_NORMAL)
                        .create().show();
                return false;
            }
        });
    }

    private void initData() {
        ApiService.getInstance().apiManager.collectList(0)
                .map(new HttpResultFunc<Details<Collect>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber<Details<Collect>>(new SubscriberOnNextListener<Details<Collect>>() {
                    @Override
                    public void onNext(Details<Collect> details) {
                        lastId = details.getLastId();
                        hasData = details.getHaveData();

                        // The spinner is stopped on every successful response.
                        scActivityCollect.setRefreshing(false);
                        collects = details.getList();
                        if (collects.size() == 0) {
                            empty.setEmptySrc(R.drawable.empty_collect);
                            ViewUtils.changeViewState(null, loading, empty, fail, LoadStateEnum.LOAD_EMPTY);
                        } else {
                            // Unlike the blacklist screen, a full page leaves the footer text as
                            // it already was.
                            if (collects.size() < 20) {
                                textMore.setText("———————我是有底线的———————");
                            }
                            adapter = new CollectAdapter(mActivity, collects, isEdit);
                            // Row delete buttons send their position and topic id to unCollect,
                            // the same path the long-press dialog uses.
                            adapter.setListener(new CollectAdapter.DeleteCollectListener() {
                                @Override
                                public void delete(long position, String topicId) {
                                    unCollect(position, topicId);
                                }
                            });
                            lvActivityCollect.setAdapter(adapter);
                            ViewUtils.changeViewState(null, loading, empty, fail, LoadStateEnum.LOAD_SUCCESS);
                        }

                        loadingStatus(false);
                    }
                }, mActivity));
    }

    /**
     * Sends the removal request. Only when it succeeds is the row at the given position removed
     * from the adapter and a toast shown; if it fails, the list stays as it is.
     */
    private void unCollect(final long position, String topicId) {
        ApiService.getInstance().apiManager.unDoCollect(topicId)
                .map(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object object) {
                        adapter.deleteData(position);
                        ToastUtils.show("取消成功");
                    }
                }, mActivity, "取消中..."));
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, CollectActivity.class));
    }

    /**
     * true shows the progress bar in place of the footer text; false does the reverse.
     */
    private void loadingStatus(boolean isLoading) {
        if (isLoading) {
            textMore.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            textMore.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }
}
