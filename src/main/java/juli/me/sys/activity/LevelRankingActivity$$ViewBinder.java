/*
 * Binds LevelRankingActivity's list view and its refresh wrapper on top of the views bound by the
 * parent toolbar-loading binder, and nulls both on unbind. Either lookup throws if its id is
 * missing from the source or the view has the wrong type.
 */
package juli.me.sys.activity;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.demievil.library.RefreshLayout;

import juli.me.sys.R;
import juli.me.sys.activity.base.ToolBarLoadingActivity$$ViewBinder;

public class LevelRankingActivity$$ViewBinder<T extends LevelRankingActivity> extends ToolBarLoadingActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LevelRankingActivity> extends ToolBarLoadingActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      target.lvActivityLevelRank = finder.findRequiredViewAsType(source, R.id.lvActivityLevelRank, "field 'lvActivityLevelRank'", ListView.class);
      target.scActivityLevelRank = finder.findRequiredViewAsType(source, R.id.scActivityLevelRank, "field 'scActivityLevelRank'", RefreshLayout.class);
    }

    @Override public void unbind() {
      // Kept in a local before super.unbind() so both fields can still be cleared on the activity
      // afterwards.
      T target = this.target;

      super.unbind();

      target.lvActivityLevelRank = null;
      target.scActivityLevelRank = null;
    }
  }
}
