/*
 * Binds LikeActivity's list view and refresh layout by resource id into its fields. The superclass
 * binder first binds the inherited toolbar and loading views, and unbind later clears them all.
 */
package juli.me.sys.activity;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.demievil.library.RefreshLayout;

import juli.me.sys.R;

@SuppressWarnings({"unchecked", "UnusedParameters"})
public class LikeActivity$$ViewBinder<T extends juli.me.sys.activity.LikeActivity> extends juli.me.sys.activity.base.ToolBarLoadingActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends juli.me.sys.activity.LikeActivity> extends juli.me.sys.activity.base.ToolBarLoadingActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      // Each lookup fails if the layout lacks the id or the view has another type. The quoted
      // field name appears in that failure.
      target.lvActivityLike = finder.findRequiredViewAsType(source, R.id.lvActivityLike, "field 'lvActivityLike'", ListView.class);
      target.scActivityLike = finder.findRequiredViewAsType(source, R.id.scActivityLike, "field 'scActivityLike'", RefreshLayout.class);
    }

    @Override
    public void unbind() {
      // Read into a local so these fields are cleared on the same activity after the superclass
      // releases its own.
      T target = (T) this.target;

      super.unbind();

      target.lvActivityLike = null;
      target.scActivityLike = null;
    }
  }
}
