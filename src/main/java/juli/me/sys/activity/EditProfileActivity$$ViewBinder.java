/*
 * Connects an EditProfileActivity to its layout. The inner unbinder's constructor looks up twelve
 * views by id and assigns each to the matching field on the activity. Eight of those views also
 * get a click listener that forwards to the activity's click methods. The unbinder keeps those
 * eight views so unbind can later detach their listeners and null every field it set. bind should
 * run only once the layout is in place, and unbind may run only once per binding.
 */
package juli.me.sys.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.hdodenhof.circleimageview.CircleImageView;

import juli.me.sys.R;
import juli.me.sys.widget.EditItemLayout;

public class EditProfileActivity$$ViewBinder<T extends EditProfileActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned unbinder holds the target, so the activity stays reachable through it until
    // unbind clears the reference.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends EditProfileActivity> implements Unbinder {
    protected T target;

    /**
     * Each of these eight fields keeps a clickable view apart from the target's field. This lets
     * unbind still reach the view to remove its listener after the target fields have been nulled.
     */
    private View editAvatarView;

    private View editNikeNameView;

    private View editLevelView;

    private View editSexView;

    private View editYearsView;

    private View editCityView;

    private View editWorkView;

    private View editSignView;

    /**
     * Every lookup is a required one, so the finder throws if the source has no view with the id,
     * and the description string names the field and method in the message. A throw stops binding
     * partway, with the earlier fields already set.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Views without a click handler are looked up and cast in one call, and this unbinder does
      // not keep them.
      target.civEditAvatar = finder.findRequiredViewAsType(source, R.id.civEditAvatar, "field 'civEditAvatar'", CircleImageView.class);
      View view;
      // Views with a handler are fetched as a plain View first, so the same instance can be cast
      // into the target field, stored here and given a listener.
      view = finder.findRequiredView(source, R.id.editAvatar, "field 'editAvatar' and method 'clickAvatar'");
      target.editAvatar = finder.castView(view, R.id.editAvatar, "field 'editAvatar'");
      editAvatarView = view;
      // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a
      // double tap reaches the activity once. doClick passes the clicked view on to the activity
      // method.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickAvatar(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.editNikeName, "field 'editNikeName' and method 'clickNikeName'");
      target.editNikeName = finder.castView(view, R.id.editNikeName, "field 'editNikeName'");
      editNikeNameView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickNikeName(p0);
        }
      });
      // editId gets no listener, so tapping the ID row does nothing.
      target.editId = finder.findRequiredViewAsType(source, R.id.editId, "field 'editId'", EditItemLayout.class);
      view = finder.findRequiredView(source, R.id.editLevel, "field 'editLevel' and method 'clickLevel'");
      target.editLevel = finder.castView(view, R.id.editLevel, "field 'editLevel'");
      editLevelView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickLevel(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.editSex, "field 'editSex' and method 'clickSex'");
      target.editSex = finder.castView(view, R.id.editSex, "field 'editSex'");
      editSexView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickSex(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.editYears, "field 'editYears' and method 'clickYears'");
      target.editYears = finder.castView(view, R.id.editYears, "field 'editYears'");
      editYearsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickYears(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.editCity, "field 'editCity' and method 'clickCity'");
      target.editCity = finder.castView(view, R.id.editCity, "field 'editCity'");
      editCityView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickCity(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.editWork, "field 'editWork' and method 'clickWork'");
      target.editWork = finder.castView(view, R.id.editWork, "field 'editWork'");
      editWorkView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickWork(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.editSign, "field 'editSign' and method 'clickSign'");
      target.editSign = finder.castView(view, R.id.editSign, "field 'editSign'");
      editSignView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickSign(p0);
        }
      });
      target.pbEdit = finder.findRequiredViewAsType(source, R.id.pbEdit, "field 'pbEdit'", ProgressBar.class);
      target.tvEditRate = finder.findRequiredViewAsType(source, R.id.tvEditRate, "field 'tvEditRate'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind on the same instance throws here, because the first one clears the target
      // reference at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.civEditAvatar = null;
      target.editAvatar = null;
      target.editNikeName = null;
      target.editId = null;
      target.editLevel = null;
      target.editSex = null;
      target.editYears = null;
      target.editCity = null;
      target.editWork = null;
      target.editSign = null;
      target.pbEdit = null;
      target.tvEditRate = null;

      // Each anonymous listener holds the target, so the listeners are removed to stop the views
      // from keeping the activity reachable.
      editAvatarView.setOnClickListener(null);
      editAvatarView = null;
      editNikeNameView.setOnClickListener(null);
      editNikeNameView = null;
      editLevelView.setOnClickListener(null);
      editLevelView = null;
      editSexView.setOnClickListener(null);
      editSexView = null;
      editYearsView.setOnClickListener(null);
      editYearsView = null;
      editCityView.setOnClickListener(null);
      editCityView = null;
      editWorkView.setOnClickListener(null);
      editWorkView = null;
      editSignView.setOnClickListener(null);
      editSignView = null;

      // Clearing the target last marks this binding as finished for the check above.
      this.target = null;
    }
  }
}
