/*
 * Binds LoginActivity's view fields and click handlers to views in the layout, and later releases
 * them. bind creates an InnerUnbinder. Its constructor looks up each required view through the
 * Finder and stores it in the target's package-visible fields. For four of these views it also
 * installs a debouncing click listener that forwards to the matching method on the target. unbind
 * nulls the target's fields, detaches those listeners and clears the target reference, so it can
 * run only once per binding.
 */
package juli.me.sys.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import juli.me.sys.R;

public class LoginActivity$$ViewBinder<T extends juli.me.sys.activity.LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The returned Unbinder is the only handle that can later clear these bindings, so callers
    // must keep it until they call unbind.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends juli.me.sys.activity.LoginActivity> implements Unbinder {
    protected T target;

    /**
     * These four fields hold the views that received click listeners; unbind nulls the target's
     * fields first, so these separate references are what let the listeners be removed afterwards.
     */
    private View view2131624150;

    private View view2131624144;

    private View view2131624151;

    private View view2131624145;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.etActivityLogin = finder.findRequiredViewAsType(source, R.id.etActivityLogin, "field 'etActivityLogin'", EditText.class);
      target.etActivityLoginPwd = finder.findRequiredViewAsType(source, R.id.etActivityLoginPwd, "field 'etActivityLoginPwd'", EditText.class);
      // One lookup serves both the field and the click handler; the description names both uses,
      // so an error for a missing view reports each of them.
      View view = finder.findRequiredView(source, R.id.btnActivityLogin, "field 'btnActivityLogin' and method 'clickLogin'");
      target.btnActivityLogin = finder.castView(view, R.id.btnActivityLogin, "field 'btnActivityLogin'");
      view2131624150 = view;
      // The debouncing base class suppresses rapid repeated clicks before doClick forwards to the
      // target.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Only the login handler receives the clicked view; LoginActivity passes it on to its
          // request subscriber.
          target.clickLogin(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tvActivityLoginRegister, "field 'tvActivityLoginRegister' and method 'clickRegister'");
      target.tvActivityLoginRegister = finder.castView(view, R.id.tvActivityLoginRegister, "field 'tvActivityLoginRegister'");
      view2131624144 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickRegister();
        }
      });
      view = finder.findRequiredView(source, R.id.tvActivityLoginOtherLogin, "field 'tvActivityLoginOtherLogin' and method 'clickOtherLogin'");
      target.tvActivityLoginOtherLogin = finder.castView(view, R.id.tvActivityLoginOtherLogin, "field 'tvActivityLoginOtherLogin'");
      view2131624151 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickOtherLogin();
        }
      });
      view = finder.findRequiredView(source, R.id.ivActivityLoginHelp, "field 'ivActivityLoginHelp' and method 'clickHelp'");
      target.ivActivityLoginHelp = finder.castView(view, R.id.ivActivityLoginHelp, "field 'ivActivityLoginHelp'");
      view2131624145 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickHelp();
        }
      });
      target.ivActivityLoginLogo = finder.findRequiredViewAsType(source, R.id.ivActivityLoginLogo, "field 'ivActivityLoginLogo'", ImageView.class);
      // The custom layout type is checked here, and onCreate hands this view to the keyboard-state
      // helper.
      target.irlActivityLogin = finder.findRequiredViewAsType(source, R.id.irlActivityLogin, "field 'irlActivityLogin'", juli.me.sys.widget.SoftInputRelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so a second call fails here instead of
      // dereferencing cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etActivityLogin = null;
      target.etActivityLoginPwd = null;
      target.btnActivityLogin = null;
      target.tvActivityLoginRegister = null;
      target.tvActivityLoginOtherLogin = null;
      target.ivActivityLoginHelp = null;
      target.ivActivityLoginLogo = null;
      target.irlActivityLogin = null;

      // Clearing each listener drops the anonymous listener, which holds a reference to the target
      // activity.
      view2131624150.setOnClickListener(null);
      view2131624150 = null;
      view2131624144.setOnClickListener(null);
      view2131624144 = null;
      view2131624151.setOnClickListener(null);
      view2131624151 = null;
      view2131624145.setOnClickListener(null);
      view2131624145 = null;

      this.target = null;
    }
  }
}
