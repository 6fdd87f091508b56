/*
 * Unwraps a BaseResponse inside an Rx map: a success code other than 1 throws ApiException
 * carrying that code and message, otherwise the details payload is returned.
 */
package juli.me.sys.net;

import juli.me.sys.exception.ApiException;
import juli.me.sys.model.BaseResponse;

import rx.functions.Func1;

public class HttpResultFunc<T> implements Func1<BaseResponse<T>, T> {

    private final int STATUS_SUCCESS = 1;

    @Override
    public T call(BaseResponse<T> httpResult) {
        if (httpResult.getSuccess() != STATUS_SUCCESS) {
            throw new ApiException(httpResult.getSuccess(), httpResult.getMessage());
        }
        return httpResult.getDetails();
    }
}
