/*
 * Looks up this screen's list view and pull-to-load layout by id and stores them in the activity's
 * fields, on top of the toolbar bindings that the parent binder sets. unbind() runs the parent's
 * unbind first and then clears these two fields.
 */
package juli.me.sys.activity;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.demievil.library.RefreshLayout;

import juli.me.sys.R;
import juli.me.sys.activity.base.ToolBarLoadingActivity$$ViewBinder;

public class HotReplyActivity$$ViewBinder<T extends HotReplyActivity> extends ToolBarLoadingActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends HotReplyActivity> extends ToolBarLoadingActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      target.lvActivityHot = finder.findRequiredViewAsType(source, R.id.lvActivityHot, "field 'lvActivityHot'", ListView.class);
      target.scActivityHot = finder.findRequiredViewAsType(source, R.id.scActivityHot, "field 'scActivityHot'", RefreshLayout.class);
    }

    @Override public void unbind() {
      // Keeps a local reference so the two fields can still be cleared after super.unbind() has
      // run.
      T target = this.target;

      super.unbind();

      target.lvActivityHot = null;
      target.scActivityHot = null;
    }
  }
}
