/*
 * Separates user toggles from programmatic ones. Each constructor installs an internal
 * checked-change listener that forwards a change only while settingFromCode is false, so
 * setSwitchOn can update the state silently.
 */
package juli.me.sys.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关：用户拨动时回调 OnSwitchChangedListener；代码里用 setSwitchOn 设置状态时不回调。
 */
public class MySwitch extends SwitchCompat {
    private OnSwitchChangedListener onSwitchChangedListener;
    private boolean settingFromCode;

    public MySwitch(Context context) {
        super(context);
        // Each constructor calls super rather than another constructor, so init has to be repeated
        // in each.
        init();
    }

    public MySwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MySwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // This listener is the only route to OnSwitchChangedListener; a caller that sets its own
        // checked-change listener replaces it.
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!settingFromCode && onSwitchChangedListener != null) {
                    onSwitchChangedListener.onSwitchChanged(isChecked);
                }
            }
        });
    }

    public void setOnSwitchChangedListener(OnSwitchChangedListener onSwitchChangedListener) {
        this.onSwitchChangedListener = onSwitchChangedListener;
    }

    /**
     * Shows the state without telling the listener, so a screen can reflect the server's state.
     */
    public void setSwitchOn(boolean on) {
        // setChecked calls the listener synchronously, so the flag needs to be raised only around
        // this call; if the state does not change, no callback happens at all.
        settingFromCode = true;
        setChecked(on);
        settingFromCode = false;
    }

    public interface OnSwitchChangedListener {
        void onSwitchChanged(boolean status);
    }
}
