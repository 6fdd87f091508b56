/*
 * Looks up the ten views shared by every review row by id in the source, checks each one's type
 * and stores it in the matching field of the holder, and clears those fields again on unbind. bind
 * only creates an InnerUnbinder, and the lookups happen in its constructor. The unbinder keeps the
 * target so that unbind can null the same fields later. Each subclass's unbinder calls this
 * constructor before it looks up its own extra view, so the shared views are always set first.
 * Unbind works once: after it, the target is gone and a second call throws.
 */
package juli.me.sys.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rockerhieu.emojicon.EmojiconTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import juli.me.sys.R;
import juli.me.sys.widget.VoiceView;

public class MsgReviewAdapter$VHBase$$ViewBinder<T extends MsgReviewAdapter.VHBase> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the holder from bind until unbind. A null target marks the bindings as already
     * cleared, and the guard in unbind relies on that.
     */
    protected static class InnerUnbinder<T extends MsgReviewAdapter.VHBase> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Every lookup here is required. A missing id or a view of the wrong class fails at
            // this point, with the quoted field name in the message, instead of leaving the field
            // null for later code.
            target.civItemReplyInfo = finder.findRequiredViewAsType(source, R.id.civItemReplyInfo, "field 'civItemReplyInfo'", CircleImageView.class);
            target.tvItemReplyName = finder.findRequiredViewAsType(source, R.id.tvItemReplyName, "field 'tvItemReplyName'", TextView.class);
            target.tvItemReplyTime = finder.findRequiredViewAsType(source, R.id.tvItemReplyTime, "field 'tvItemReplyTime'", TextView.class);
            target.ivItemReplySex = finder.findRequiredViewAsType(source, R.id.ivItemReplySex, "field 'ivItemReplySex'", ImageView.class);
            target.tvItemReplyLevelInfo = finder.findRequiredViewAsType(source, R.id.tvItemReplyLevelInfo, "field 'tvItemReplyLevelInfo'", TextView.class);
            target.tvItemReplyReply = finder.findRequiredViewAsType(source, R.id.tvItemReplyReply, "field 'tvItemReplyReply'", TextView.class);
            target.tvItemReplyTig = finder.findRequiredViewAsType(source, R.id.tvItemReplyTig, "field 'tvItemReplyTig'", TextView.class);
            target.tvItemReplyInfoMyContent = finder.findRequiredViewAsType(source, R.id.tvItemReplyInfoMyContent, "field 'tvItemReplyInfoMyContent'", EmojiconTextView.class);
            target.ivItemReplyInfoMyContent = finder.findRequiredViewAsType(source, R.id.ivItemReplyInfoMyContent, "field 'ivItemReplyInfoMyContent'", ImageView.class);
            target.replyVoiceView = finder.findRequiredViewAsType(source, R.id.replyVoiceView, "field 'replyVoiceView'", VoiceView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.civItemReplyInfo = null;
            target.tvItemReplyName = null;
            target.tvItemReplyTime = null;
            target.ivItemReplySex = null;
            target.tvItemReplyLevelInfo = null;
            target.tvItemReplyReply = null;
            target.tvItemReplyTig = null;
            target.tvItemReplyInfoMyContent = null;
            target.ivItemReplyInfoMyContent = null;
            target.replyVoiceView = null;

            // The target is cleared last, after all its fields. A repeated unbind then reaches the
            // guard above and throws, rather than nulling fields of a holder that was already
            // released.
            this.target = null;
        }
    }
}
