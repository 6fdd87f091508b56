/*
 * Fills MessageItemLayout's five package-visible view fields with child views looked up by
 * resource id, and nulls them again on request. bind hands the finder, target and source to an
 * InnerUnbinder, whose constructor does every lookup. Calling unbind on that object reverses the
 * assignments once.
 */
package juli.me.sys.widget;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import juli.me.sys.R;

public class MessageItemLayout$$ViewBinder<T extends MessageItemLayout> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MessageItemLayout> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: if the id is absent or its view is not of the given class, the
      // finder fails, and the quoted field name identifies which binding broke.
      target.ivWidgetMessage = finder.findRequiredViewAsType(source, R.id.ivWidgetMessage, "field 'ivWidgetMessage'", ImageView.class);
      target.tvWidgetMessageTitle = finder.findRequiredViewAsType(source, R.id.tvWidgetMessageTitle, "field 'tvWidgetMessageTitle'", TextView.class);
      target.tvWidgetMessageDesc = finder.findRequiredViewAsType(source, R.id.tvWidgetMessageDesc, "field 'tvWidgetMessageDesc'", TextView.class);
      target.tvWidgetMessageRight = finder.findRequiredViewAsType(source, R.id.tvWidgetMessageRight, "field 'tvWidgetMessageRight'", TextView.class);
      target.sSwitchWidgetMessage = finder.findRequiredViewAsType(source, R.id.sSwitchWidgetMessage, "field 'sSwitchWidgetMessage'", MySwitch.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // target doubles as a bound flag; after the first unbind it is null, so a second call throws
      // instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivWidgetMessage = null;
      target.tvWidgetMessageTitle = null;
      target.tvWidgetMessageDesc = null;
      target.tvWidgetMessageRight = null;
      target.sSwitchWidgetMessage = null;

      this.target = null;
    }
  }
}
