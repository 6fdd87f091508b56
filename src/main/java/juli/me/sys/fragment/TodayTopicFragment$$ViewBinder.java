/*
 * Binds TodayTopicFragment's view fields from a source through a Finder, and wires debounced click
 * listeners on the support and against panels to the fragment's clickSupport and clickAgainst. All
 * lookups happen in the InnerUnbinder constructor, so one bind call both fills the fields and
 * returns the object that undoes them. InnerUnbinder keeps the target and the two clickable views,
 * so unbind can null every bound field and detach both listeners. A second unbind on the same
 * unbinder throws.
 */
package juli.me.sys.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import juli.me.sys.R;
import juli.me.sys.widget.flingswipe.SwipeFlingAdapterView;

/**
 * Each bind call makes a new InnerUnbinder, which has done every lookup and listener setup by the
 * time it is returned.
 */
public class TodayTopicFragment$$ViewBinder<T extends TodayTopicFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TodayTopicFragment> implements Unbinder {
    protected T target;

    /**
     * Kept apart from the target's field, which unbind nulls first, so the listener can still be
     * detached afterwards.
     */
    private View supportClickView;

    private View againstClickView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The quoted description names the field in the error the Finder raises when the view is
      // missing or of the wrong type.
      target.flingContainer = finder.findRequiredViewAsType(source, R.id.sfavFragmentTodayTopic, "field 'flingContainer'", SwipeFlingAdapterView.class);
      // One lookup serves both the field and the click method: the view is found once, then cast
      // for the field and also given the listener.
      view = finder.findRequiredView(source, R.id.llFragmentTodayTopicSupport, "field 'llFragmentTodayTopicSupport' and method 'clickSupport'");
      target.llFragmentTodayTopicSupport = (LinearLayout) finder.castView(view, R.id.llFragmentTodayTopicSupport, "field 'llFragmentTodayTopicSupport'");
      supportClickView = view;
      // The debouncing listener forwards a click to the fragment only after filtering out rapid
      // repeat clicks.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickSupport(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.llFragmentTodayTopicAgainst, "field 'llFragmentTodayTopicAgainst' and method 'clickAgainst'");
      target.llFragmentTodayTopicAgainst = (LinearLayout) finder.castView(view, R.id.llFragmentTodayTopicAgainst, "field 'llFragmentTodayTopicAgainst'");
      againstClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickAgainst(p0);
        }
      });
      target.rlFragmentTodayTopicLoading = finder.findRequiredViewAsType(source, R.id.rlFragmentTodayTopicLoading, "field 'rlFragmentTodayTopicLoading'", RelativeLayout.class);
      target.pbFragmentTodayLoading = finder.findRequiredViewAsType(source, R.id.pbFragmentTodayLoading, "field 'pbFragmentTodayLoading'", ProgressBar.class);
      target.ivFragmentTodayEmpty = finder.findRequiredViewAsType(source, R.id.ivFragmentTodayEmpty, "field 'ivFragmentTodayEmpty'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is nulled at the end of unbind, so a repeated call fails here before touching
      // any view.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.flingContainer = null;
      target.llFragmentTodayTopicSupport = null;
      target.llFragmentTodayTopicAgainst = null;
      target.rlFragmentTodayTopicLoading = null;
      target.pbFragmentTodayLoading = null;
      target.ivFragmentTodayEmpty = null;

      // Removing the listeners drops the anonymous listeners' reference to the fragment, so the
      // views no longer hold it.
      supportClickView.setOnClickListener(null);
      supportClickView = null;
      againstClickView.setOnClickListener(null);
      againstClickView = null;

      this.target = null;
    }
  }
}
