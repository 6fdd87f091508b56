// Stand-in for the TSnackbar library (not served on Maven Central): shows a message bar at the top
// of the window of the given view, coloured by its Prompt, and removes it after a short time.
package com.baiiu.tsnackbar;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TSnackbar {
    private static final int SHOW_MS = 2000;

    private final View anchor;
    private final CharSequence text;
    private final Prompt prompt;
    private TextView bar;

    private TSnackbar(View anchor, CharSequence text, Prompt prompt) {
        this.anchor = anchor;
        this.text = text;
        this.prompt = prompt;
    }

    public static TSnackbar make(View view, CharSequence text, Prompt prompt) {
        return new TSnackbar(view, text, prompt);
    }

    public void show() {
        final ViewGroup parent = findTop(anchor);
        if (parent == null) {
            return;
        }
        bar = new TextView(anchor.getContext());
        bar.setText(text);
        bar.setTextColor(Color.WHITE);
        bar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        bar.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                anchor.getResources().getDisplayMetrics());
        bar.setPadding(padding, padding, padding, padding);
        bar.setBackgroundColor(prompt == null ? Color.DKGRAY : prompt.getBackgroundColor());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        parent.addView(bar, params);
        final View shown = bar;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                parent.removeView(shown);
            }
        }, SHOW_MS);
    }

    /** The window's content frame (or, failing that, the root) that holds the view. */
    private static ViewGroup findTop(View view) {
        View root = view.getRootView();
        View content = root.findViewById(android.R.id.content);
        if (content instanceof FrameLayout) {
            return (ViewGroup) content;
        }
        return root instanceof FrameLayout ? (ViewGroup) root : null;
    }
}
