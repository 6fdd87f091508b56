/*
 * Binds the collection screen's views into the activity. The parent binder binds its own views
 * first, then the list and the refresh layout are looked up by id and stored in the target's
 * fields; unbind clears them.
 */
package juli.me.sys.activity;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.demievil.library.RefreshLayout;

import juli.me.sys.R;
import juli.me.sys.activity.base.ToolBarLoadingActivity$$ViewBinder;

public class CollectActivity$$ViewBinder<T extends CollectActivity> extends ToolBarLoadingActivity$$ViewBinder<T> {
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CollectActivity> extends ToolBarLoadingActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);
      // Both lookups are required, so a layout that lacks either id fails when binding.
      target.lvActivityCollect = finder.findRequiredViewAsType(source, R.id.lvActivityCollect, "field 'lvActivityCollect'", ListView.class);
      target.scActivityCollect = finder.findRequiredViewAsType(source, R.id.scActivityCollect, "field 'scActivityCollect'", RefreshLayout.class);
    }

    @Override
    public void unbind() {
      // The target is held in a local before super.unbind() so its fields can be cleared
      // afterwards.
      T target = this.target;

      super.unbind();

      target.lvActivityCollect = null;
      target.scActivityCollect = null;
    }
  }
}
