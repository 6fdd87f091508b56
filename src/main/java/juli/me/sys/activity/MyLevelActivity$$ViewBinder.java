/*
 * Wires MyLevelActivity's view fields and two click handlers to the inflated layout, and clears
 * them again. bind returns an InnerUnbinder whose constructor looks up each required view by id,
 * assigns it to the target's field, and attaches debouncing click listeners that forward to
 * clickSign and clickRanking. unbind later nulls those fields and detaches the listeners. The
 * unbinder keeps the target and the two clickable views as state that unbind needs, and unbind can
 * succeed only once per bind.
 */
package juli.me.sys.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import juli.me.sys.R;

public class MyLevelActivity$$ViewBinder<T extends MyLevelActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyLevelActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the fab view so that unbind can remove its click listener.
     */
    private View view2131624194;

    /**
     * Holds the llActivityLevel6 view, which has a click handler but no field on the target, so
     * this is the only reference unbind has to it.
     */
    private View view2131624192;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.rvActivityLevel = finder.findRequiredViewAsType(source, R.id.rvActivityLevel, "field 'rvActivityLevel'", RecyclerView.class);
      target.tvActivityLevelTig = finder.findRequiredViewAsType(source, R.id.tvActivityLevelTig, "field 'tvActivityLevelTig'", TextView.class);
      target.tvActivityMyLevelIntroStr = finder.findRequiredViewAsType(source, R.id.tvActivityMyLevelIntroStr, "field 'tvActivityMyLevelIntroStr'", TextView.class);
      target.tvActivityLevelDay = finder.findRequiredViewAsType(source, R.id.tvActivityLevelDay, "field 'tvActivityLevelDay'", TextView.class);
      // One lookup serves both the fab field and the clickSign listener, and the description names
      // both uses so an error message for a missing view mentions each.
      view = finder.findRequiredView(source, R.id.fab, "field 'fab' and method 'clickSign'");
      target.fab = finder.castView(view, R.id.fab, "field 'fab'");
      view2131624194 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickSign(p0);
        }
      });
      // The layout ids ivActivityLevel1 and ivActivityLevel2 feed the fields named Sign and
      // Review, so a rename on either side must keep this pairing.
      target.ivActivityLevelSign = finder.findRequiredViewAsType(source, R.id.ivActivityLevel1, "field 'ivActivityLevelSign'", ImageView.class);
      target.ivActivityLevelReview = finder.findRequiredViewAsType(source, R.id.ivActivityLevel2, "field 'ivActivityLevelReview'", ImageView.class);
      target.ivActivityLevel4 = finder.findRequiredViewAsType(source, R.id.ivActivityLevel4, "field 'ivActivityLevel4'", ImageView.class);
      target.rlActivityLevel5 = finder.findRequiredViewAsType(source, R.id.rlActivityLevel5, "field 'rlActivityLevel5'", RelativeLayout.class);
      view = finder.findRequiredView(source, R.id.llActivityLevel6, "method 'clickRanking'");
      view2131624192 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickRanking(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind, or an unbind after the target was cleared, fails here instead of passing
      // silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rvActivityLevel = null;
      target.tvActivityLevelTig = null;
      target.tvActivityMyLevelIntroStr = null;
      target.tvActivityLevelDay = null;
      target.fab = null;
      target.ivActivityLevelSign = null;
      target.ivActivityLevelReview = null;
      target.ivActivityLevel4 = null;
      target.rlActivityLevel5 = null;

      // Listeners are removed before the view references are dropped, so the views stop holding
      // the anonymous listeners that capture the target.
      view2131624194.setOnClickListener(null);
      view2131624194 = null;
      view2131624192.setOnClickListener(null);
      view2131624192 = null;

      this.target = null;
    }
  }
}
