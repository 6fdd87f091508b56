/*
 * Stand-in for the link builder library's LinkBuilder (see Link): marks every match of each
 * Link's pattern in a TextView's text with its colour, size, badge and click, after taking the
 * marker characters out where the Link asks for it.
 */
package com.klinker.android.link_builder;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ReplacementSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class LinkBuilder {

    private final TextView textView;
    private final List<Link> links = new ArrayList<>();

    private LinkBuilder(TextView textView) {
        this.textView = textView;
    }

    public static LinkBuilder on(TextView textView) {
        return new LinkBuilder(textView);
    }

    public LinkBuilder addLink(Link link) {
        links.add(link);
        return this;
    }

    public LinkBuilder addLinks(List<Link> links) {
        this.links.addAll(links);
        return this;
    }

    /** Applies the links to the text the view holds now, sets it back and returns it. */
    public CharSequence build() {
        SpannableStringBuilder text = new SpannableStringBuilder(textView.getText());
        for (Link link : links) {
            apply(text, link);
        }
        textView.setText(text);
        if (hasClick()) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return text;
    }

    private boolean hasClick() {
        for (Link link : links) {
            if (link.clickListener != null) {
                return true;
            }
        }
        return false;
    }

    private void apply(SpannableStringBuilder text, final Link link) {
        int from = 0;
        while (true) {
            Matcher matcher = link.pattern.matcher(text);
            if (!matcher.find(from)) {
                return;
            }
            int start = matcher.start();
            int end = matcher.end();
            if (link.removeIdentify && link.removeIdentifyStr != null && !link.removeIdentifyStr.isEmpty()) {
                String shown = text.subSequence(start, end).toString().replace(link.removeIdentifyStr, "");
                text.replace(start, end, shown);
                end = start + shown.length();
            }
            final String matched = text.subSequence(start, end).toString();
            if (link.convertIdentify) {
                text.setSpan(new SignSpan(link), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (link.textSize > 0) {
                text.setSpan(new AbsoluteSizeSpan(link.textSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (link.clickListener != null) {
                        link.clickListener.onClick(matched);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    if (link.textColor != 0) {
                        ds.setColor(link.textColor);
                    }
                    // The pressed highlight is never drawn in this stub: the background colour is
                    // always cleared and highlightAlpha is never read, whereas the link builder
                    // library tints a link with that alpha while it is being pressed.
                    ds.bgColor = 0;
                    ds.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (link.matchingOnce || end == start) {
                return;
            }
            from = end;
        }
    }

    /** Draws the text as a badge: a filled rounded box of the link's colour with white text. */
    private static class SignSpan extends ReplacementSpan {
        private final Link link;

        SignSpan(Link link) {
            this.link = link;
        }

        private Paint textPaint(Paint paint) {
            Paint p = new Paint(paint);
            if (link.textSize > 0) {
                p.setTextSize(link.textSize);
            }
            return p;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            Paint p = textPaint(paint);
            int padding = (int) (p.getTextSize() / 2);
            return (int) p.measureText(text, start, end) + 2 * padding;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {
            Paint p = textPaint(paint);
            float width = getSize(paint, text, start, end, null);
            float height = link.signSize > 0 ? link.signSize : p.getTextSize() * 1.4f;
            float centre = (top + bottom) / 2f;
            RectF box = new RectF(x, centre - height / 2, x + width, centre + height / 2);
            Paint bg = new Paint(Paint.ANTI_ALIAS_FLAG);
            bg.setColor(link.textColor != 0 ? link.textColor : Color.rgb(0xE9, 0x4F, 0x4F));
            canvas.drawRoundRect(box, height / 4, height / 4, bg);
            p.setColor(Color.WHITE);
            Paint.FontMetrics metrics = p.getFontMetrics();
            float baseline = centre - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(text, start, end, x + p.getTextSize() / 2, baseline, p);
        }
    }
}
