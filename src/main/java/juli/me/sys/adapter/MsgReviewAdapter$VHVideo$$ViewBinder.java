/*
 * Extends the shared row binder with the voice view of the voice row. The parent binds the common
 * fields, then voiceView is looked up as a required VoiceView. Unbind clears the parent's fields
 * first and then this one.
 */
package juli.me.sys.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import juli.me.sys.R;
import juli.me.sys.widget.VoiceView;

public class MsgReviewAdapter$VHVideo$$ViewBinder<T extends MsgReviewAdapter.VHVideo> extends MsgReviewAdapter$VHBase$$ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends MsgReviewAdapter.VHVideo> extends MsgReviewAdapter$VHBase$$ViewBinder.InnerUnbinder<T> {
        protected InnerUnbinder(T target, Finder finder, Object source) {
            super(target, finder, source);

            target.voiceView = finder.findRequiredViewAsType(source, R.id.voiceView, "field 'voiceView'", VoiceView.class);
        }

        @Override public void unbind() {
            // Reading this.target before super.unbind() matters here: the parent nulls it, so
            // voiceView is reached through this local copy instead.
            T target = this.target;

            super.unbind();

            target.voiceView = null;
        }
    }
}
