/*
 * Binds PeopleMoreFragment's six TextView fields to views found by id in the given source, and
 * clears them again. bind returns an InnerUnbinder whose constructor does all lookups at once;
 * findRequiredViewAsType fails if an id is absent or has a different view type. The unbinder keeps
 * the fragment until unbind runs.
 */
package juli.me.sys.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import juli.me.sys.R;

public class PeopleMoreFragment$$ViewBinder<T extends PeopleMoreFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PeopleMoreFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvPeopleMore = finder.findRequiredViewAsType(source, R.id.tvPeopleMore, "field 'tvPeopleMore'", TextView.class);
      target.tvPeopleNickName = finder.findRequiredViewAsType(source, R.id.tvPeopleNickName, "field 'tvPeopleNickName'", TextView.class);
      target.tvPeopleYears = finder.findRequiredViewAsType(source, R.id.tvPeopleYears, "field 'tvPeopleYears'", TextView.class);
      target.tvPeopleSex = finder.findRequiredViewAsType(source, R.id.tvPeopleSex, "field 'tvPeopleSex'", TextView.class);
      target.tvPeopleWork = finder.findRequiredViewAsType(source, R.id.tvPeopleWork, "field 'tvPeopleWork'", TextView.class);
      target.tvPeopleCity = finder.findRequiredViewAsType(source, R.id.tvPeopleCity, "field 'tvPeopleCity'", TextView.class);
    }

    /**
     * Sets each bound field to null so the fragment stops holding the views. The target is then
     * dropped, so a second call throws IllegalStateException.
     */
    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvPeopleMore = null;
      target.tvPeopleNickName = null;
      target.tvPeopleYears = null;
      target.tvPeopleSex = null;
      target.tvPeopleWork = null;
      target.tvPeopleCity = null;

      this.target = null;
    }
  }
}
