/*
 * Wires the birthday settings screen to its layout. The constructor looks up both required views
 * and stores them in the activity's fields, and it sends clicks on the birthday row to clickYears.
 * unbind reverses all of this. Each instance can be unbound once: a second call finds target null
 * and throws.
 */
package juli.me.sys.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import juli.me.sys.R;
import juli.me.sys.widget.MessageItemLayout;
import juli.me.sys.widget.SettingItemLayout;

public class SettingYearsActivity$$ViewBinder<T extends SettingYearsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SettingYearsActivity> implements Unbinder {
    protected T target;

    private View view2131624263;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.silActivitySettingYears, "field 'silActivitySettingYears' and method 'clickYears'");
      target.silActivitySettingYears = finder.castView(view, R.id.silActivitySettingYears, "field 'silActivitySettingYears'");
      // Kept so that unbind can detach the listener from this exact view after the activity's
      // field has been cleared.
      view2131624263 = view;
      // Butter Knife's debouncing listener filters repeated taps that arrive together, so a double
      // tap does not open two date pickers.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickYears(p0);
        }
      });
      target.milActivitySettingYears = finder.findRequiredViewAsType(source, R.id.milActivitySettingYears, "field 'milActivitySettingYears'", MessageItemLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.silActivitySettingYears = null;
      target.milActivitySettingYears = null;

      // Removing the listener drops the anonymous class's reference to target, so the view no
      // longer holds the activity.
      view2131624263.setOnClickListener(null);
      view2131624263 = null;

      this.target = null;
    }
  }
}
