/*
 * Looks up the invite header's text view and four share rows in a given source view, stores them
 * on a TopView holder, and nulls them on unbind. bind creates the unbinder, which keeps the target
 * until unbind is called. A second unbind throws, because the first one clears the stored target
 * at its end.
 */
package juli.me.sys.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import juli.me.sys.R;
import juli.me.sys.widget.MessageItemLayout;

public class InviteActivity$TopView$$ViewBinder<T extends InviteActivity.TopView> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InviteActivity.TopView> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup throws with a message naming the field if the id is missing from the source or
      // the view has another type, so the header layout must contain all five ids.
      target.tvActivityInviteTop = finder.findRequiredViewAsType(source, R.id.tvActivityInviteTop, "field 'tvActivityInviteTop'", TextView.class);
      target.milActivityInviteWeibo = finder.findRequiredViewAsType(source, R.id.milActivityInviteWeibo, "field 'milActivityInviteWeibo'", MessageItemLayout.class);
      target.milActivityInviteWeiXin = finder.findRequiredViewAsType(source, R.id.milActivityInviteWeiXin, "field 'milActivityInviteWeiXin'", MessageItemLayout.class);
      target.milActivityInviteWeiCicle = finder.findRequiredViewAsType(source, R.id.milActivityInviteWeiCicle, "field 'milActivityInviteWeiCicle'", MessageItemLayout.class);
      target.milActivityInviteQQ = finder.findRequiredViewAsType(source, R.id.milActivityInviteQQ, "field 'milActivityInviteQQ'", MessageItemLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvActivityInviteTop = null;
      target.milActivityInviteWeibo = null;
      target.milActivityInviteWeiXin = null;
      target.milActivityInviteWeiCicle = null;
      target.milActivityInviteQQ = null;

      // Releases the holder so this unbinder no longer keeps it reachable.
      this.target = null;
    }
  }
}
