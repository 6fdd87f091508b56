/*
 * Binds the views shared by the review rows to a VHBase holder and clears all of them on unbind.
 * The text and expression row binders extend this class and its InnerUnbinder. They call its
 * constructor first and its unbind before clearing their own fields, so these shared fields are
 * set first and cleared first.
 */
package juli.me.sys.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.hdodenhof.circleimageview.CircleImageView;

import juli.me.sys.R;

/**
 * Binds the views shared by the topic screen's review rows. Every id is required.
 */
public class ContentAdapter$VHBase$$ViewBinder<T extends ContentAdapter.VHBase> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Protected and generic in T, so row-type binders can subclass it and reuse this setup.
     */
    protected static class InnerUnbinder<T extends ContentAdapter.VHBase> implements Unbinder {
        /**
         * Also serves as the unbind guard: null here means the bindings have already been cleared.
         */
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // A plain View lookup, so any view class at this id is accepted; the other fields use
            // typed lookups that fail on a mismatched class.
            target.bottomLine = finder.findRequiredView(source, R.id.vItemBottomLine, "field 'bottomLine'");
            // hotLine is bound from the rlItemBottomLine id and must be a RelativeLayout.
            target.hotLine = finder.findRequiredViewAsType(source, R.id.rlItemBottomLine, "field 'hotLine'", RelativeLayout.class);
            target.ivItemWebContentSex = finder.findRequiredViewAsType(source, R.id.ivItemWebContentSex, "field 'ivItemWebContentSex'", ImageView.class);
            target.ivItemWebContentAvatar = finder.findRequiredViewAsType(source, R.id.ivItemWebContentAvatar, "field 'ivItemWebContentAvatar'", CircleImageView.class);
            target.tvItemWebContentName = finder.findRequiredViewAsType(source, R.id.tvItemWebContentName, "field 'tvItemWebContentName'", TextView.class);
            target.tvItemWebContentLevel = finder.findRequiredViewAsType(source, R.id.tvItemWebContentLevel, "field 'tvItemWebContentLevel'", TextView.class);
            target.ivItemWebContentLike = finder.findRequiredViewAsType(source, R.id.ivItemWebContentLike, "field 'ivItemWebContentLike'", ImageView.class);
            target.tvItemWebContentNum = finder.findRequiredViewAsType(source, R.id.tvItemWebContentNum, "field 'tvItemWebContentNum'", TextView.class);
            target.tvItemWebContentReply = finder.findRequiredViewAsType(source, R.id.tvItemWebContentReply, "field 'tvItemWebContentReply'", TextView.class);
            target.tvItemWebContentTime = finder.findRequiredViewAsType(source, R.id.tvItemWebContentTime, "field 'tvItemWebContentTime'", TextView.class);
            target.rlItemWebContent = finder.findRequiredViewAsType(source, R.id.rlItemWebContent, "field 'rlItemWebContent'", RelativeLayout.class);
            target.rlItemContentReply = finder.findRequiredViewAsType(source, R.id.rlItemContentReply, "field 'rlItemContentReply'", RelativeLayout.class);
            target.ivItemWebContentSign = finder.findRequiredViewAsType(source, R.id.ivItemWebContentSign, "field 'ivItemWebContentSign'", ImageView.class);
            target.tvItemWebContentDel = finder.findRequiredViewAsType(source, R.id.tvItemWebContentDel, "field 'tvItemWebContentDel'", TextView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // Throws on a second call; the subclass unbinds rely on this check to stop before they
            // touch their own fields.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.bottomLine = null;
            target.hotLine = null;
            target.ivItemWebContentSex = null;
            target.ivItemWebContentAvatar = null;
            target.tvItemWebContentName = null;
            target.tvItemWebContentLevel = null;
            target.ivItemWebContentLike = null;
            target.tvItemWebContentNum = null;
            target.tvItemWebContentReply = null;
            target.tvItemWebContentTime = null;
            target.rlItemWebContent = null;
            target.rlItemContentReply = null;
            target.ivItemWebContentSign = null;
            target.tvItemWebContentDel = null;

            // Cleared last, so the null guard only applies after every field has been released.
            this.target = null;
        }
    }
}
