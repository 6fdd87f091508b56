/*
 * Signs up an account and checks that the right password returns the same id and key. It then
 * checks the refusals for a wrong password and for registering the same phone again. Finally a
 * small file is uploaded through setPhoto and read back, byte for byte, from the photo URL in the
 * user's details.
 */
package juli.me.sys.net;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import juli.me.sys.exception.ApiException;
import juli.me.sys.model.user.UserBean;
import juli.me.sys.model.user.UserInfo;
import juli.me.sys.testing.ServerTestBase;
import juli.me.sys.utils.GlobalUtils;
import rx.Subscriber;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

/**
 * Accounts through the app's own ApiService against the server stand-in: register, log in with
 * the password digest, the refusals, and a photo upload that comes back by URL.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsApiTest extends ServerTestBase {

    @Test
    public void registeredAccountLogsInAndItsPhotoIsServedBack() throws Exception {
        UserInfo registered = signUp();

        UserInfo logged = login(registered.getTel(), "123456");
        assertEquals(registered.getUserId(), logged.getUserId());
        assertEquals(registered.getUserKey(), logged.getUserKey());
        // refusal returns the cause message of the ApiException, the text HttpResultFunc takes
        // from the server's reply.
        assertEquals("账号或密码错误", refusal(() -> login(registered.getTel(), "654321")));
        // Registration takes the phone under "tel" while login uses "accounts". Both send the MD5
        // digest from GlobalUtils.
        Map<String, String> again = new HashMap<>();
        again.put("tel", registered.getTel());
        again.put("password", GlobalUtils.mD5Password("123456"));
        assertEquals("该手机号已注册", refusal(() -> ApiService.getInstance().apiManager.register(again)
                .map(new HttpResultFunc<UserBean>()).toBlocking().single()));

        File photo = File.createTempFile("avatar", ".png");
        // Seven bytes, and the served copy must match every one of them.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(photo.toPath(), bytes);
        // A one-element array lets the anonymous subscriber set the flag that the wait below
        // polls.
        final boolean[] done = new boolean[1];
        ApiService.getInstance().setPhoto(photo, new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                done[0] = true;
            }

            @Override
            public void onError(Throwable e) {
                // Any upload error fails the test from inside the callback.
                fail(e.toString());
            }

            @Override
            public void onNext(Object o) {
            }
        });
        waitFor(() -> done[0]);

        String url = ApiService.getInstance().apiManager.getUserDetails(registered.getUserId())
                .map(new HttpResultFunc<UserBean>()).toBlocking().single().getUserInfo().getUserPhotoS();
        assertNotNull(url);
        try (InputStream in = new URL(url).openStream()) {
            byte[] served = new byte[bytes.length];
            // A single read must return all seven bytes. A shorter read fails the test even if the
            // rest would follow.
            assertEquals(bytes.length, in.read(served));
            assertArrayEquals(bytes, served);
        }
    }

    private static UserInfo login(String tel, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("accounts", tel);
        map.put("password", GlobalUtils.mD5Password(password));
        return ApiService.getInstance().apiManager.login(map)
                .map(new HttpResultFunc<UserBean>()).toBlocking().single().getUserInfo();
    }

    /** Runs a call that the server must refuse and returns the server's message. */
    static String refusal(Runnable call) {
        try {
            call.run();
        } catch (ApiException e) {
            return e.getCause().getMessage();
        }
        throw new AssertionError("the server accepted the call");
    }
}
