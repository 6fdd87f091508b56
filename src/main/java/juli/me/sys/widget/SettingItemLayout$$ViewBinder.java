/*
 * Assigns SettingItemLayout's seven view fields from resource ids when bind builds an
 * InnerUnbinder, and nulls the same seven fields in unbind. Unbinding is single-use: the stored
 * target is cleared last, and a second call throws.
 */
package juli.me.sys.widget;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import juli.me.sys.R;

public class SettingItemLayout$$ViewBinder<T extends SettingItemLayout> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SettingItemLayout> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvWidgetSettingTitle = finder.findRequiredViewAsType(source, R.id.tvWidgetSettingTitle, "field 'tvWidgetSettingTitle'", TextView.class);
      // The four logo fields are bound by numbered ids: Logo1 to the Weibo field, Logo2 to Weixin,
      // Logo3 to QQ and Logo4 to Phone. This mapping must stay in step with the BindView
      // annotations on SettingItemLayout.
      target.ivWidgetSettingLogoWeibo = finder.findRequiredViewAsType(source, R.id.ivWidgetSettingLogo1, "field 'ivWidgetSettingLogoWeibo'", ImageView.class);
      target.ivWidgetSettingLogoWeixin = finder.findRequiredViewAsType(source, R.id.ivWidgetSettingLogo2, "field 'ivWidgetSettingLogoWeixin'", ImageView.class);
      target.ivWidgetSettingLogoQQ = finder.findRequiredViewAsType(source, R.id.ivWidgetSettingLogo3, "field 'ivWidgetSettingLogoQQ'", ImageView.class);
      target.ivWidgetSettingLogoPhone = finder.findRequiredViewAsType(source, R.id.ivWidgetSettingLogo4, "field 'ivWidgetSettingLogoPhone'", ImageView.class);
      target.llWidgetSettingLogo = finder.findRequiredViewAsType(source, R.id.llWidgetSettingLogo, "field 'llWidgetSettingLogo'", LinearLayout.class);
      // Every lookup is required, so the inflated layout must contain all seven ids with matching
      // view classes, or binding fails.
      target.ivWidgetSettingRight = finder.findRequiredViewAsType(source, R.id.ivWidgetSettingRight, "field 'ivWidgetSettingRight'", ImageView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvWidgetSettingTitle = null;
      target.ivWidgetSettingLogoWeibo = null;
      target.ivWidgetSettingLogoWeixin = null;
      target.ivWidgetSettingLogoQQ = null;
      target.ivWidgetSettingLogoPhone = null;
      target.llWidgetSettingLogo = null;
      target.ivWidgetSettingRight = null;

      this.target = null;
    }
  }
}
