/*
 * Extends the shared row binder with the still image and the GIF view of an expression row; the
 * parent constructor binds the shared views first.
 */
package juli.me.sys.adapter;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import juli.me.sys.R;

import pl.droidsonroids.gif.GifTextureView;

/**
 * Adds the figure views (still image and GIF) on top of the shared row bindings.
 */
public class ContentAdapter$VHExpression$$ViewBinder<T extends ContentAdapter.VHExpression> extends ContentAdapter$VHBase$$ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends ContentAdapter.VHExpression> extends ContentAdapter$VHBase$$ViewBinder.InnerUnbinder<T> {
        protected InnerUnbinder(T target, Finder finder, Object source) {
            // The parent binds the shared views first, so a failed shared lookup stops before the
            // figure views are looked up.
            super(target, finder, source);

            target.ivItemWebContent = finder.findRequiredViewAsType(source, R.id.ivItemWebContent, "field 'ivItemWebContent'", ImageView.class);
            target.gifItemWebContent = finder.findRequiredViewAsType(source, R.id.gifItemWebContent, "field 'gifItemWebContent'", GifTextureView.class);
        }

        @Override public void unbind() {
            // Read before super.unbind(), which clears this.target.
            T target = this.target;

            // On a second call super.unbind() throws before the null target below is used.
            super.unbind();

            target.ivItemWebContent = null;
            target.gifItemWebContent = null;
        }
    }
}
