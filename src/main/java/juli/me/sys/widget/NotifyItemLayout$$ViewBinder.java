/*
 * Looks up NotifyItemLayout's five view fields by resource id when bind creates an InnerUnbinder,
 * and nulls them when that object's unbind is called. The stored target is cleared at the end of
 * unbind, so each InnerUnbinder can be unbound once, and a repeated call throws.
 */
package juli.me.sys.widget;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import juli.me.sys.R;

public class NotifyItemLayout$$ViewBinder<T extends NotifyItemLayout> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends NotifyItemLayout> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // All five lookups are required; a missing id or a view of another class makes the finder
      // fail, naming the field in its message.
      target.ivWidgetNotify = finder.findRequiredViewAsType(source, R.id.ivWidgetNotify, "field 'ivWidgetNotify'", ImageView.class);
      target.tvWidgetNotifyTitle = finder.findRequiredViewAsType(source, R.id.tvWidgetNotifyTitle, "field 'tvWidgetNotifyTitle'", TextView.class);
      target.tvWidgetNotifyDesc = finder.findRequiredViewAsType(source, R.id.tvWidgetNotifyDesc, "field 'tvWidgetNotifyDesc'", TextView.class);
      target.tvWidgetNotifyTime = finder.findRequiredViewAsType(source, R.id.tvWidgetNotifyTime, "field 'tvWidgetNotifyTime'", TextView.class);
      target.ivWidgetNotifyPoint = finder.findRequiredViewAsType(source, R.id.ivWidgetNotifyPoint, "field 'ivWidgetNotifyPoint'", ImageView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivWidgetNotify = null;
      target.tvWidgetNotifyTitle = null;
      target.tvWidgetNotifyDesc = null;
      target.tvWidgetNotifyTime = null;
      target.ivWidgetNotifyPoint = null;

      // Clearing the target means this object no longer holds a reference to the layout.
      this.target = null;
    }
  }
}
