/*
 * Scroll listener that keeps the last seen item count, a loading flag and a page number, and on a
 * downward scroll near the end calls onLoadMore with the next page. Any change in the item count
 * clears the loading flag. A drop in the count resets the page to 1.
 */
package juli.me.sys.helper;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 列表上滑接近底部时调用 onLoadMore 加载下一页。
 * 调用一次后等到列表条数变化（下一页已加入，或刷新后重建）才会再次调用，避免同一页重复请求。
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    /**
     * 距底部还剩几条时开始加载
     */
    private static final int VISIBLE_THRESHOLD = 2;

    private final LinearLayoutManager mLinearLayoutManager;

    /**
     * Item count at the last change, compared on every scroll to tell a page arrival from a reset.
     */
    private int previousTotal = 0;
    private boolean loading = false;
    private int currentPage = 1;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int totalItemCount = mLinearLayoutManager.getItemCount();
        if (totalItemCount != previousTotal) {
            if (totalItemCount < previousTotal) {
                // A shrinking list means the data was rebuilt, so counting restarts and the next
                // request asks for page 2.
                currentPage = 1;
            }
            previousTotal = totalItemCount;
            loading = false;
        }
        // Upward or zero scrolls, empty lists and a pending request all stop here.
        if (loading || dy <= 0 || totalItemCount == 0) {
            return;
        }
        int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
        // With 20 items (last index 19), the load fires once the last visible position reaches 17,
        // since 17 + 2 >= 19.
        if (lastVisibleItem + VISIBLE_THRESHOLD >= totalItemCount - 1) {
            currentPage++;
            loading = true;
            onLoadMore(currentPage);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Reports currentPage on every state change, whether or not a page was requested.
        onScrollStateChanged(currentPage);
    }

    /**
     * 需要加载下一页
     *
     * @param currentPage 将要加载的页码（从 2 开始）
     */
    public abstract void onLoadMore(int currentPage);

    /**
     * 滚动状态变化
     *
     * @param currentPage 已请求到的页码
     */
    public abstract void onScrollStateChanged(int currentPage);
}
