/*
 * Binds the blacklist screen's views into the activity. The constructor lets the parent binder
 * bind its own views, then looks up the list, the refresh layout and the loading panel by id and
 * stores them in the target's fields. unbind clears those same fields.
 */
package juli.me.sys.activity;

import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.demievil.library.RefreshLayout;

import juli.me.sys.R;
import juli.me.sys.activity.base.ToolBarLoadingActivity$$ViewBinder;

public class BlacklistActivity$$ViewBinder<T extends BlacklistActivity> extends ToolBarLoadingActivity$$ViewBinder<T> {
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BlacklistActivity> extends ToolBarLoadingActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);
      // These are required lookups, so a layout that lacks one of these ids fails when binding
      // rather than leaving a field null.
      target.lvActivityBlacklist = finder.findRequiredViewAsType(source, R.id.lvActivityBlacklist, "field 'lvActivityBlacklist'", ListView.class);
      target.scActivityBlacklist = finder.findRequiredViewAsType(source, R.id.scActivityBlacklist, "field 'scActivityBlacklist'", RefreshLayout.class);
      target.loading = finder.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      // The target is held in a local before super.unbind() runs, so the three fields can still be
      // cleared even if the parent drops its own reference.
      T target = this.target;

      super.unbind();

      target.lvActivityBlacklist = null;
      target.scActivityBlacklist = null;
      target.loading = null;
    }
  }
}
