/*
 * Adds loading, fail and empty state views on top of the toolbar base for subclasses to share.
 * They are bound through this class's binder, so every subclass layout must supply all three ids.
 */
package juli.me.sys.activity.base;

import android.widget.LinearLayout;

import butterknife.BindView;

import juli.me.sys.R;
import juli.me.sys.widget.EmptyLayout;
import juli.me.sys.widget.FailLayout;

public abstract class ToolBarLoadingActivity extends ToolBarActivity {
    @BindView(R.id.loading)
    protected LinearLayout loading;
    @BindView(R.id.fail)
    protected FailLayout fail;
    @BindView(R.id.empty)
    protected EmptyLayout empty;

}
