/*
 * Binds FollowPeopleActivity's list and refresh layout onto its fields after the base activity's
 * own views are bound, and clears them again on unbind. bind builds an InnerUnbinder whose
 * constructor does the lookups, and that object is the Unbinder returned.
 */
package juli.me.sys.activity;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.demievil.library.RefreshLayout;

import juli.me.sys.R;
import juli.me.sys.activity.base.ToolBarLoadingActivity$$ViewBinder;

public class FollowPeopleActivity$$ViewBinder<T extends FollowPeopleActivity> extends ToolBarLoadingActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new FollowPeopleActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FollowPeopleActivity> extends ToolBarLoadingActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      // Each lookup is required, so a missing id or a wrong view type fails the bind instead of
      // leaving the field null.
      target.lvActivityLikedPeople = finder.findRequiredViewAsType(source, R.id.lvActivityLikedPeople, "field 'lvActivityLikedPeople'", ListView.class);
      target.scActivityLikedPeople = finder.findRequiredViewAsType(source, R.id.scActivityLikedPeople, "field 'scActivityLikedPeople'", RefreshLayout.class);
    }

    @Override public void unbind() {
      // The target is read before super.unbind so these two fields are cleared on the same object,
      // whatever the base class does to this.target.
      T target = this.target;

      super.unbind();

      target.lvActivityLikedPeople = null;
      target.scActivityLikedPeople = null;
    }
  }
}
