/*
 * Lets an adapter that wraps another RecyclerView adapter hand back the inner one.
 */
package juli.me.sys.helper;

import android.support.v7.widget.RecyclerView;

public interface WrapperAdapter {
    RecyclerView.Adapter getWrappedAdapter();
}
