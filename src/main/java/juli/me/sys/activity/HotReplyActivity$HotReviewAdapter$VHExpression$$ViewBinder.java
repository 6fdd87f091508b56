/*
 * Extends the shared comment-row binding with the two image views of an emoji or picture row: a
 * GIF view and a still image view, looked up after the base fields. unbind() clears the base
 * fields first, then these two.
 */
package juli.me.sys.activity;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import juli.me.sys.R;

import pl.droidsonroids.gif.GifTextureView;

public class HotReplyActivity$HotReviewAdapter$VHExpression$$ViewBinder<T extends HotReplyActivity.HotReviewAdapter.VHExpression> extends HotReplyActivity$HotReviewAdapter$VHBase$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends HotReplyActivity.HotReviewAdapter.VHExpression> extends HotReplyActivity$HotReviewAdapter$VHBase$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      // Looked up only after the base constructor finishes, so a missing shared view fails before
      // these are tried.
      target.gifItemWebContent = finder.findRequiredViewAsType(source, R.id.gifItemWebContent, "field 'gifItemWebContent'", GifTextureView.class);
      target.ivItemWebContent = finder.findRequiredViewAsType(source, R.id.ivItemWebContent, "field 'ivItemWebContent'", ImageView.class);
    }

    @Override public void unbind() {
      // Must be read before super.unbind(), which sets this.target to null.
      T target = this.target;

      super.unbind();

      target.gifItemWebContent = null;
      target.ivItemWebContent = null;
    }
  }
}
