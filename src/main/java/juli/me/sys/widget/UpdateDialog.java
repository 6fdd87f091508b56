/*
 * Builds an upgrade prompt dialog. A Builder collects a title, content, a formatted package size
 * and two button labels with listeners, then create() inflates widget_update, fills its text views
 * and wires the buttons. Each button listener receives the built dialog and the DialogInterface
 * constant for its button, so callers decide whether to dismiss it. Setters can be called in any
 * order; create() reads whatever is set at that moment, and unset text fields are passed to
 * setText as null.
 */
package juli.me.sys.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import juli.me.sys.R;
import juli.me.sys.utils.GlobalUtils;

/**
 * 自定义升级Dialog
 */
public class UpdateDialog extends Dialog {

    public UpdateDialog(Context context) {
        super(context);
    }

    public UpdateDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Each setter returns the same Builder so calls can be chained; nothing is checked until
     * create().
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String content;
        private String positiveButtonText;
        private String cancelButtonText;
        private OnClickListener positiveButtonClickListener;
        private OnClickListener cancelButtonClickListener;
        private String apkSize;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Stores a ready-made label rather than the raw byte count: the fixed prefix followed by
         * the size as formatted by GlobalUtils.convertFileSize.
         */
        public Builder setApkSize(long size) {
            this.apkSize = "版本大小:" + GlobalUtils.convertFileSize(size);
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText, OnClickListener listener) {
            // Context.getText returns a CharSequence that is cast to String, so the resource must
            // be plain, unstyled text.
            this.positiveButtonText = (String) context.getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Text and listener are applied separately in create(): a null or empty text keeps the
         * layout's own label, while a null listener leaves the button without a click handler.
         */
        public Builder setCancelButtonClickListener(String cancelText, OnClickListener listener) {
            this.cancelButtonText = cancelText;
            this.cancelButtonClickListener = listener;
            return this;
        }

        public UpdateDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The dialog is final so the anonymous click listeners below can hand it to the
            // caller's listener.
            final UpdateDialog dialog = new UpdateDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.widget_update, null);
            // Attaches the inflated layout at full width and wrapped height before its children
            // are filled in.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView) layout.findViewById(R.id.dialog_title)).setText(title);
            ((TextView) layout.findViewById(R.id.dialog_content)).setText(content);
            ((TextView) layout.findViewById(R.id.dialog_apk_size)).setText(apkSize);

            // set the confirm button
            if (positiveButtonText != null) {
                ((Button) layout.findViewById(R.id.dialog_posi_btn)).setText(positiveButtonText);
                // The positive listener is only wired when a label was also given, so a listener
                // set with null text has no effect.
                if (positiveButtonClickListener != null) {
                    layout.findViewById(R.id.dialog_posi_btn).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Nothing here dismisses the dialog; the caller's listener
                                    // gets it with BUTTON_POSITIVE and must dismiss it itself if
                                    // needed.
                                    positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            }

            // set the cancel button
            if (!TextUtils.isEmpty(cancelButtonText)) {
                ((Button) layout.findViewById(R.id.dialog_neg_btn)).setText(cancelButtonText);
            }
            // Unlike the positive button, the cancel listener is attached even when no cancel text
            // was set.
            if (cancelButtonClickListener != null) {
                layout.findViewById(R.id.dialog_neg_btn).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            }
                        });
            }
            dialog.setContentView(layout);
            return dialog;
        }

    }
}
