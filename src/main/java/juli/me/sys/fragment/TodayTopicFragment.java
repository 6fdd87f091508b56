/*
 * Shows a stack of swipeable topic cards loaded from the API, behind a loading overlay that either
 * hides once cards arrive or switches to an empty image. initView starts the request, and its
 * result goes to setData, which fills the adapter and installs the swipe and tap listeners.
 * topicId tracks the card on top of the stack: each swipe rotates the list and updates it, and
 * taps and votes read it. The support and against buttons first swipe the top card left or right,
 * then send vote "1" or "0" for topicId. closePlay forwards a stop-playback request to the
 * adapter.
 */
package juli.me.sys.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import juli.me.sys.R;
import juli.me.sys.activity.ContentActivity;
import juli.me.sys.adapter.CardAdapter;
import juli.me.sys.model.Details;
import juli.me.sys.model.topic.Topic;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.net.subscribers.JuliSubscriber;
import juli.me.sys.net.subscribers.SubscriberOnNextListener;
import juli.me.sys.utils.L;
import juli.me.sys.utils.ToastUtils;
import juli.me.sys.widget.flingswipe.SwipeFlingAdapterView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TodayTopicFragment extends BaseFragment {
    @BindView(R.id.sfavFragmentTodayTopic)
    SwipeFlingAdapterView flingContainer;
    @BindView(R.id.llFragmentTodayTopicSupport)
    LinearLayout llFragmentTodayTopicSupport;
    @BindView(R.id.llFragmentTodayTopicAgainst)
    LinearLayout llFragmentTodayTopicAgainst;
    @BindView(R.id.rlFragmentTodayTopicLoading)
    RelativeLayout rlFragmentTodayTopicLoading;
    @BindView(R.id.pbFragmentTodayLoading)
    ProgressBar pbFragmentTodayLoading;
    @BindView(R.id.ivFragmentTodayEmpty)
    ImageView ivFragmentTodayEmpty;
    private CardAdapter adapter;
    /**
     * The same list the adapter shows; the swipe listener reorders it in place and then tells the
     * adapter.
     */
    private List<Topic> topics;
    /**
     * Id of the element at index 0 of topics, the card currently on top.
     */
    private int topicId;//topic id

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_today_topic, container, false);
    }

    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {
        // The request runs on the io scheduler and results come back on the main thread, so onNext
        // can change views directly.
        ApiService.getInstance().apiManager.getTopic("0", 0)
                .map(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber<>(new SubscriberOnNextListener<Details<Topic>>() {
                    @Override
                    public void onNext(Details<Topic> topicBean) {
                        // On an empty list only the progress bar is hidden and the overlay stays
                        // up showing the empty image; otherwise the whole overlay is hidden over
                        // the cards.
                        if (topicBean.getList().size() == 0) {
                            pbFragmentTodayLoading.setVisibility(View.GONE);
                            ivFragmentTodayEmpty.setVisibility(View.VISIBLE);
                        } else {
                            setData(topicBean.getList());
                            rlFragmentTodayTopicLoading.setVisibility(View.GONE);
                        }
                    }
                }, getActivity()));

    }


    private void setData(List<Topic> list) {
        topics = list;
        // The list has at least one element here, because onNext only calls setData when its size
        // is not zero.
        topicId = topics.get(0).getTopicId();
        adapter = new CardAdapter(getActivity(), topics);
        flingContainer.setAdapter(adapter);
        flingContainer.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {
            @Override
            public void removeFirstObjectInAdapter() {
                // The swiped card moves to the end instead of being dropped, so the deck cycles:
                // [A, B, C] becomes [B, C, A] and topicId becomes B's id. Adding before removing
                // keeps a one-card list from going empty: [A] becomes [A, A], then [A].
                topics.add(topics.get(0));
                topics.remove(0);
                topicId = topics.get(0).getTopicId();
                adapter.notifyDataSetChanged();
            }

            // Left and right exits do nothing here; votes are sent only by the two buttons.
            @Override
            public void onLeftCardExit(Object dataObject) {

            }

            @Override
            public void onRightCardExit(Object dataObject) {

            }

            @Override
            public void onAdapterAboutToEmpty(int itemsInAdapter) {

            }

            @Override
            public void onScroll(float scrollProgressPercent) {

            }
        });

// Optionally add an OnItemClickListener
        flingContainer.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClicked(int itemPosition, Object dataObject) {
                // Opens the content for topicId, the top card's id, rather than using itemPosition
                // or dataObject.
                ContentActivity.launch(getActivity(), topicId, "today");
            }
        });
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.llFragmentTodayTopicSupport)
    void clickSupport(View view) {
        try {
            // If no top card listener is available, the NullPointerException is caught and the
            // click ends without sending a vote.
            flingContainer.getTopCardListener().selectLeft();
        } catch (NullPointerException e) {
            return;
        }
        // Support swipes the card left and sends "1"; clickAgainst swipes right and sends "0".
        // Both show the same toast on success.
        ApiService.getInstance().apiManager.buildViewPoint(topicId, "1")
                .map(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber<>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object object) {
                        ToastUtils.show("投票成功");
                    }
                }, getActivity(), "请稍后..."));
    }

    @OnClick(R.id.llFragmentTodayTopicAgainst)
    void clickAgainst(View view) {
        try {
            flingContainer.getTopCardListener().selectRight();
        } catch (NullPointerException e) {
            return;
        }
        ApiService.getInstance().apiManager.buildViewPoint(topicId, "0")
                .map(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber<>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object object) {
                        ToastUtils.show("投票成功");

                    }
                }, getActivity(), "请稍后..."));

    }

    /**
     * Does nothing until setData has created the adapter.
     */
    public void closePlay() {
        L.v("今日话题关闭了播放");
        if (adapter != null) {
            adapter.closePlay();
        }
    }
}
