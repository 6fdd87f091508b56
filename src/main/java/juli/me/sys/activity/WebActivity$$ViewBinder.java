/*
 * Finds the progress bar and the web view by id, sets them on the web activity, and clears both on
 * unbind.
 */
package juli.me.sys.activity;

import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import juli.me.sys.R;
import juli.me.sys.widget.TopWebView;

/**
 * Binds the web screen's progress bar and web view.
 */
public class WebActivity$$ViewBinder<T extends WebActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends WebActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.pbActivityWeb = finder.findRequiredViewAsType(source, R.id.pbActivityWeb, "field 'pbActivityWeb'", ProgressBar.class);
      // The web view is looked up as TopWebView, so the layout must use that class at this id or
      // binding fails.
      target.wvActivityWeb = finder.findRequiredViewAsType(source, R.id.wvActivityWeb, "field 'wvActivityWeb'", TopWebView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Unbinding a second time throws, because the first call has already dropped target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.pbActivityWeb = null;
      target.wvActivityWeb = null;

      this.target = null;
    }
  }
}
