/*
 * Extends the base loading-activity binder with NotificationActivity's list and refresh-layout
 * fields. The constructor lets the parent bind its views first, then looks up
 * lvActivityNotification and scActivityNotification. unbind copies the target into a local before
 * calling the parent's unbind, then nulls the two fields through that local, so they can still be
 * reached even if the parent clears this.target.
 */
package juli.me.sys.activity;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.demievil.library.RefreshLayout;

import juli.me.sys.R;
import juli.me.sys.activity.base.ToolBarLoadingActivity$$ViewBinder;

public class NotificationActivity$$ViewBinder<T extends NotificationActivity> extends ToolBarLoadingActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends NotificationActivity> extends ToolBarLoadingActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      target.lvActivityNotification = finder.findRequiredViewAsType(source, R.id.lvActivityNotification, "field 'lvActivityNotification'", ListView.class);
      target.scActivityNotification = finder.findRequiredViewAsType(source, R.id.scActivityNotification, "field 'scActivityNotification'", RefreshLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      super.unbind();

      target.lvActivityNotification = null;
      target.scActivityNotification = null;
    }
  }
}
