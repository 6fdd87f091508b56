/*
 * Binds PeopleTopicFragment's five views to views found by id in the given source: the loading,
 * empty and fail layouts, the scroll container and the list. bind returns an InnerUnbinder that
 * looks up every view in its constructor; each lookup fails if the id is absent or has another
 * view type. It holds the fragment until unbind.
 */
package juli.me.sys.fragment;

import android.support.v4.widget.NestedScrollView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import juli.me.sys.R;
import juli.me.sys.utils.WrapRecyclerView;
import juli.me.sys.widget.EmptyLayout;
import juli.me.sys.widget.FailLayout;

public class PeopleTopicFragment$$ViewBinder<T extends PeopleTopicFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PeopleTopicFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.loading = finder.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LinearLayout.class);
      target.empty = finder.findRequiredViewAsType(source, R.id.empty, "field 'empty'", EmptyLayout.class);
      target.fail = finder.findRequiredViewAsType(source, R.id.fail, "field 'fail'", FailLayout.class);
      target.nStatus = finder.findRequiredViewAsType(source, R.id.nStatus, "field 'nStatus'", NestedScrollView.class);
      target.recycleActivityPeople = finder.findRequiredViewAsType(source, R.id.recycleActivityPeople, "field 'recycleActivityPeople'", WrapRecyclerView.class);
    }

    /**
     * Sets each bound field to null and drops the target, so calling unbind again throws
     * IllegalStateException.
     */
    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.loading = null;
      target.empty = null;
      target.fail = null;
      target.nStatus = null;
      target.recycleActivityPeople = null;

      this.target = null;
    }
  }
}
