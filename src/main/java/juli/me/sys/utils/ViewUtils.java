/*
 * Switches a screen between four load states by making at most one of four views visible and
 * hiding the other three with GONE, so hidden views take no layout space. Any view argument may be
 * null and is then skipped, so a screen without an empty or failure view can still call it.
 */
package juli.me.sys.utils;

import android.view.View;

import juli.me.sys.enums.LoadStateEnum;

public class ViewUtils {
    /**
     * A null state throws NullPointerException from the switch. Each case sets all four views, so
     * the result does not depend on their previous visibility.
     */
    public static void changeViewState(View loadSuccess,View loading,View empty,View loadFail,LoadStateEnum state) {
        switch (state){
            case LOADING:
                if(loadSuccess != null) {
                    loadSuccess.setVisibility(View.GONE);
                }
                if(loading != null) {
                    loading.setVisibility(View.VISIBLE);
                }
                if(empty != null) {
                    empty.setVisibility(View.GONE);
                }
                if(loadFail != null) {
                    loadFail.setVisibility(View.GONE);
                }
                break;
            case LOAD_SUCCESS:
                if(loadSuccess != null) {
                    loadSuccess.setVisibility(View.VISIBLE);
                }
                if(loading != null) {
                    loading.setVisibility(View.GONE);
                }
                if(empty != null) {
                    empty.setVisibility(View.GONE);
                }
                if(loadFail != null) {
                    loadFail.setVisibility(View.GONE);
                }
                break;
            case LOAD_EMPTY:
                if(loadSuccess != null) {
                    loadSuccess.setVisibility(View.GONE);
                }
                if(loading != null) {
                    loading.setVisibility(View.GONE);
                }
                if(empty != null) {
                    empty.setVisibility(View.VISIBLE);
                }
                if(loadFail != null) {
                    loadFail.setVisibility(View.GONE);
                }
                break;
            // E.g. changeViewState(list, spinner, null, errorView, LOAD_FAIL) hides list and
            // spinner, skips the null empty view and shows errorView.
            case LOAD_FAIL:
                if(loadSuccess != null) {
                    loadSuccess.setVisibility(View.GONE);
                }
                if(loading != null) {
                    loading.setVisibility(View.GONE);
                }
                if(empty != null) {
                    empty.setVisibility(View.GONE);
                }
                if(loadFail != null) {
                    loadFail.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
