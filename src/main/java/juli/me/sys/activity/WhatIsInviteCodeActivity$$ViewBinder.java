/*
 * Binds the invite-code help screen's back view: its clicks are sent to clickBack, and unbind
 * detaches the listener and clears both references. A second unbind throws because target is
 * already null.
 */
package juli.me.sys.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import juli.me.sys.R;

public class WhatIsInviteCodeActivity$$ViewBinder<T extends WhatIsInviteCodeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends WhatIsInviteCodeActivity> implements Unbinder {
    protected T target;

    private View view2131624271;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Fails if the layout lacks this id. The view is stored in no activity field; it is kept
      // here only so that unbind can remove the listener.
      view = finder.findRequiredView(source, R.id.tvActivityWhatIsGoBack, "method 'clickBack'");
      view2131624271 = view;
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
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      view2131624271.setOnClickListener(null);
      view2131624271 = null;

      this.target = null;
    }
  }
}
