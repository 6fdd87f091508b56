/*
 * Binds the eight view fields of a list-row holder to the views found by id in a source, and
 * clears them again. bind hands back an InnerUnbinder whose constructor does every lookup at once.
 * unbind nulls each field and then its own target reference, so the bindings can be released only
 * once.
 */
package juli.me.sys.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.hdodenhof.circleimageview.CircleImageView;

import juli.me.sys.R;
import juli.me.sys.widget.VoiceView;

public class MsgLikeAdapter$ViewHolder$$ViewBinder<T extends MsgLikeAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Each call builds a fresh unbinder that is tied to this one target; the view lookups happen
   * during that construction.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MsgLikeAdapter.ViewHolder> implements Unbinder {
    protected T target;

    /**
     * The quoted field name is passed with each id so that the finder can name the field in the
     * error it raises when a required view is absent or has another type.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.civItemLike = finder.findRequiredViewAsType(source, R.id.civItemLike, "field 'civItemLike'", CircleImageView.class);
      target.tvItemLikeName = finder.findRequiredViewAsType(source, R.id.tvItemLikeName, "field 'tvItemLikeName'", TextView.class);
      target.tvItemLikeLike = finder.findRequiredViewAsType(source, R.id.tvItemLikeLike, "field 'tvItemLikeLike'", TextView.class);
      target.tvItemLikeTime = finder.findRequiredViewAsType(source, R.id.tvItemLikeTime, "field 'tvItemLikeTime'", TextView.class);
      target.tvItemLikeTig = finder.findRequiredViewAsType(source, R.id.tvItemLikeTig, "field 'tvItemLikeTig'", TextView.class);
      target.tvItemLikeContent = finder.findRequiredViewAsType(source, R.id.tvItemLikeContent, "field 'tvItemLikeContent'", TextView.class);
      target.ivItemLikeExpression = finder.findRequiredViewAsType(source, R.id.ivItemLikeExpression, "field 'ivItemLikeExpression'", ImageView.class);
      target.voiceView = finder.findRequiredViewAsType(source, R.id.voiceView, "field 'voiceView'", VoiceView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // The target reference doubles as a used flag: it is set to null at the end of this method,
      // so a second call fails here instead of quietly doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.civItemLike = null;
      target.tvItemLikeName = null;
      target.tvItemLikeLike = null;
      target.tvItemLikeTime = null;
      target.tvItemLikeTig = null;
      target.tvItemLikeContent = null;
      target.ivItemLikeExpression = null;
      target.voiceView = null;

      this.target = null;
    }
  }
}
