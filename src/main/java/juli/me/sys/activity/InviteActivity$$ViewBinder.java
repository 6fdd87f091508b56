/*
 * Binds InviteActivity's list view on top of the views bound by the parent toolbar-loading binder,
 * and nulls that field again on unbind; bind returns the unbinder that keeps the target between
 * the two calls.
 */
package juli.me.sys.activity;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import juli.me.sys.R;
import juli.me.sys.activity.base.ToolBarLoadingActivity$$ViewBinder;

public class InviteActivity$$ViewBinder<T extends InviteActivity> extends ToolBarLoadingActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InviteActivity> extends ToolBarLoadingActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      target.lvActivityInvite = finder.findRequiredViewAsType(source, R.id.lvActivityInvite, "field 'lvActivityInvite'", ListView.class);
    }

    @Override public void unbind() {
      // Read into a local before super.unbind() runs so the list field can still be cleared on the
      // same activity afterwards.
      T target = this.target;

      super.unbind();

      target.lvActivityInvite = null;
    }
  }
}
