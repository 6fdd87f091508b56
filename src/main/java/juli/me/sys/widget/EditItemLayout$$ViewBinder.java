/*
 * Connects an EditItemLayout to its four child views. bind wraps the work in an InnerUnbinder,
 * whose constructor looks up the title, description and level TextViews and the right-hand
 * ImageView in source by id, and stores them in the target's fields. unbind later sets those
 * fields to null and drops the target.
 */
package juli.me.sys.widget;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import juli.me.sys.R;

public class EditItemLayout$$ViewBinder<T extends EditItemLayout> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends EditItemLayout> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvWidgetEditTitle = finder.findRequiredViewAsType(source, R.id.tvWidgetEditTitle, "field 'tvWidgetEditTitle'", TextView.class);
      target.tvWidgetEditDesc = finder.findRequiredViewAsType(source, R.id.tvWidgetEditDesc, "field 'tvWidgetEditDesc'", TextView.class);
      target.tvWidgetEditLevel = finder.findRequiredViewAsType(source, R.id.tvWidgetEditLevel, "field 'tvWidgetEditLevel'", TextView.class);
      target.ivWidgetEditRight = finder.findRequiredViewAsType(source, R.id.ivWidgetEditRight, "field 'ivWidgetEditRight'", ImageView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each binding can be cleared only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvWidgetEditTitle = null;
      target.tvWidgetEditDesc = null;
      target.tvWidgetEditLevel = null;
      target.ivWidgetEditRight = null;

      this.target = null;
    }
  }
}
