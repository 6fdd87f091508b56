/*
 * Generated Butter Knife binder that fills the four MessageItemLayout fields of a BindingActivity
 * from its layout and clears them again. bind hands the work to an InnerUnbinder, whose
 * constructor does every lookup at once. Its unbind nulls those fields and drops its own target
 * reference, so it can run only once.
 */
package juli.me.sys.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import juli.me.sys.R;
import juli.me.sys.widget.MessageItemLayout;

// Generated code from Butter Knife. Do not modify!
public class BindingActivity$$ViewBinder<T extends BindingActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BindingActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so construction fails with an error naming the quoted field if
      // that id is absent, leaving no field null afterwards.
      target.milActivityBindWeibo = finder.findRequiredViewAsType(source, R.id.milActivityBindWeibo, "field 'milActivityBindWeibo'", MessageItemLayout.class);
      target.milActivityBindWeiXin = finder.findRequiredViewAsType(source, R.id.milActivityBindWeiXin, "field 'milActivityBindWeiXin'", MessageItemLayout.class);
      target.milActivityBindQQ = finder.findRequiredViewAsType(source, R.id.milActivityBindQQ, "field 'milActivityBindQQ'", MessageItemLayout.class);
      target.milActivityBindPhone = finder.findRequiredViewAsType(source, R.id.milActivityBindPhone, "field 'milActivityBindPhone'", MessageItemLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.milActivityBindWeibo = null;
      target.milActivityBindWeiXin = null;
      target.milActivityBindQQ = null;
      target.milActivityBindPhone = null;

      // Clearing target makes a second unbind call hit the check above and throw.
      this.target = null;
    }
  }
}
