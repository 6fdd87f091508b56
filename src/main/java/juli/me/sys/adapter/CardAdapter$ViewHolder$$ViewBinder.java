/*
 * Binds the views of a card row onto the fields of a CardAdapter.ViewHolder, and clears them
 * again. bind creates an InnerUnbinder, and its constructor does all the lookups: each view is
 * found by id in the source through the Finder and assigned to the holder. Six circle images are
 * grouped into two lists of three. unbind nulls the same fields and then the unbinder's own target
 * reference, so the unbinder can be used only once.
 */
package juli.me.sys.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import de.hdodenhof.circleimageview.CircleImageView;

import juli.me.sys.R;

public class CardAdapter$ViewHolder$$ViewBinder<T extends CardAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The bindings happen inside the InnerUnbinder constructor, so every holder field is set by
    // the time bind returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CardAdapter.ViewHolder> implements Unbinder {
    /**
     * The target is non-null while bindings are live; unbind sets it to null, and the null check
     * in unbind depends on that.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted string names the holder field, so a lookup that fails can report which field it
      // was filling.
      target.tvItemCardTitle = finder.findRequiredViewAsType(source, R.id.tvItemCardTitle, "field 'tvItemCardTitle'", TextView.class);
      target.tvItemCardYears = finder.findRequiredViewAsType(source, R.id.tvItemCardYears, "field 'tvItemCardYears'", TextView.class);
      target.tvItemCardLastTime = finder.findRequiredViewAsType(source, R.id.tvItemCardLastTime, "field 'tvItemCardLastTime'", TextView.class);
      target.rlItemCard = finder.findRequiredViewAsType(source, R.id.rlItemCard, "field 'rlItemCard'", RelativeLayout.class);
      target.ivItemCardPic = finder.findRequiredViewAsType(source, R.id.ivItemCardPic, "field 'ivItemCardPic'", ImageView.class);
      target.ulvvItemCardVideo = finder.findRequiredViewAsType(source, R.id.ulvvItemCardVideo, "field 'ulvvItemCardVideo'", UniversalVideoView.class);
      target.umclItemCard = finder.findRequiredViewAsType(source, R.id.umclItemCard, "field 'umclItemCard'", UniversalMediaController.class);
      target.flItemCardVideo = finder.findRequiredViewAsType(source, R.id.flItemCardVideo, "field 'flItemCardVideo'", FrameLayout.class);
      target.tvItemCardNum = finder.findRequiredViewAsType(source, R.id.tvItemCardNum, "field 'tvItemCardNum'", TextView.class);
      target.llItemCardPeople = finder.findRequiredViewAsType(source, R.id.llItemCardPeople, "field 'llItemCardPeople'", LinearLayout.class);
      target.sfavItemCard = finder.findRequiredViewAsType(source, R.id.sfavItemCard, "field 'sfavItemCard'", RelativeLayout.class);
      target.ivItemCardPLine = finder.findRequiredViewAsType(source, R.id.ivItemCardPLine, "field 'ivItemCardPLine'", ImageView.class);
      // The list order follows the ids: civItemCard1, 2 and 3 become indexes 0, 1 and 2.
      // CardAdapter.getView pairs index i with positive user i, so reordering these ids moves
      // avatars between slots.
      target.supportImageViews = Utils.listOf(
          (CircleImageView) finder.findRequiredView(source, R.id.civItemCard1, "field 'supportImageViews'"), 
          (CircleImageView) finder.findRequiredView(source, R.id.civItemCard2, "field 'supportImageViews'"), 
          (CircleImageView) finder.findRequiredView(source, R.id.civItemCard3, "field 'supportImageViews'"));
      // Same scheme for the other side: civItemCard4 to 6 become indexes 0 to 2, matched with
      // negative user i.
      target.againstImageViews = Utils.listOf(
          (CircleImageView) finder.findRequiredView(source, R.id.civItemCard4, "field 'againstImageViews'"), 
          (CircleImageView) finder.findRequiredView(source, R.id.civItemCard5, "field 'againstImageViews'"), 
          (CircleImageView) finder.findRequiredView(source, R.id.civItemCard6, "field 'againstImageViews'"));
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind reaches this check with the target already nulled at the end of the first
      // call, and throws instead of touching the holder again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvItemCardTitle = null;
      target.tvItemCardYears = null;
      target.tvItemCardLastTime = null;
      target.rlItemCard = null;
      target.ivItemCardPic = null;
      target.ulvvItemCardVideo = null;
      target.umclItemCard = null;
      target.flItemCardVideo = null;
      target.tvItemCardNum = null;
      target.llItemCardPeople = null;
      target.sfavItemCard = null;
      target.ivItemCardPLine = null;
      // Nulling the lists drops the references to all six circle images at once.
      target.supportImageViews = null;
      target.againstImageViews = null;

      // Clearing this reference puts the unbinder in the spent state that the check above rejects.
      this.target = null;
    }
  }
}
