/*
 * Four states of a data load, passed to ViewUtils.changeViewState by the fragments.
 */
package juli.me.sys.enums;

public enum LoadStateEnum {

    LOADING,
    LOAD_SUCCESS,
    LOAD_FAIL,
    LOAD_EMPTY

}
