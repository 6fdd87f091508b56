/*
 * Binds the PeopleCenterActivity layout's views to the activity's fields and hooks four of them to
 * its click methods, then undoes both on request. bind creates an InnerUnbinder whose constructor
 * does every lookup at once against the given source through the Finder, so the target's fields
 * are all set by the time bind returns. The unbinder keeps the four clickable views so that unbind
 * can detach their listeners after nulling the target's fields. A binding can be released only
 * once.
 */
package juli.me.sys.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.hdodenhof.circleimageview.CircleImageView;

import juli.me.sys.R;

// Generated code from Butter Knife. Do not modify!
public class PeopleCenterActivity$$ViewBinder<T extends juli.me.sys.activity.PeopleCenterActivity> implements ViewBinder<T> {
  /**
   * Called once per binding source; the returned Unbinder is the only handle for releasing these
   * views and listeners later.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the clickable views between bind and unbind; a null target marks the
   * binding as already cleared.
   */
  protected static class InnerUnbinder<T extends juli.me.sys.activity.PeopleCenterActivity> implements Unbinder {
    protected T target;

    /**
     * These four views are kept only so unbind can remove their click listeners; the target's own
     * fields are cleared separately.
     */
    private View tvActivityPeopleFansView;
    private View tvActivityPeopleEditView;
    private View tvActivityPeopleFollowView;
    private View tvActivityPeopleFocusedView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each findRequiredViewAsType call looks up the id in the source and casts it to the stated
      // class; Butter Knife fails with an error naming the field if the view is missing or of
      // another type, so a layout lacking any of these ids stops binding here.
      target.civActivityPeople = finder.findRequiredViewAsType(source, R.id.civActivityPeople, "field 'civActivityPeople'", CircleImageView.class);
      target.tvActivityPeopleName = finder.findRequiredViewAsType(source, R.id.tvActivityPeopleName, "field 'tvActivityPeopleName'", TextView.class);
      target.ivActivityPeopleSex = finder.findRequiredViewAsType(source, R.id.ivActivityPeopleSex, "field 'ivActivityPeopleSex'", ImageView.class);
      target.tvActivityPeopleLevel = finder.findRequiredViewAsType(source, R.id.tvActivityPeopleLevel, "field 'tvActivityPeopleLevel'", TextView.class);
      target.llActivityPeopleInfo = finder.findRequiredViewAsType(source, R.id.llActivityPeopleInfo, "field 'llActivityPeopleInfo'", RelativeLayout.class);
      target.tvActivityPeopleDesc = finder.findRequiredViewAsType(source, R.id.tvActivityPeopleDesc, "field 'tvActivityPeopleDesc'", TextView.class);
      target.tvActivityPeopleLike = finder.findRequiredViewAsType(source, R.id.tvActivityPeopleLike, "field 'tvActivityPeopleLike'", TextView.class);
      target.tvActivityPeopleUsercp = finder.findRequiredViewAsType(source, R.id.tvActivityPeopleUsercp, "field 'tvActivityPeopleUsercp'", TextView.class);
      target.llActivityPeopleLike = finder.findRequiredViewAsType(source, R.id.llActivityPeopleLike, "field 'llActivityPeopleLike'", LinearLayout.class);
      // Views that also carry a click method are fetched untyped first, so the same View can be
      // cast into the field, stored for unbind and given a listener.
      view = finder.findRequiredView(source, R.id.tvActivityPeopleFocused, "field 'tvActivityPeopleFocused' and method 'clickFocused'");
      target.tvActivityPeopleFocused = finder.castView(view, R.id.tvActivityPeopleFocused, "field 'tvActivityPeopleFocused'");
      tvActivityPeopleFocusedView = view;
      // The debouncing listener forwards a click to clickFocused and drops further clicks that
      // arrive before it re-enables, so a quick double tap opens one screen.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickFocused(p0);
        }
      });
      // Same pattern as the focused view: typed field, stored view and a debounced listener, here
      // calling clickFans.
      view = finder.findRequiredView(source, R.id.tvActivityPeopleFans, "field 'tvActivityPeopleFans' and method 'clickFans'");
      target.tvActivityPeopleFans = finder.castView(view, R.id.tvActivityPeopleFans, "field 'tvActivityPeopleFans'");
      tvActivityPeopleFansView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickFans(p0);
        }
      });
      target.llActivityPeopleFocus = finder.findRequiredViewAsType(source, R.id.llActivityPeopleFocus, "field 'llActivityPeopleFocus'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.tvActivityPeopleEdit, "field 'tvActivityPeopleEdit' and method 'clickEdit'");
      target.tvActivityPeopleEdit = finder.castView(view, R.id.tvActivityPeopleEdit, "field 'tvActivityPeopleEdit'");
      tvActivityPeopleEditView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickEdit(p0);
        }
      });
      target.tvActivityPeopleTitle = finder.findRequiredViewAsType(source, R.id.tvActivityPeopleTitle, "field 'tvActivityPeopleTitle'", TextView.class);
      // Same pattern again for the follow button, whose listener calls clickFollow.
      view = finder.findRequiredView(source, R.id.tvActivityPeopleFollow, "field 'tvActivityPeopleFollow' and method 'clickFollow'");
      target.tvActivityPeopleFollow = finder.castView(view, R.id.tvActivityPeopleFollow, "field 'tvActivityPeopleFollow'");
      tvActivityPeopleFollowView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickFollow(p0);
        }
      });
      target.tbActivityPeople = finder.findRequiredViewAsType(source, R.id.tbActivityPeople, "field 'tbActivityPeople'", Toolbar.class);
      target.ctoolBarActivityPeople = finder.findRequiredViewAsType(source, R.id.ctoolBarActivityPeople, "field 'ctoolBarActivityPeople'", CollapsingToolbarLayout.class);
      target.appbarActivityPeople = finder.findRequiredViewAsType(source, R.id.appbarActivityPeople, "field 'appbarActivityPeople'", AppBarLayout.class);
      target.tabActivityPeople = finder.findRequiredViewAsType(source, R.id.tabActivityPeople, "field 'tabActivityPeople'", TabLayout.class);
      target.vpActivityPeople = finder.findRequiredViewAsType(source, R.id.vpActivityPeople, "field 'vpActivityPeople'", ViewPager.class);
      target.rlActivityPeople = finder.findRequiredViewAsType(source, R.id.rlActivityPeople, "field 'rlActivityPeople'", RelativeLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws here instead of touching views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Every bound field is nulled so the activity no longer holds its views after unbind.
      target.civActivityPeople = null;
      target.tvActivityPeopleName = null;
      target.ivActivityPeopleSex = null;
      target.tvActivityPeopleLevel = null;
      target.llActivityPeopleInfo = null;
      target.tvActivityPeopleDesc = null;
      target.tvActivityPeopleLike = null;
      target.tvActivityPeopleUsercp = null;
      target.llActivityPeopleLike = null;
      target.tvActivityPeopleFocused = null;
      target.tvActivityPeopleFans = null;
      target.llActivityPeopleFocus = null;
      target.tvActivityPeopleEdit = null;
      target.tvActivityPeopleTitle = null;
      target.tvActivityPeopleFollow = null;
      target.tbActivityPeople = null;
      target.ctoolBarActivityPeople = null;
      target.appbarActivityPeople = null;
      target.tabActivityPeople = null;
      target.vpActivityPeople = null;
      target.rlActivityPeople = null;

      // Listeners are removed before the stored views are dropped, because each anonymous listener
      // captures target and would otherwise keep the activity reachable from its view.
      tvActivityPeopleFocusedView.setOnClickListener(null);
      tvActivityPeopleFocusedView = null;
      tvActivityPeopleFansView.setOnClickListener(null);
      tvActivityPeopleFansView = null;
      tvActivityPeopleEditView.setOnClickListener(null);
      tvActivityPeopleEditView = null;
      tvActivityPeopleFollowView.setOnClickListener(null);
      tvActivityPeopleFollowView = null;

      // Cleared last, so the guard at the top rejects any later call.
      this.target = null;
    }
  }
}
