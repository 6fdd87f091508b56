// Stand-in for the CBDialog library's CBDialogBuilder (com.zhl.cbdialog; not served on Maven
// Central): builds a Dialog from the given layout. Its buttons are the views with the ids
// "dialog_posi_btn" (confirm) and "dialog_neg_btn" (cancel) when the layout has them, else the
// first and second Button in it; a layout without any Button gets a confirm button added under it.
package com.zhl.cbdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CBDialogBuilder {
    /** Animation constant for setDialogAnimation: the platform's dialog animation. */
    public static final int DIALOG_ANIM_NORMAL = 0;

    /** whichBtn values passed to onDialogbtnClickListener. */
    private static final int BUTTON_CONFIRM = 0;
    private static final int BUTTON_CANCEL = 1;

    public interface onDialogbtnClickListener {
        void onDialogbtnClick(Context context, Dialog dialog, int whichBtn);
    }

    private final Context context;
    private final int layoutId;
    private final float widthRatio;
    private boolean touchOutsideCancelable = true;
    private boolean showCancelButton = true;
    private String confirmText;
    private int location = Gravity.CENTER;
    private int animation = DIALOG_ANIM_NORMAL;
    private boolean autoDismiss = true;
    private onDialogbtnClickListener listener;

    public CBDialogBuilder(Context context, int layoutId, float widthRatio) {
        this.context = context;
        this.layoutId = layoutId;
        this.widthRatio = widthRatio;
    }

    public CBDialogBuilder setTouchOutSideCancelable(boolean cancelable) {
        this.touchOutsideCancelable = cancelable;
        return this;
    }

    public CBDialogBuilder showCancelButton(boolean show) {
        this.showCancelButton = show;
        return this;
    }

    public CBDialogBuilder setConfirmButtonText(String text) {
        this.confirmText = text;
        return this;
    }

    /**
     * Where the dialog sits, as android.view.Gravity flags; a value that names no side (such as
     * 10) keeps it centred.
     */
    public CBDialogBuilder setDialoglocation(int location) {
        this.location = location;
        return this;
    }

    /** autoDismiss: the dialog closes after a button is clicked and the listener ran. */
    public CBDialogBuilder setButtonClickListener(boolean autoDismiss, onDialogbtnClickListener listener) {
        this.autoDismiss = autoDismiss;
        this.listener = listener;
        return this;
    }

    public CBDialogBuilder setDialogAnimation(int animation) {
        this.animation = animation;
        return this;
    }

    public Dialog create() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View content = LayoutInflater.from(context).inflate(layoutId, null, false);

        List<Button> found = new ArrayList<>();
        collectButtons(content, found);
        TextView confirm = byName(content, "dialog_posi_btn");
        TextView cancel = byName(content, "dialog_neg_btn");
        if (confirm == null && !found.isEmpty()) {
            confirm = found.get(0);
        }
        if (cancel == null && found.size() > 1) {
            cancel = found.get(1) == confirm ? null : found.get(1);
        }
        View root = content;
        if (confirm == null) {
            LinearLayout wrapper = new LinearLayout(context);
            wrapper.setOrientation(LinearLayout.VERTICAL);
            wrapper.addView(content);
            Button button = new Button(context);
            button.setText("确定");
            wrapper.addView(button);
            confirm = button;
            root = wrapper;
        }
        if (confirmText != null) {
            confirm.setText(confirmText);
        }
        bind(dialog, confirm, BUTTON_CONFIRM);
        if (cancel != null) {
            cancel.setVisibility(showCancelButton ? View.VISIBLE : View.GONE);
            bind(dialog, cancel, BUTTON_CANCEL);
        }

        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(touchOutsideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) (metrics.widthPixels * widthRatio);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            int horizontal = location & Gravity.HORIZONTAL_GRAVITY_MASK;
            boolean named = (location & Gravity.VERTICAL_GRAVITY_MASK) != 0 || horizontal == Gravity.LEFT
                    || horizontal == Gravity.RIGHT || horizontal == Gravity.CENTER_HORIZONTAL;
            params.gravity = named ? location : Gravity.CENTER;
            params.windowAnimations = animation == DIALOG_ANIM_NORMAL ? android.R.style.Animation_Dialog : 0;
            window.setAttributes(params);
        }
        return dialog;
    }

    private void bind(final Dialog dialog, View button, final int which) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDialogbtnClick(context, dialog, which);
                }
                if (autoDismiss || which == BUTTON_CANCEL) {
                    dialog.dismiss();
                }
            }
        });
    }

    private TextView byName(View root, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        View view = id == 0 ? null : root.findViewById(id);
        return view instanceof TextView ? (TextView) view : null;
    }

    private static void collectButtons(View view, List<Button> out) {
        if (view instanceof Button) {
            out.add((Button) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectButtons(group.getChildAt(i), out);
            }
        }
    }
}
