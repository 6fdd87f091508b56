/*
 * Connects a RegisterActivity to its layout: bind creates an InnerUnbinder whose constructor looks
 * up seventeen views by id from the source, assigns them to the activity's package-visible fields,
 * and attaches click listeners to seven of them that call the activity's handlers. The unbinder
 * keeps its own reference to each clickable view so that unbind can detach those listeners later.
 * unbind may run at most once after bind; a second call throws, because the first call clears
 * target.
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
 * Holds no state; each bind call returns a fresh InnerUnbinder that carries the state of that one
 * binding.
 */
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups and listener wiring happen in the constructor, so when bind returns, every bound
    // field of target is set or an exception has already been thrown.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Tracks a single binding; target becomes null once unbind has run, and that is how a repeated
   * unbind is detected.
   */
  protected static class InnerUnbinder<T extends RegisterActivity> implements Unbinder {
    protected T target;

    /**
     * This field and the six like it below are kept only so unbind can remove the click listeners.
     * unbind nulls the activity's own fields before it detaches the listeners, so it can't reach
     * the views through them.
     */
    private View btnActivityRegisterView;

    private View btnActivityRegisterGetCodeView;

    private View btnActivityRegisterGoOnView;

    private View btnActivityRegisterSetPwdView;

    private View btnActivityRegisterNoInviteView;

    private View btnActivityRegisterInviteCodeView;

    private View tvActivityRegisterHasUserView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType finds the view and casts it to the given class; the description
      // string names the field in the exception raised if the id is absent or the type does not
      // match.
      target.etActivityRegister = finder.findRequiredViewAsType(source, R.id.etActivityRegister, "field 'etActivityRegister'", EditText.class);
      // For views that also get a listener, the lookup and the cast are separate steps so the same
      // View can be stored for unbind; the description names both the field and the handler
      // method.
      view = finder.findRequiredView(source, R.id.btnActivityRegister, "field 'btnActivityRegister' and method 'clickCheckPhone'");
      target.btnActivityRegister = finder.castView(view, R.id.btnActivityRegister, "field 'btnActivityRegister'");
      btnActivityRegisterView = view;
      // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
      // main-thread pass, so a quick double tap calls clickCheckPhone only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clickCheckPhone(v);
        }
      });
      target.llActivityRegister = finder.findRequiredViewAsType(source, R.id.llActivityRegister, "field 'llActivityRegister'", LinearLayout.class);
      target.etActivityRegisterGetCode = finder.findRequiredViewAsType(source, R.id.etActivityRegisterGetCode, "field 'etActivityRegisterGetCode'", EditText.class);
      view = finder.findRequiredView(source, R.id.btnActivityRegisterGetCode, "field 'btnActivityRegisterGetCode' and method 'clickSendCode'");
      target.btnActivityRegisterGetCode = finder.castView(view, R.id.btnActivityRegisterGetCode, "field 'btnActivityRegisterGetCode'");
      btnActivityRegisterGetCodeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clickSendCode(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btnActivityRegisterGoOn, "field 'btnActivityRegisterGoOn' and method 'clickNext'");
      target.btnActivityRegisterGoOn = finder.castView(view, R.id.btnActivityRegisterGoOn, "field 'btnActivityRegisterGoOn'");
      btnActivityRegisterGoOnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clickNext(v);
        }
      });
      target.llActivityRegisterGetCode = finder.findRequiredViewAsType(source, R.id.llActivityRegisterGetCode, "field 'llActivityRegisterGetCode'", LinearLayout.class);
      target.etActivityRegisterSetPwd = finder.findRequiredViewAsType(source, R.id.etActivityRegisterSetPwd, "field 'etActivityRegisterSetPwd'", EditText.class);
      view = finder.findRequiredView(source, R.id.btnActivityRegisterSetPwd, "field 'btnActivityRegisterSetPwd' and method 'clickPwdGoOn'");
      target.btnActivityRegisterSetPwd = finder.castView(view, R.id.btnActivityRegisterSetPwd, "field 'btnActivityRegisterSetPwd'");
      btnActivityRegisterSetPwdView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clickPwdGoOn(v);
        }
      });
      target.llActivityRegisterSetPwd = finder.findRequiredViewAsType(source, R.id.llActivityRegisterSetPwd, "field 'llActivityRegisterSetPwd'", LinearLayout.class);
      target.etActivityRegisterInviteCode = finder.findRequiredViewAsType(source, R.id.etActivityRegisterInviteCode, "field 'etActivityRegisterInviteCode'", EditText.class);
      // Both invite buttons call the same no-argument clickInvite, so the clicked View is not
      // passed on and the handler cannot tell which button fired.
      view = finder.findRequiredView(source, R.id.btnActivityRegisterNoInvite, "field 'btnActivityRegisterNoInvite' and method 'clickInvite'");
      target.btnActivityRegisterNoInvite = finder.castView(view, R.id.btnActivityRegisterNoInvite, "field 'btnActivityRegisterNoInvite'");
      btnActivityRegisterNoInviteView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clickInvite();
        }
      });
      view = finder.findRequiredView(source, R.id.btnActivityRegisterInviteCode, "field 'btnActivityRegisterInviteCode' and method 'clickInvite'");
      target.btnActivityRegisterInviteCode = finder.castView(view, R.id.btnActivityRegisterInviteCode, "field 'btnActivityRegisterInviteCode'");
      btnActivityRegisterInviteCodeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clickInvite();
        }
      });
      target.llActivityRegisterInviteCode = finder.findRequiredViewAsType(source, R.id.llActivityRegisterInviteCode, "field 'llActivityRegisterInviteCode'", LinearLayout.class);
      // The existing-user text is a TextView, not a Button, but it is wired the same way and is
      // cast to the type of its target field.
      view = finder.findRequiredView(source, R.id.tvActivityRegisterHasUser, "field 'tvActivityRegisterHasUser' and method 'clickBack'");
      target.tvActivityRegisterHasUser = finder.castView(view, R.id.tvActivityRegisterHasUser, "field 'tvActivityRegisterHasUser'");
      tvActivityRegisterHasUserView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clickBack(v);
        }
      });
      target.tvActivityRegisterWhatIsInviteCode = finder.findRequiredViewAsType(source, R.id.tvActivityRegisterWhatIsInviteCode, "field 'tvActivityRegisterWhatIsInviteCode'", TextView.class);
      target.tvActivityRegisterUser = finder.findRequiredViewAsType(source, R.id.tvActivityRegisterUser, "field 'tvActivityRegisterUser'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call fails here because the first call cleared target; callers must unbind
      // exactly once per bind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the activity's fields drops its references to the old views so they can be
      // collected along with the layout.
      target.etActivityRegister = null;
      target.btnActivityRegister = null;
      target.llActivityRegister = null;
      target.etActivityRegisterGetCode = null;
      target.btnActivityRegisterGetCode = null;
      target.btnActivityRegisterGoOn = null;
      target.llActivityRegisterGetCode = null;
      target.etActivityRegisterSetPwd = null;
      target.btnActivityRegisterSetPwd = null;
      target.llActivityRegisterSetPwd = null;
      target.etActivityRegisterInviteCode = null;
      target.btnActivityRegisterNoInvite = null;
      target.btnActivityRegisterInviteCode = null;
      target.llActivityRegisterInviteCode = null;
      target.tvActivityRegisterHasUser = null;
      target.tvActivityRegisterWhatIsInviteCode = null;
      target.tvActivityRegisterUser = null;

      // Each anonymous listener captures target, so a view that outlives the activity would keep
      // the activity reachable unless its listener is removed here.
      btnActivityRegisterView.setOnClickListener(null);
      btnActivityRegisterView = null;
      btnActivityRegisterGetCodeView.setOnClickListener(null);
      btnActivityRegisterGetCodeView = null;
      btnActivityRegisterGoOnView.setOnClickListener(null);
      btnActivityRegisterGoOnView = null;
      btnActivityRegisterSetPwdView.setOnClickListener(null);
      btnActivityRegisterSetPwdView = null;
      btnActivityRegisterNoInviteView.setOnClickListener(null);
      btnActivityRegisterNoInviteView = null;
      btnActivityRegisterInviteCodeView.setOnClickListener(null);
      btnActivityRegisterInviteCodeView = null;
      tvActivityRegisterHasUserView.setOnClickListener(null);
      tvActivityRegisterHasUserView = null;

      // Clearing target last marks the binding as released for the check at the top of this
      // method.
      this.target = null;
    }
  }
}
