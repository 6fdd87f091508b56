/*
 * Looks up each shared view of a people-list row by its resource id, stores it into the matching
 * field of a PeopleAdapter.ViewHolderBase, and clears those fields again on unbind. bind only
 * creates an InnerUnbinder, and that object's constructor does all the lookups. The unbinder keeps
 * the target so that unbind can null the same fields and then drop the target. The text, video and
 * figure binders extend both classes and add their own fields on top of these.
 */
package juli.me.sys.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.hdodenhof.circleimageview.CircleImageView;

import juli.me.sys.R;

public class PeopleAdapter$ViewHolderBase$$ViewBinder<T extends PeopleAdapter.ViewHolderBase> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Every lookup runs in the returned unbinder's constructor, so the bound fields and the object
    // that undoes them come into being together.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PeopleAdapter.ViewHolderBase> implements Unbinder {
    /**
     * Non-null from construction until the first unbind; subclass unbinders read it before calling
     * super.unbind.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails when the id is absent from source or the view is not of the
      // given class, and the quoted text names the field in that failure.
      target.civItemOtherInfo = finder.findRequiredViewAsType(source, R.id.civItemOtherInfo, "field 'civItemOtherInfo'", CircleImageView.class);
      target.tvItemOtherName = finder.findRequiredViewAsType(source, R.id.tvItemOtherName, "field 'tvItemOtherName'", TextView.class);
      target.tvItemOtherTime = finder.findRequiredViewAsType(source, R.id.tvItemOtherTime, "field 'tvItemOtherTime'", TextView.class);
      target.ivItemOtherCover = finder.findRequiredViewAsType(source, R.id.ivItemOtherCover, "field 'ivItemOtherCover'", ImageView.class);
      target.llItemOtherInfoLink = finder.findRequiredViewAsType(source, R.id.llItemOtherInfoLink, "field 'llItemOtherInfoLink'", LinearLayout.class);
      target.tvItemOtherCover = finder.findRequiredViewAsType(source, R.id.tvItemOtherCover, "field 'tvItemOtherCover'", TextView.class);
      target.llItemOtherShare = finder.findRequiredViewAsType(source, R.id.llItemOtherShare, "field 'llItemOtherShare'", LinearLayout.class);
      target.tvItemOtherLike = finder.findRequiredViewAsType(source, R.id.tvItemOtherLike, "field 'tvItemOtherLike'", TextView.class);
      target.llItemOtherLike = finder.findRequiredViewAsType(source, R.id.llItemOtherLike, "field 'llItemOtherLike'", LinearLayout.class);
      target.llItemOtherReview = finder.findRequiredViewAsType(source, R.id.llItemOtherReview, "field 'llItemOtherReview'", LinearLayout.class);
      target.ivItemOtherLike = finder.findRequiredViewAsType(source, R.id.ivItemOtherLike, "field 'ivItemOtherLike'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind on the same unbinder throws here, because the first one already cleared
      // the target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      target.civItemOtherInfo = null;
      target.tvItemOtherName = null;
      target.tvItemOtherTime = null;
      target.ivItemOtherCover = null;
      target.llItemOtherInfoLink = null;
      target.tvItemOtherCover = null;
      target.llItemOtherShare = null;
      target.tvItemOtherLike = null;
      target.llItemOtherLike = null;
      target.llItemOtherReview = null;
      target.ivItemOtherLike = null;

      // Dropping the target is what marks this unbinder as used.
      this.target = null;
    }
  }
}
