/*
 * Connects two views of the fans screen to fields on the activity and clears them again. On bind,
 * the base class binds its own views first, then the list and the refresh layout are looked up by
 * id. On unbind, the base class releases its own views before these two fields are set to null.
 */
package juli.me.sys.activity;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.demievil.library.RefreshLayout;

import juli.me.sys.R;
import juli.me.sys.activity.base.ToolBarLoadingActivity$$ViewBinder;

public class MyFansActivity$$ViewBinder<T extends MyFansActivity> extends ToolBarLoadingActivity$$ViewBinder<T> {
  /**
   * Binding happens entirely in the constructor of the returned unbinder, so the returned object
   * is what a caller keeps in order to unbind later.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyFansActivity> extends ToolBarLoadingActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      // Both lookups are required, so a layout lacking either id fails here instead of leaving a
      // null field.
      target.lvActivityMyFans = finder.findRequiredViewAsType(source, R.id.lvActivityMyFans, "field 'lvActivityMyFans'", ListView.class);
      target.scActivityMyFans = finder.findRequiredViewAsType(source, R.id.scActivityMyFans, "field 'scActivityMyFans'", RefreshLayout.class);
    }

    @Override public void unbind() {
      // The target is read into a local before the base class unbinds, so the two fields here can
      // still be cleared afterwards.
      T target = (T)this.target;

      super.unbind();

      target.lvActivityMyFans = null;
      target.scActivityMyFans = null;
    }
  }
}
