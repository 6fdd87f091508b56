/*
 * Stand-in for the link builder library's Link, in the extended form this app calls: the served
 * com.klinkerapps:link_builder has no matching-once, identify removal or sign badges. A Link is a
 * pattern with the look and the click of the text it marks; LinkBuilder applies it.
 */
package com.klinker.android.link_builder;

import java.util.regex.Pattern;

public class Link {

    public interface OnClickListener {
        void onClick(String clickedText);
    }

    final Pattern pattern;
    int textColor = 0;
    int textSize = 0;
    int signSize = 0;
    float highlightAlpha = .2f;
    boolean matchingOnce;
    boolean convertIdentify;
    boolean removeIdentify;
    String removeIdentifyStr;
    OnClickListener clickListener;

    public Link(Pattern pattern) {
        this.pattern = pattern;
    }

    /** Colour of the marked text; 0 keeps the text view's colour. */
    public Link setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    /** Size in pixels of the marked text; 0 keeps the text view's size. */
    public Link setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    /** Height in pixels of the badge drawn behind the text when it is converted to a sign. */
    public Link setSignSize(int signSize) {
        this.signSize = signSize;
        return this;
    }

    /** Alpha of the highlight shown while the link is pressed. */
    public Link setHighlightAlpha(float highlightAlpha) {
        this.highlightAlpha = highlightAlpha;
        return this;
    }

    /** Only the first match in the text becomes a link. */
    public Link setMatchingOnce(boolean matchingOnce) {
        this.matchingOnce = matchingOnce;
        return this;
    }

    /** The match is drawn as a badge (a sign) instead of plain text. */
    public Link setConvertIdentify(boolean convertIdentify) {
        this.convertIdentify = convertIdentify;
        return this;
    }

    /** The marker characters (setRemoveIdentifyStr) are taken out of the shown match. */
    public Link setRemoveIdentify(boolean removeIdentify) {
        this.removeIdentify = removeIdentify;
        return this;
    }

    public Link setRemoveIdentifyStr(String removeIdentifyStr) {
        this.removeIdentifyStr = removeIdentifyStr;
        return this;
    }

    public Link setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }
}
