/*
 * Adds the top row's GIF view and static image view, looked up by gifItemWebContentTop and
 * ivItemWebContentTop, to the VHTBase bindings of ReviewDetailsAdapter.VHTExpression, and nulls
 * them on unbind.
 */
package juli.me.sys.adapter;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import juli.me.sys.R;

import pl.droidsonroids.gif.GifTextureView;

public class ReviewDetailsAdapter$VHTExpression$$ViewBinder<T extends ReviewDetailsAdapter.VHTExpression> extends ReviewDetailsAdapter$VHTBase$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ReviewDetailsAdapter$VHTExpression$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ReviewDetailsAdapter.VHTExpression> extends ReviewDetailsAdapter$VHTBase$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      // The VHTBase unbinder binds the shared top fields first and also stores target.
      super(target, finder, source);

      target.gifItemWebContent = finder.findRequiredViewAsType(source, R.id.gifItemWebContentTop, "field 'gifItemWebContent'", GifTextureView.class);
      target.ivItemWebContent = finder.findRequiredViewAsType(source, R.id.ivItemWebContentTop, "field 'ivItemWebContent'", ImageView.class);
    }

    @Override
    public void unbind() {
      // Copied to a local because super.unbind() sets this.target to null, and throws if it was
      // null already.
      T target = this.target;
      super.unbind();
      target.gifItemWebContent = null;
      target.ivItemWebContent = null;
    }
  }
}
