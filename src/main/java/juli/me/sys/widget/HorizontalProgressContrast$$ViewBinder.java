/*
 * Connects a HorizontalProgressContrast to its child views. bind wraps the work in an
 * InnerUnbinder, whose constructor finds the support and against TextViews, the ImageView between
 * them and the inner RelativeLayout in source by id. It assigns them to the target's fields, and
 * setProgress then writes to those fields. unbind later sets them to null and drops the target.
 */
package juli.me.sys.widget;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import juli.me.sys.R;

public class HorizontalProgressContrast$$ViewBinder<T extends HorizontalProgressContrast> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends HorizontalProgressContrast> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvWidgetCompareSupport = finder.findRequiredViewAsType(source, R.id.tvWidgetCompareSupport, "field 'tvWidgetCompareSupport'", TextView.class);
      target.ivWidgetCompare = finder.findRequiredViewAsType(source, R.id.ivWidgetCompare, "field 'ivWidgetCompare'", ImageView.class);
      target.tvWidgetCompareAgainst = finder.findRequiredViewAsType(source, R.id.tvWidgetCompareAgainst, "field 'tvWidgetCompareAgainst'", TextView.class);
      target.rlWidgetCompare = finder.findRequiredViewAsType(source, R.id.rlWidgetCompare, "field 'rlWidgetCompare'", RelativeLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeated call throws instead of silently
      // passing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvWidgetCompareSupport = null;
      target.ivWidgetCompare = null;
      target.tvWidgetCompareAgainst = null;
      target.rlWidgetCompare = null;

      this.target = null;
    }
  }
}
