/*
 * Binds the three state views shared by toolbar screens that show loading, failure and empty
 * states. loading, fail and empty are each looked up as required views of the given type and
 * assigned to the activity, and unbind sets them back to null. A second unbind throws because
 * target is cleared.
 */
package juli.me.sys.activity.base;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import juli.me.sys.R;
import juli.me.sys.widget.EmptyLayout;
import juli.me.sys.widget.FailLayout;

public class ToolBarLoadingActivity$$ViewBinder<T extends ToolBarLoadingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends ToolBarLoadingActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails if the id is missing or the view is not the named class, so
      // every layout used with this base must contain all three views.
      target.loading = finder.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LinearLayout.class);
      target.fail = finder.findRequiredViewAsType(source, R.id.fail, "field 'fail'", FailLayout.class);
      target.empty = finder.findRequiredViewAsType(source, R.id.empty, "field 'empty'", EmptyLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.loading = null;
      target.fail = null;
      target.empty = null;

      this.target = null;
    }
  }
}
