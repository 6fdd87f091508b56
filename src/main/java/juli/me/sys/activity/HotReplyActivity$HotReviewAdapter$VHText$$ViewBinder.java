/*
 * Adds the text body view to the shared comment-row binding. The constructor binds the base fields
 * and then this one; unbind() clears the base fields before this one.
 */
package juli.me.sys.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import juli.me.sys.R;

public class HotReplyActivity$HotReviewAdapter$VHText$$ViewBinder<T extends HotReplyActivity.HotReviewAdapter.VHText> extends HotReplyActivity$HotReviewAdapter$VHBase$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends HotReplyActivity.HotReviewAdapter.VHText> extends HotReplyActivity$HotReviewAdapter$VHBase$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      target.tvItemWebContent = finder.findRequiredViewAsType(source, R.id.tvItemWebContent, "field 'tvItemWebContent'", TextView.class);
    }

    @Override public void unbind() {
      // Read first because super.unbind() sets this.target to null.
      T target = this.target;

      super.unbind();

      target.tvItemWebContent = null;
    }
  }
}
