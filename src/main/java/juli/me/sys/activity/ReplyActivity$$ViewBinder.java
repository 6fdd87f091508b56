/*
 * Binds ReplyActivity's list and refresh layout on top of the parent binder's views. Construction
 * first runs the parent's lookups, then finds both views by id, requiring each and checking its
 * type; unbind nulls both fields after the parent unbinds.
 */
package juli.me.sys.activity;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.demievil.library.RefreshLayout;

import juli.me.sys.R;
import juli.me.sys.activity.base.ToolBarLoadingActivity$$ViewBinder;

public class ReplyActivity$$ViewBinder<T extends juli.me.sys.activity.ReplyActivity> extends ToolBarLoadingActivity$$ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends juli.me.sys.activity.ReplyActivity> extends ToolBarLoadingActivity$$ViewBinder.InnerUnbinder<T> {
        protected InnerUnbinder(T target, Finder finder, Object source) {
            super(target, finder, source);

            target.lvActivityReply = finder.findRequiredViewAsType(source, R.id.lvActivityReply, "field 'lvActivityReply'", ListView.class);
            target.scActivityReply = finder.findRequiredViewAsType(source, R.id.scActivityReply, "field 'scActivityReply'", RefreshLayout.class);
        }

        @Override public void unbind() {
            // The target is read into a local before super.unbind() so the two fields are still
            // cleared on the same activity, whatever the parent does with its own reference.
            T target = this.target;

            super.unbind();
            target.lvActivityReply = null;
            target.scActivityReply = null;
        }
    }
}
