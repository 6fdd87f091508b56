/*
 * Binds LikedPeopleActivity's list view, load-failure text view and refresh layout by resource id
 * into its fields, after the superclass binder has bound the inherited views. Unbind clears all
 * three again.
 */
package juli.me.sys.activity;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.demievil.library.RefreshLayout;

import juli.me.sys.R;

@SuppressWarnings({"unchecked", "UnusedParameters"})
public class LikedPeopleActivity$$ViewBinder<T extends juli.me.sys.activity.LikedPeopleActivity> extends juli.me.sys.activity.base.ToolBarLoadingActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends juli.me.sys.activity.LikedPeopleActivity> extends juli.me.sys.activity.base.ToolBarLoadingActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      // Each required lookup fails if the id is absent from the layout or the view is not of the
      // stated class. The quoted field name identifies it in that failure.
      target.lvActivityLikedPeople = finder.findRequiredViewAsType(source, R.id.lvActivityLikedPeople, "field 'lvActivityLikedPeople'", ListView.class);
      target.tvLoadFailText = finder.findRequiredViewAsType(source, R.id.tv_load_fail_text, "field 'tvLoadFailText'", TextView.class);
      target.scActivityLikedPeople = finder.findRequiredViewAsType(source, R.id.scActivityLikedPeople, "field 'scActivityLikedPeople'", RefreshLayout.class);
    }

    @Override
    public void unbind() {
      // Kept in a local so the three fields are nulled on the same activity after the superclass
      // has released its part.
      T target = (T) this.target;

      super.unbind();

      target.lvActivityLikedPeople = null;
      target.tvLoadFailText = null;
      target.scActivityLikedPeople = null;
    }
  }
}
