/*
 * Extends the shared row binder with the content image view of the image row. The parent
 * constructor fills the shared fields first, then ivItemReplyInfoContent is looked up, and unbind
 * clears both.
 */
package juli.me.sys.adapter;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import juli.me.sys.R;

public class MsgReviewAdapter$VHExpression$$ViewBinder<T extends MsgReviewAdapter.VHExpression> extends MsgReviewAdapter$VHBase$$ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends MsgReviewAdapter.VHExpression> extends MsgReviewAdapter$VHBase$$ViewBinder.InnerUnbinder<T> {
        protected InnerUnbinder(T target, Finder finder, Object source) {
            super(target, finder, source);

            target.ivItemReplyInfoContent = finder.findRequiredViewAsType(source, R.id.ivItemReplyInfoContent, "field 'ivItemReplyInfoContent'", ImageView.class);
        }

        @Override public void unbind() {
            // The target is copied before super.unbind(), because the parent sets this.target to
            // null. Without the copy, the extra field could no longer be reached to clear it.
            T target = this.target;

            super.unbind();

            target.ivItemReplyInfoContent = null;
        }
    }
}
