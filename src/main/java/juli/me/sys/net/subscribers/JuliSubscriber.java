/*
 * Adapts an RxJava subscription for screens: onStart shows a progress dialog through
 * ProgressDialogHandler, onNext hands each item to a SubscriberOnNextListener, and onCompleted or
 * onError dismisses the dialog. Errors go first to an optional SubscriberOnErrorListener. Unless
 * errorBySelf is set, the class then shows a message in a TSnackbar on the given view or in a
 * Toast on the context. For ApiException codes 501 and 502 it also clears stored preferences and
 * the ApiService, then opens login. The dialog handler exists only when a message string is
 * passed, and it holds this subscriber as its ProgressCancelListener, so the handler can call
 * onCancelProgress to end the subscription.
 */
package juli.me.sys.net.subscribers;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.baiiu.tsnackbar.Prompt;
import com.baiiu.tsnackbar.TSnackbar;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import juli.me.sys.exception.ApiException;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.progress.ProgressCancelListener;
import juli.me.sys.net.progress.ProgressDialogHandler;
import juli.me.sys.utils.GlobalUtils;
import juli.me.sys.utils.L;
import juli.me.sys.utils.SPUtils;

import rx.Subscriber;

public class JuliSubscriber<T> extends Subscriber<T> implements ProgressCancelListener {
    private SubscriberOnNextListener mSubscriberOnNextListener;
    private SubscriberOnErrorListener mSubscriberOnErrorListener;
    /**
     * Stays null unless a constructor taking msg was used, and is set to null by the first
     * dismiss, so show and dismiss do nothing after that.
     */
    private ProgressDialogHandler mProgressDialogHandler;
    private Context context;
    /**
     * When true and an error listener is set, onError stops after the listener and the dismiss,
     * skipping the built-in message and the login redirect.
     */
    private boolean errorBySelf;

    /**
     * Anchor for TSnackbar; when null, error messages fall back to a Toast on context.
     */
    private View view;

    /**
     * Base constructor: no dialog, no error listener, errorBySelf false and view null; every other
     * constructor chains down to it and sets one more field.
     */
    public JuliSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context){
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.context = context;
    }

    public JuliSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, SubscriberOnErrorListener mSubscriberOnErrorListener, Context context){
        this(mSubscriberOnNextListener,context);
        this.mSubscriberOnErrorListener = mSubscriberOnErrorListener;
    }

    public JuliSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, SubscriberOnErrorListener mSubscriberOnErrorListener,
                          boolean errorBySelf , Context context){
        this(mSubscriberOnNextListener,mSubscriberOnErrorListener,context);
        this.errorBySelf = errorBySelf;
    }

    public JuliSubscriber(SubscriberOnNextListener mSubscriberOnNextListener,
                          Context context, String msg){
        this(mSubscriberOnNextListener, context);
        // This subscriber is passed as the handler's cancel listener.
        mProgressDialogHandler = new ProgressDialogHandler(context, this, true, msg);
    }

    public JuliSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, SubscriberOnErrorListener mSubscriberOnErrorListener,
                          Context context, String msg){
        this(mSubscriberOnNextListener, context, msg);
        this.mSubscriberOnErrorListener = mSubscriberOnErrorListener;
    }

    public JuliSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, SubscriberOnErrorListener mSubscriberOnErrorListener,
                          boolean errorBySelf , Context context, String msg){
        this(mSubscriberOnNextListener, mSubscriberOnErrorListener, context, msg);
        this.errorBySelf = errorBySelf;
    }

    public JuliSubscriber(SubscriberOnNextListener mSubscriberOnNextListener,
                          Context context, String msg, View view){
        this(mSubscriberOnNextListener, context, msg);
        this.view = view;
    }

    public JuliSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, SubscriberOnErrorListener mSubscriberOnErrorListener,
                          Context context, String msg, View view){
        this(mSubscriberOnNextListener, context, msg, view);
        this.mSubscriberOnErrorListener = mSubscriberOnErrorListener;
    }

    public JuliSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, SubscriberOnErrorListener mSubscriberOnErrorListener,
                          boolean errorBySelf , Context context, String msg, View view){
        this(mSubscriberOnNextListener, mSubscriberOnErrorListener, context, msg, view);
        this.errorBySelf = errorBySelf;
    }

    private void showProgressDialog(){
        if (mProgressDialogHandler != null) {
            // 1: show the progress dialog
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
        }
    }

    private void dismissProgressDialog(){
        if (mProgressDialogHandler != null) {
            // 2: dismiss the progress dialog
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
            // Clearing the field makes dismissal one-shot: a later dismiss sends no second
            // message, and a later show does nothing.
            mProgressDialogHandler=null;
        }
    }

    /**
     * Compared with the ApiException's localized message in onError, so the server code must
     * arrive as that exact text, e.g. "502".
     */
    private static final String STATUS_NEED_LOGIN = "502";
    private static final String STATUS_FAIL = "0";
    private static final String STATUS_FORBID = "503";
    private static final String STATUS_FORCE_EXIT = "501";


    /**
     * 订阅开始时调用
     * 显示ProgressDialog
     */
    @Override
    public void onStart() {
        showProgressDialog();
    }

    /**
     * 完成，隐藏ProgressDialog
     */
    @Override
    public void onCompleted() {
        dismissProgressDialog();
    }

    /**
     * 对错误进行统一处理
     * 隐藏ProgressDialog
     * @param e
     */
    @Override
    public void onError(Throwable e) {
        // When set, the listener always runs first; with errorBySelf false, the default handling
        // below still runs after it.
        if(mSubscriberOnErrorListener != null){
            mSubscriberOnErrorListener.onError(e);
            if(errorBySelf){
                dismissProgressDialog();
                return;
            }
        }

        // Timeout, connect failure and unknown host all show the same network message; a non-null
        // view picks the snackbar, otherwise a Toast is used.
        if(e instanceof SocketTimeoutException){
            if(view != null){
                TSnackbar.make(view,"网络中断，请检查您的网络状态", Prompt.ERROR).show();
            }else {
                Toast.makeText(context, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
            }
        } else if(e instanceof ConnectException){
            if(view != null){
                TSnackbar.make(view, "网络中断，请检查您的网络状态", Prompt.ERROR).show();
            }else {
                Toast.makeText(context, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
            }
        } else if(e instanceof UnknownHostException) {
            if(view != null){
                TSnackbar.make(view, "网络中断，请检查您的网络状态", Prompt.ERROR).show();
            }else {
                Toast.makeText(context, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
            }
        } else if(e instanceof ApiException){
            if(view != null){
                // The text shown comes from the exception's cause, while the ApiException's own
                // message is the one matched against status codes below.
                TSnackbar.make(view, e.getCause().getMessage(), Prompt.ERROR).show();
            }else {
                Toast.makeText(context, e.getCause().getMessage(), Toast.LENGTH_SHORT).show();
            }

            // Status codes are matched against the exception message text. Both codes call
            // SPUtils.clear and ApiService.clean, dismiss the dialog, then jump to login and return.
            if(e.getLocalizedMessage().equals(STATUS_FORCE_EXIT) || e.getLocalizedMessage().equals(STATUS_NEED_LOGIN)) {
                SPUtils.clear(context);
                ApiService.getInstance().clean();
                dismissProgressDialog();
                GlobalUtils.jumpToLogin(context);
                // Other ApiException codes fall through to the dismiss at the end of the method.
                return;
            }
        } else {
            // Other error types show nothing to the user; only L.e is called.
            L.e(e.getLocalizedMessage());
        }
        dismissProgressDialog();

    }

    /**
     * 将onNext方法中的返回结果交给Activity或Fragment自己处理
     *
     * @param t 创建Subscriber时的泛型类型
     */
    @Override
    public void onNext(T t) {
        // Items are dropped when no next listener was given; the listener is raw-typed, so T is
        // passed through unchecked.
        if (mSubscriberOnNextListener != null) {
            mSubscriberOnNextListener.onNext(t);
        }
    }

    @Override
    public void onCancelProgress() {
        // Ends the subscription, so no further items or terminal events reach this subscriber; the
        // dialog itself is not dismissed here.
        if (!this.isUnsubscribed()) {
            this.unsubscribe();
        }
    }

}
