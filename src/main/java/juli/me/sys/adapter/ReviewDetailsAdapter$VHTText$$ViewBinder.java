/*
 * Binds the top row's main text view, R.id.tvItemWebContentTop, into the tvItemWebContent field of
 * ReviewDetailsAdapter.VHTText after the VHTBase fields, and clears it on unbind.
 */
package juli.me.sys.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import juli.me.sys.R;

public class ReviewDetailsAdapter$VHTText$$ViewBinder<T extends ReviewDetailsAdapter.VHTText> extends ReviewDetailsAdapter$VHTBase$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ReviewDetailsAdapter$VHTText$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ReviewDetailsAdapter.VHTText> extends ReviewDetailsAdapter$VHTBase$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      target.tvItemWebContent = finder.findRequiredViewAsType(source, R.id.tvItemWebContentTop, "field 'tvItemWebContent'", TextView.class);
    }

    @Override
    public void unbind() {
      // Read before super.unbind() clears this.target. A repeated unbind throws in super before
      // this field is touched.
      T target = this.target;
      super.unbind();
      target.tvItemWebContent = null;
    }
  }
}
