/*
 * Base fragment that runs a fixed sequence. onAttach stores the application and, when the host
 * implements OnFragmentInteractionListener, keeps the host as mListener. onCreateView takes the
 * root view from the subclass, binds Butter Knife fields on it and only then calls initView.
 * onDestroyView unbinds, and onDetach drops the listener.
 */
package juli.me.sys.fragment;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment 基类：子类在 getRootView 里给出布局，视图绑定之后在 initView 里初始化。
 */
public abstract class BaseFragment extends Fragment {

    protected Application mApplication;
    /**
     * The host activity when it implements OnFragmentInteractionListener, else null.
     */
    protected OnFragmentInteractionListener mListener;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mApplication = (Application) context.getApplicationContext();
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view returned here is both what Butter Knife binds and what the fragment shows, so
        // getRootView must return the inflated root and not attach it to container.
        View view = getRootView(inflater, container, savedInstanceState);
        // 绑定控件
        unbinder = ButterKnife.bind(this, view);
        initView(view, savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers onDestroyView with no view ever created. Unbinding clears the
        // bound fields so they no longer point into the destroyed views, and resetting unbinder
        // keeps a second call from unbinding twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach mListener is null, so subclasses must check it before calling it.
        mListener = null;
    }

    /**
     * 返回 Fragment 的根布局
     */
    protected abstract View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 控件初始化，此时控件已绑定
     */
    protected abstract void initView(View view, @Nullable Bundle savedInstanceState);

    /**
     * Implemented by the activities that host fragments which hand something back.
     */
    public interface OnFragmentInteractionListener {
        /**
         * EmojiIconGridFragment passes the chosen figure's address through this call.
         */
        void onFragmentInteraction(Uri uri);
    }
}
