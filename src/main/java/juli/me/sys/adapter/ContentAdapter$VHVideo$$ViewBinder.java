/*
 * Binds the video row's voice view for Butter Knife on top of the base row binder. bind creates an
 * InnerUnbinder whose constructor first lets the base class bind the shared row views and then
 * looks up voiceView. unbind lets the base class clear the shared fields first and then nulls
 * voiceView.
 */
package juli.me.sys.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import juli.me.sys.R;
import juli.me.sys.widget.VoiceView;

/**
 * Adds the voice view on top of the shared row bindings.
 */
public class ContentAdapter$VHVideo$$ViewBinder<T extends ContentAdapter.VHVideo> extends ContentAdapter$VHBase$$ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends ContentAdapter.VHVideo> extends ContentAdapter$VHBase$$ViewBinder.InnerUnbinder<T> {
        protected InnerUnbinder(T target, Finder finder, Object source) {
            super(target, finder, source);

            // findRequiredViewAsType throws when the inflated row lacks R.id.voiceView, so every
            // layout bound as a VHVideo must contain a VoiceView under that id.
            target.voiceView = finder.findRequiredViewAsType(source, R.id.voiceView, "field 'voiceView'", VoiceView.class);
        }

        @Override public void unbind() {
            // Read before super.unbind(), which clears this.target.
            T target = this.target;

            super.unbind();

            target.voiceView = null;
        }
    }
}
