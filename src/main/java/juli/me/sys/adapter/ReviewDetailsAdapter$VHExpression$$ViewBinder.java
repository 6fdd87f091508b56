/*
 * Binds the three extra views of ReviewDetailsAdapter.VHExpression (the GIF view, the static image
 * view and the reply-target text) on top of the shared reply fields bound by the VHBase binder,
 * and nulls them on unbind.
 */
package juli.me.sys.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import juli.me.sys.R;

import pl.droidsonroids.gif.GifTextureView;

public class ReviewDetailsAdapter$VHExpression$$ViewBinder<T extends ReviewDetailsAdapter.VHExpression> extends ReviewDetailsAdapter$VHBase$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ReviewDetailsAdapter$VHExpression$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ReviewDetailsAdapter.VHExpression> extends ReviewDetailsAdapter$VHBase$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      // super runs first: it stores target and fills the twelve shared fields before the
      // expression-specific ones.
      super(target, finder, source);

      target.gifItemWebContent = finder.findRequiredViewAsType(source, R.id.gifItemWebContent, "field 'gifItemWebContent'", GifTextureView.class);
      target.ivItemWebContent = finder.findRequiredViewAsType(source, R.id.ivItemWebContent, "field 'ivItemWebContent'", ImageView.class);
      target.tvItemWebContentTo = finder.findRequiredViewAsType(source, R.id.tvItemWebContentTo, "field 'tvItemWebContentTo'", TextView.class);
    }

    @Override
    public void unbind() {
      // target must be read before super.unbind() nulls this.target. If the bindings are already
      // cleared, super throws before these fields are reached.
      T target = this.target;
      super.unbind();
      target.gifItemWebContent = null;
      target.ivItemWebContent = null;
      target.tvItemWebContentTo = null;
    }
  }
}
