/*
 * Shows a user's review timeline as a paged list. initView sets up a vertical list, a footer with
 * a text line and a progress bar, and an endless-scroll listener, then initData loads the first
 * page using cursor 0. Every reply carries the items, a lastId cursor and a haveData flag, which
 * are kept in fields. loadingData uses them on each scroll-triggered load: it sends lastId to get
 * the next page, or stops when the flag is 0. The footer alternates between the spinner during a
 * request and the text afterwards, and its text changes to the end-of-list line once a short page
 * arrives.
 */
package juli.me.sys.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import juli.me.sys.R;
import juli.me.sys.adapter.PeopleAdapter;
import juli.me.sys.enums.LoadStateEnum;
import juli.me.sys.helper.EndlessRecyclerOnScrollListener;
import juli.me.sys.model.Details;
import juli.me.sys.model.reviewline.ReviewTime;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.net.subscribers.JuliSubscriber;
import juli.me.sys.net.subscribers.SubscriberOnNextListener;
import juli.me.sys.utils.ViewUtils;
import juli.me.sys.utils.WrapRecyclerView;
import juli.me.sys.widget.EmptyLayout;
import juli.me.sys.widget.FailLayout;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PeopleTopicFragment extends BaseFragment {

    private static final String PARAMS1 = "params1";
    @BindView(R.id.loading)
    LinearLayout loading;
    @BindView(R.id.empty)
    EmptyLayout empty;
    @BindView(R.id.fail)
    FailLayout fail;
    @BindView(R.id.nStatus)
    NestedScrollView nStatus;
    @BindView(R.id.recycleActivityPeople)
    WrapRecyclerView recycleActivityPeople;
    /**
     * User id from the arguments, sent with every page request.
     */
    private int targetId;
    private ProgressBar progressBar;
    /**
     * Paging cursor taken from the most recent reply and sent with the next request.
     */
    private int lastId;
    private TextView textMore;
    /**
     * Server's haveData flag. It starts at the int default 0, so a scroll-triggered load before
     * the first reply makes no request and shows the end-of-list text.
     */
    private int hasData;

    public static PeopleTopicFragment newInstance(int userId) {
        PeopleTopicFragment peopleTopicFragment = new PeopleTopicFragment();
        Bundle args = new Bundle();
        args.putInt(PARAMS1, userId);
        peopleTopicFragment.setArguments(args);
        return peopleTopicFragment;
    }

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_people_topic, container, false);
    }

    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {

        targetId = getArguments().getInt(PARAMS1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleActivityPeople.setLayoutManager(linearLayoutManager);
        recycleActivityPeople.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                loadingData();
            }

            // Scroll-state changes need no handling here.
            @Override
            public void onScrollStateChanged(int currentPage) {

            }
        });
        // Inflated against the list for correct layout parameters but not attached. addFooterView
        // attaches it below the items.
        footerLayout = LayoutInflater.from(mApplication).inflate(R.layout.listview_footer, recycleActivityPeople, false);
        textMore = (TextView) footerLayout.findViewById(R.id.text_more);
        progressBar = (ProgressBar) footerLayout.findViewById(R.id.load_progress_bar);
        recycleActivityPeople.addFooterView(footerLayout);
        initData();
    }

    private PeopleAdapter mAdapter;
    private View footerLayout;


    /**
     * Requests the first page with cursor 0. The reply sets lastId and hasData for later loads and
     * builds the adapter.
     */
    private void initData() {
        ApiService.getInstance().apiManager
                .reviewTimeLine(targetId, 0)
                .map(new HttpResultFunc<Details<ReviewTime>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber<Details<ReviewTime>>(new SubscriberOnNextListener<Details<ReviewTime>>() {
                    @Override
                    public void onNext(Details<ReviewTime> details) {
                        List<ReviewTime> reviewTimes = details.getList();
                        lastId = details.getLastId();
                        hasData = details.getHaveData();
                        // An empty first page shows the empty layout with the review placeholder
                        // image, and no adapter is created.
                        if (reviewTimes.size() == 0) {
                            empty.setEmptySrc(R.drawable.empty_review);
                            ViewUtils.changeViewState(null, loading, empty, fail, LoadStateEnum.LOAD_EMPTY);
                        } else {
                            nStatus.setVisibility(View.GONE);
                            // Fewer than 20 items switches the footer to the end-of-list text. For
                            // example, 12 items shows the end text, while exactly 20 keeps the
                            // layout's default footer text.
                            if (reviewTimes.size() < 20) {
                                textMore.setText("———————我是有底线的———————");
                            }
                            // mAdapter is created only here. Later pages are appended to it in
                            // loadingData, so they depend on a non-empty first page.
                            mAdapter = new PeopleAdapter(getActivity(), reviewTimes);
                            recycleActivityPeople.setAdapter(mAdapter);
                            ViewUtils.changeViewState(null, loading, empty, fail, LoadStateEnum.LOAD_SUCCESS);
                        }
                        // Returns the footer to text mode after either outcome.
                        loadingStatus(false);
                    }
                }, getActivity()));
    }


    private void loadingData() {
        // No more pages: no request is made, and the footer shows the end-of-list text.
        if (hasData == 0) {
            loadingStatus(false);
            textMore.setText("———————我是有底线的———————");
        } else {
            // Shows the spinner while the next page is requested with the last cursor.
            loadingStatus(true);
            ApiService.getInstance().apiManager.reviewTimeLine(targetId, lastId)
                    .map(new HttpResultFunc<Details<ReviewTime>>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new JuliSubscriber<Details<ReviewTime>>(new SubscriberOnNextListener<Details<ReviewTime>>() {
                        @Override
                        public void onNext(Details<ReviewTime> details) {
                            // The cursor and flag are updated before the items are appended, so
                            // the next scroll uses this reply's values.
                            lastId = details.getLastId();
                            hasData = details.getHaveData();
                            // A page shorter than 20 items marks the end of the list. Its items
                            // are still appended.
                            if (details.getList().size() < 20) {
                                textMore.setText("———————我是有底线的———————");
                            }
                            mAdapter.addAll(details.getList());
                            loadingStatus(false);
                        }
                    }, getActivity()));
        }
    }


    /**
     * Exactly one of the footer text and the spinner is visible: the spinner while loading, the
     * text otherwise.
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
