/*
 * Binds the views that every comment row shares. For each field it looks up a required child of
 * the row view by id, casts it to the field's type and stores it in the holder; unbind() sets the
 * same fields back to null. All lookups happen in the InnerUnbinder constructor, so a failed
 * lookup stops construction. The binders for text, voice and image rows extend both classes and
 * add their own fields.
 */
package juli.me.sys.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.hdodenhof.circleimageview.CircleImageView;

import juli.me.sys.R;

public class HotReplyActivity$HotReviewAdapter$VHBase$$ViewBinder<T extends HotReplyActivity.HotReviewAdapter.VHBase> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends HotReplyActivity.HotReviewAdapter.VHBase> implements Unbinder {
    /**
     * The holder being bound; it is null after unbind(), which is how a second unbind() is
     * detected.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails if the row layout lacks this id or the view has another type,
      // and the quoted string names the field in that error.
      target.ivItemWebContentAvatar = finder.findRequiredViewAsType(source, R.id.ivItemWebContentAvatar, "field 'ivItemWebContentAvatar'", CircleImageView.class);
      target.tvItemWebContentName = finder.findRequiredViewAsType(source, R.id.tvItemWebContentName, "field 'tvItemWebContentName'", TextView.class);
      target.ivItemWebContentSex = finder.findRequiredViewAsType(source, R.id.ivItemWebContentSex, "field 'ivItemWebContentSex'", ImageView.class);
      target.tvItemWebContentLevel = finder.findRequiredViewAsType(source, R.id.tvItemWebContentLevel, "field 'tvItemWebContentLevel'", TextView.class);
      target.ivItemWebContentLike = finder.findRequiredViewAsType(source, R.id.ivItemWebContentLike, "field 'ivItemWebContentLike'", ImageView.class);
      target.tvItemWebContentNum = finder.findRequiredViewAsType(source, R.id.tvItemWebContentNum, "field 'tvItemWebContentNum'", TextView.class);
      target.tvItemWebContentTime = finder.findRequiredViewAsType(source, R.id.tvItemWebContentTime, "field 'tvItemWebContentTime'", TextView.class);
      target.tvItemWebContentDel = finder.findRequiredViewAsType(source, R.id.tvItemWebContentDel, "field 'tvItemWebContentDel'", TextView.class);
      target.tvItemWebContentReply = finder.findRequiredViewAsType(source, R.id.tvItemWebContentReply, "field 'tvItemWebContentReply'", TextView.class);
      target.rlItemWebContent = finder.findRequiredViewAsType(source, R.id.rlItemWebContent, "field 'rlItemWebContent'", RelativeLayout.class);
      target.ivItemWebContentSign = finder.findRequiredViewAsType(source, R.id.ivItemWebContentSign, "field 'ivItemWebContentSign'", ImageView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind() on the same unbinder throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivItemWebContentAvatar = null;
      target.tvItemWebContentName = null;
      target.ivItemWebContentSex = null;
      target.tvItemWebContentLevel = null;
      target.ivItemWebContentLike = null;
      target.tvItemWebContentNum = null;
      target.tvItemWebContentTime = null;
      target.tvItemWebContentDel = null;
      target.tvItemWebContentReply = null;
      target.rlItemWebContent = null;
      target.ivItemWebContentSign = null;

      // Clearing the reference last lets subclasses read it before they call super.unbind(), and
      // marks this unbinder as used.
      this.target = null;
    }
  }
}
