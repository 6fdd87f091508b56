/*
 * Binds the activity's views and click handlers for Butter Knife. bind returns an InnerUnbinder
 * whose constructor looks up each required view in source, stores it into the target's fields, and
 * attaches a debouncing click listener to four buttons that forwards to the activity's click
 * methods. The unbinder keeps its own references to those four buttons so that unbind can detach
 * their listeners. unbind then clears the target's fields and its own target reference, and a
 * second unbind throws.
 */
package juli.me.sys.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import juli.me.sys.R;

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Binding happens eagerly in the constructor, and the returned object is the only handle for
    // undoing it.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the four clickable views between bind and unbind; a null target marks the
   * bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends BindPhoneActivity> implements Unbinder {
    protected T target;

    /**
     * This field and the three below hold the four buttons that got click listeners, so unbind can
     * detach them without looking them up again.
     */
    private View view2131624116;

    private View view2131624119;

    private View view2131624121;

    private View view2131624124;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType fails if the id is absent from source or the view has another type;
      // the quoted text names the field in that failure.
      target.etActivityFindPwd = finder.findRequiredViewAsType(source, R.id.etActivityFindPwd, "field 'etActivityFindPwd'", EditText.class);
      // The button is fetched once as a plain View because it serves both as a field, cast on the
      // next line, and as the click source.
      view = finder.findRequiredView(source, R.id.btnActivityFindPwd, "field 'btnActivityFindPwd' and method 'clickCheckPhone'");
      target.btnActivityFindPwd = finder.castView(view, R.id.btnActivityFindPwd, "field 'btnActivityFindPwd'");
      view2131624116 = view;
      // Clicks reach doClick through the debouncing base class, which suppresses rapid repeat
      // clicks.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Uses the captured constructor parameter rather than this.target, so clearing
          // this.target does not stop the call; removing the listener in unbind does.
          target.clickCheckPhone(p0);
        }
      });
      target.llActivityFindPwd = finder.findRequiredViewAsType(source, R.id.llActivityFindPwd, "field 'llActivityFindPwd'", LinearLayout.class);
      target.etActivityFindPwdGetCode = finder.findRequiredViewAsType(source, R.id.etActivityFindPwdGetCode, "field 'etActivityFindPwdGetCode'", EditText.class);
      view = finder.findRequiredView(source, R.id.btnActivityFindPwdGetCode, "field 'btnActivityFindPwdGetCode' and method 'clickSendCode'");
      target.btnActivityFindPwdGetCode = finder.castView(view, R.id.btnActivityFindPwdGetCode, "field 'btnActivityFindPwdGetCode'");
      view2131624119 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickSendCode(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btnActivityFindPwdGoOn, "field 'btnActivityFindPwdGoOn' and method 'clickNext'");
      target.btnActivityFindPwdGoOn = finder.castView(view, R.id.btnActivityFindPwdGoOn, "field 'btnActivityFindPwdGoOn'");
      view2131624121 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickNext(p0);
        }
      });
      target.llActivityFindPwdGetCode = finder.findRequiredViewAsType(source, R.id.llActivityFindPwdGetCode, "field 'llActivityFindPwdGetCode'", LinearLayout.class);
      target.etActivityFindPwdSetPwd = finder.findRequiredViewAsType(source, R.id.etActivityFindPwdSetPwd, "field 'etActivityFindPwdSetPwd'", EditText.class);
      view = finder.findRequiredView(source, R.id.btnActivityFindPwdSetPwd, "field 'btnActivityFindPwdSetPwd' and method 'clickPwdGoOn'");
      target.btnActivityFindPwdSetPwd = finder.castView(view, R.id.btnActivityFindPwdSetPwd, "field 'btnActivityFindPwdSetPwd'");
      view2131624124 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickPwdGoOn(p0);
        }
      });
      target.llActivityFindPwdSetPwd = finder.findRequiredViewAsType(source, R.id.llActivityFindPwdSetPwd, "field 'llActivityFindPwdSetPwd'", LinearLayout.class);
      target.tvActivityRegisterHasUser = finder.findRequiredViewAsType(source, R.id.tvActivityRegisterHasUser, "field 'tvActivityRegisterHasUser'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Makes unbind single-use: a second call throws here instead of dereferencing the nulled
      // view fields below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clears every field assigned in the constructor so the activity keeps no view references
      // after unbinding.
      target.etActivityFindPwd = null;
      target.btnActivityFindPwd = null;
      target.llActivityFindPwd = null;
      target.etActivityFindPwdGetCode = null;
      target.btnActivityFindPwdGetCode = null;
      target.btnActivityFindPwdGoOn = null;
      target.llActivityFindPwdGetCode = null;
      target.etActivityFindPwdSetPwd = null;
      target.btnActivityFindPwdSetPwd = null;
      target.llActivityFindPwdSetPwd = null;
      target.tvActivityRegisterHasUser = null;

      // Each listener is removed before the reference is dropped, because the view would otherwise
      // keep forwarding clicks to the target.
      view2131624116.setOnClickListener(null);
      view2131624116 = null;
      view2131624119.setOnClickListener(null);
      view2131624119 = null;
      view2131624121.setOnClickListener(null);
      view2131624121 = null;
      view2131624124.setOnClickListener(null);
      view2131624124 = null;

      // Sets the cleared marker that the guard at the top of unbind checks.
      this.target = null;
    }
  }
}
