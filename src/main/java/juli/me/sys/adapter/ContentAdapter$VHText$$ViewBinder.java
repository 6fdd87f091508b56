/*
 * Extends the shared row binder with the text content view of a text review row, binding the
 * shared views first and clearing them first on unbind.
 */
package juli.me.sys.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import juli.me.sys.R;

/**
 * Adds the text content view on top of the shared row bindings.
 */
public class ContentAdapter$VHText$$ViewBinder<T extends ContentAdapter.VHText> extends ContentAdapter$VHBase$$ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends ContentAdapter.VHText> extends ContentAdapter$VHBase$$ViewBinder.InnerUnbinder<T> {
        protected InnerUnbinder(T target, Finder finder, Object source) {
            // The shared views bind first; the text view lookup runs only if all of those succeed.
            super(target, finder, source);

            target.tvItemWebContent = finder.findRequiredViewAsType(source, R.id.tvItemWebContent, "field 'tvItemWebContent'", TextView.class);
        }

        @Override public void unbind() {
            // Read before super.unbind(), which clears this.target.
            T target = this.target;

            // On a repeated unbind this throws before the null target below is touched.
            super.unbind();

            target.tvItemWebContent = null;
        }
    }
}
