/*
 * Extends the shared row binder with the emoji text view of the text row. The parent constructor
 * binds the shared fields first and then tvItemReplyInfoContent. On unbind, the parent clears its
 * fields before this class clears the extra one.
 */
package juli.me.sys.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rockerhieu.emojicon.EmojiconTextView;

import juli.me.sys.R;

public class MsgReviewAdapter$VHText$$ViewBinder<T extends MsgReviewAdapter.VHText> extends MsgReviewAdapter$VHBase$$ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends MsgReviewAdapter.VHText> extends MsgReviewAdapter$VHBase$$ViewBinder.InnerUnbinder<T> {
        protected InnerUnbinder(T target, Finder finder, Object source) {
            super(target, finder, source);

            target.tvItemReplyInfoContent = finder.findRequiredViewAsType(source, R.id.tvItemReplyInfoContent, "field 'tvItemReplyInfoContent'", EmojiconTextView.class);
        }

        @Override public void unbind() {
            // The local copy is taken before the parent clears this.target. The extra field is
            // nulled through that copy once the shared fields are cleared.
            T target = this.target;

            super.unbind();

            target.tvItemReplyInfoContent = null;
        }
    }
}
