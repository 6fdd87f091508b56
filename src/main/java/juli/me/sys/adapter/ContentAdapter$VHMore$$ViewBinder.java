/*
 * Binds the footer frame, progress bar and text of the list's load-more row to a VHMore holder and
 * clears them on unbind. It does not extend the shared row binder, because the footer has none of
 * the review row's views.
 */
package juli.me.sys.adapter;

import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import juli.me.sys.R;

/**
 * Binds the load-more footer of the topic screen's review list.
 */
public class ContentAdapter$VHMore$$ViewBinder<T extends ContentAdapter.VHMore> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends ContentAdapter.VHMore> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // The field names differ from the ids: footer_layout, load_progress_bar and text_more
            // fill flMore, progressBar and textMore.
            target.flMore = finder.findRequiredViewAsType(source, R.id.footer_layout, "field 'flMore'", FrameLayout.class);
            target.progressBar = finder.findRequiredViewAsType(source, R.id.load_progress_bar, "field 'progressBar'", ProgressBar.class);
            target.textMore = finder.findRequiredViewAsType(source, R.id.text_more, "field 'textMore'", TextView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // A second unbind throws because target is already null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.flMore = null;
            target.progressBar = null;
            target.textMore = null;

            this.target = null;
        }
    }
}
