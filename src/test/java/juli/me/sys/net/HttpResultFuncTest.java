package juli.me.sys.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.List;

import juli.me.sys.exception.ApiException;
import juli.me.sys.model.BaseResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * Every API call goes through HttpResultFunc: a reply with success other than 1 must become an
 * ApiException whose message is the status code (JuliSubscriber matches "501"/"502" on it) and
 * whose cause carries the server's message (the text shown to the user).
 */
public class HttpResultFuncTest {

    private static BaseResponse<List<String>> parse(String json) {
        return new Gson().fromJson(json, new TypeToken<BaseResponse<List<String>>>() {
        }.getType());
    }

    @Test
    public void failedResponseThrowsStatusAndServerMessage() {
        BaseResponse<List<String>> response = parse("{\"success\":502,\"message\":\"请重新登录\",\"details\":null}");
        try {
            new HttpResultFunc<List<String>>().call(response);
            fail("a failed response must not pass");
        } catch (ApiException e) {
            assertEquals("502", e.getLocalizedMessage());
            assertEquals("请重新登录", e.getCause().getMessage());
        }
    }

    @Test
    public void successfulResponseGivesDetails() {
        BaseResponse<List<String>> response = parse("{\"success\":1,\"message\":\"ok\",\"details\":[\"a\",\"b\"]}");
        assertEquals(2, new HttpResultFunc<List<String>>().call(response).size());
    }
}
