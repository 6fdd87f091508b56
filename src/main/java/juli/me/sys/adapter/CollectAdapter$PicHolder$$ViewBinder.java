/*
 * Binds the five views of a picture row of the collection list onto a CollectAdapter.PicHolder and
 * later clears them. bind creates an InnerUnbinder, whose constructor looks up each view by id in
 * the source and assigns it to the matching holder field. unbind nulls those same fields and then
 * its own target, so a second unbind throws IllegalStateException.
 */
package juli.me.sys.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import juli.me.sys.R;

public class CollectAdapter$PicHolder$$ViewBinder<T extends juli.me.sys.adapter.CollectAdapter.PicHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends juli.me.sys.adapter.CollectAdapter.PicHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: a missing id, or a view of another type, makes
      // findRequiredViewAsType throw, and the quoted field name is used in that error message.
      target.tvItemCollectTitle = finder.findRequiredViewAsType(source, R.id.tvItemCollectTitle, "field 'tvItemCollectTitle'", TextView.class);
      target.tvItemCollectTime = finder.findRequiredViewAsType(source, R.id.tvItemCollectTime, "field 'tvItemCollectTime'", TextView.class);
      target.ivItemCollect = finder.findRequiredViewAsType(source, R.id.ivItemCollect, "field 'ivItemCollect'", ImageView.class);
      target.ivItemCollectDelete = finder.findRequiredViewAsType(source, R.id.ivItemCollectDelete, "field 'ivItemCollectDelete'", ImageView.class);
      target.rlItemCollectContent = finder.findRequiredViewAsType(source, R.id.rlItemCollectContent, "field 'rlItemCollectContent'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvItemCollectTitle = null;
      target.tvItemCollectTime = null;
      target.ivItemCollect = null;
      target.ivItemCollectDelete = null;
      target.rlItemCollectContent = null;

      this.target = null;
    }
  }
}
