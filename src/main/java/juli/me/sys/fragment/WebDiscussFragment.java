/*
 * A fragment that only inflates the fragment_past_topic layout; initView adds nothing, so the
 * screen shows exactly what that layout defines.
 */
package juli.me.sys.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import juli.me.sys.R;

/**
 * 说明：往期话题
 */
public class WebDiscussFragment extends BaseFragment {

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_past_topic,container,false);
    }

    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {
    }

}
