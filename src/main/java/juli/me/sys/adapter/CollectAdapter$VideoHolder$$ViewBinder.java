/*
 * Binds the seven views of a video row of the collection list onto a CollectAdapter.VideoHolder,
 * with the same lookup-then-clear cycle as the picture binder. The InnerUnbinder constructor
 * assigns each field from the source by id. unbind may succeed only once: it nulls every field it
 * set and then drops the target, and any later call throws IllegalStateException.
 */
package juli.me.sys.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import juli.me.sys.R;

public class CollectAdapter$VideoHolder$$ViewBinder<T extends juli.me.sys.adapter.CollectAdapter.VideoHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends juli.me.sys.adapter.CollectAdapter.VideoHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvItemCollectTitle = finder.findRequiredViewAsType(source, R.id.tvItemCollectTitle, "field 'tvItemCollectTitle'", TextView.class);
      target.ivItemCollect = finder.findRequiredViewAsType(source, R.id.ivItemCollect, "field 'ivItemCollect'", ImageView.class);
      // Only the video row has tvItemCollectShow and tvItemCollectVideo, so the layout inflated
      // for video rows must contain both ids, or the lookup throws.
      target.tvItemCollectShow = finder.findRequiredViewAsType(source, R.id.tvItemCollectShow, "field 'tvItemCollectShow'", TextView.class);
      target.tvItemCollectTime = finder.findRequiredViewAsType(source, R.id.tvItemCollectTime, "field 'tvItemCollectTime'", TextView.class);
      target.tvItemCollectVideo = finder.findRequiredViewAsType(source, R.id.tvItemCollectVideo, "field 'tvItemCollectVideo'", TextView.class);
      target.ivItemCollectDelete = finder.findRequiredViewAsType(source, R.id.ivItemCollectDelete, "field 'ivItemCollectDelete'", ImageView.class);
      target.rlItemCollectContent = finder.findRequiredViewAsType(source, R.id.rlItemCollectContent, "field 'rlItemCollectContent'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvItemCollectTitle = null;
      target.ivItemCollect = null;
      target.tvItemCollectShow = null;
      target.tvItemCollectTime = null;
      target.tvItemCollectVideo = null;
      target.ivItemCollectDelete = null;
      target.rlItemCollectContent = null;

      // The null check at the top of unbind relies on the target being cleared last to detect a
      // repeated call.
      this.target = null;
    }
  }
}
