/*
 * Binds FindPwdActivity's view fields and click handlers to the views a Finder locates in a
 * source, and undoes that binding. bind hands the work to an InnerUnbinder, whose constructor
 * looks up each required view by resource id and stores it in the matching field on the target.
 * For the five clickable views it also attaches a DebouncingOnClickListener that forwards the
 * click to the matching target method. unbind may run only once: it nulls the target's fields,
 * detaches the listeners and drops the target.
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

/**
 * Holds no state of its own, so each bind call returns an independent Unbinder tied to that one
 * target.
 */
public class FindPwdActivity$$ViewBinder<T extends FindPwdActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new FindPwdActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target plus every clickable view, so that unbind can later remove their listeners;
   * views without listeners are reached only through the target's fields.
   */
  protected static class InnerUnbinder<T extends FindPwdActivity> implements Unbinder {
    protected T target;

    /**
     * Stored only so unbind can clear its click listener; the other four View fields below serve
     * their own clickable views the same way.
     */
    private View btnActivityFindPwdView;

    private View btnActivityFindPwdGetCodeView;

    private View btnActivityFindPwdGoOnView;

    private View btnActivityFindPwdSetPwdView;

    private View tvActivityRegisterHasUserView;

    /**
     * The quoted description strings are what the Finder reports if a required id is missing from
     * source or has the wrong type, so every view in this list must exist in the layout.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.etActivityFindPwd = finder.findRequiredViewAsType(source, R.id.etActivityFindPwd, "field 'etActivityFindPwd'", EditText.class);
      View view;
      // A clickable view is fetched once as a plain View, then castView fills the typed field, and
      // that same object is kept here and given the listener, so field and listener refer to one
      // view.
      view = finder.findRequiredView(source, R.id.btnActivityFindPwd, "field 'btnActivityFindPwd' and method 'clickCheckPhone'");
      target.btnActivityFindPwd = finder.castView(view, R.id.btnActivityFindPwd, "field 'btnActivityFindPwd'");
      btnActivityFindPwdView = view;
      // The debouncing listener suppresses rapid repeat clicks before doClick forwards to the
      // activity.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickCheckPhone(p0);
        }
      });
      target.llActivityFindPwd = finder.findRequiredViewAsType(source, R.id.llActivityFindPwd, "field 'llActivityFindPwd'", LinearLayout.class);
      target.etActivityFindPwdGetCode = finder.findRequiredViewAsType(source, R.id.etActivityFindPwdGetCode, "field 'etActivityFindPwdGetCode'", EditText.class);
      view = finder.findRequiredView(source, R.id.btnActivityFindPwdGetCode, "field 'btnActivityFindPwdGetCode' and method 'clickSendCode'");
      target.btnActivityFindPwdGetCode = finder.castView(view, R.id.btnActivityFindPwdGetCode, "field 'btnActivityFindPwdGetCode'");
      btnActivityFindPwdGetCodeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickSendCode(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btnActivityFindPwdGoOn, "field 'btnActivityFindPwdGoOn' and method 'clickNext'");
      target.btnActivityFindPwdGoOn = finder.castView(view, R.id.btnActivityFindPwdGoOn, "field 'btnActivityFindPwdGoOn'");
      btnActivityFindPwdGoOnView = view;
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
      btnActivityFindPwdSetPwdView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickPwdGoOn(p0);
        }
      });
      target.llActivityFindPwdSetPwd = finder.findRequiredViewAsType(source, R.id.llActivityFindPwdSetPwd, "field 'llActivityFindPwdSetPwd'", LinearLayout.class);
      // This view sends its click to clickBack; its id and field name are used as they stand.
      view = finder.findRequiredView(source, R.id.tvActivityRegisterHasUser, "field 'tvActivityRegisterHasUser' and method 'clickBack'");
      target.tvActivityRegisterHasUser = finder.castView(view, R.id.tvActivityRegisterHasUser, "field 'tvActivityRegisterHasUser'");
      tvActivityRegisterHasUserView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickBack(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is set to null at the end of this method, so a second unbind throws here instead of
      // working on views that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulls every bound field so the activity no longer holds references to its views once
      // unbinding is done.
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

      // Each listener captures target, so it is removed before the view reference is dropped;
      // otherwise the view would still point back at the activity.
      btnActivityFindPwdView.setOnClickListener(null);
      btnActivityFindPwdView = null;
      btnActivityFindPwdGetCodeView.setOnClickListener(null);
      btnActivityFindPwdGetCodeView = null;
      btnActivityFindPwdGoOnView.setOnClickListener(null);
      btnActivityFindPwdGoOnView = null;
      btnActivityFindPwdSetPwdView.setOnClickListener(null);
      btnActivityFindPwdSetPwdView = null;
      tvActivityRegisterHasUserView.setOnClickListener(null);
      tvActivityRegisterHasUserView = null;

      // Cleared last; this is the value the guard at the top checks on any later call.
      this.target = null;
    }
  }
}
