/*
 * Adds account and device fields plus a signature to every form-encoded or multipart request
 * before it is sent. initParams loads the values from SPUtils and caches them in fields. They are
 * reloaded, with a fresh random value and signature, whenever userId is empty at request time,
 * which clean() forces. Other requests pass through untouched.
 */
package juli.me.sys.net;

import android.text.TextUtils;

import java.io.IOException;

import juli.me.sys.utils.GlobalUtils;
import juli.me.sys.utils.SPUtils;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

public class MarvelSigningInterceptor implements Interceptor {

    public String userId;

    private String userKey;

    private String clientType;

    private String client;

    private String deviceCode;

    private String version;

    private String appRandom;

    private String appSign;

    public MarvelSigningInterceptor() {
        initParams();
    }

    private void initParams() {
        userId = SPUtils.getUserId();
        userKey = SPUtils.getUserKey();
        clientType = SPUtils.getClientType();
        client = SPUtils.getClient();
        deviceCode = SPUtils.getDeviceCode();
        version = SPUtils.getVersion();

        appRandom = GlobalUtils.getSixUUID();
        // The signature is chained: the four client fields are joined and passed through
        // mD5Encoder, then a fixed string, appRandom and that first result are joined and passed
        // through it again.
        appSign = GlobalUtils.mD5Encoder(clientType + client + deviceCode + version, "utf8");
        appSign = GlobalUtils.mD5Encoder("YOUR_APP_SIGN_SALT" + appRandom + appSign, "utf8");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();

        Request newRequest;

        HttpUrl.Builder authorizedUrlBuilder = oldRequest.url()
                .newBuilder()
                .scheme(oldRequest.url().scheme())
                .host(oldRequest.url().host());

        FormBody.Builder newFormBody = new FormBody.Builder();

        // Existing encoded fields are copied first, so the added fields follow the caller's fields
        // in the body.
        if (oldRequest.body() instanceof FormBody) {
            FormBody oldFormBody = (FormBody) oldRequest.body();
            for (int i = 0; i < oldFormBody.size(); i++) {
                newFormBody.addEncoded(oldFormBody.encodedName(i), oldFormBody.encodedValue(i));
            }

            // An empty userId, as after clean(), reloads every cached value, not just userId.
            if (TextUtils.isEmpty(userId))
                initParams();

            newFormBody.add("userid", userId);
            newFormBody.add("userkey", userKey);
            newFormBody.add("clienttype", clientType);
            newFormBody.add("client", client);
            newFormBody.add("devicecode", deviceCode);
            newFormBody.add("version", version);
            newFormBody.add("app_random", appRandom);
            newFormBody.add("app_sign", appSign);

            // post() replaces the body set by method() and makes the request a POST.
            newRequest = oldRequest.newBuilder()
                    .method(oldRequest.method(), oldRequest.body())
                    .url(authorizedUrlBuilder.build())
                    .post(newFormBody.build())
                    .build();
        } else if (oldRequest.body() instanceof MultipartBody) {
            MultipartBody.Builder newMultipartBody = new MultipartBody.Builder();

            MultipartBody oldMultipartBody = (MultipartBody) oldRequest.body();

            for (int i = 0; i < oldMultipartBody.size(); i++) {
                newMultipartBody.addPart(oldMultipartBody.part(i));
            }

            if (TextUtils.isEmpty(userId))
                initParams();

            // A new MultipartBody.Builder defaults to multipart/mixed, so the type is set to
            // form-data again. Copied parts keep their headers, but the body gets a new boundary.
            newMultipartBody.setType(MultipartBody.FORM);

            newMultipartBody.addFormDataPart("userid", userId)
                            .addFormDataPart("userkey", userKey)
                            .addFormDataPart("clienttype", clientType)
                            .addFormDataPart("client", client)
                            .addFormDataPart("devicecode", deviceCode)
                            .addFormDataPart("version", version)
                            .addFormDataPart("app_random", appRandom)
                            .addFormDataPart("app_sign", appSign);

            newRequest = oldRequest.newBuilder()
                    .method(oldRequest.method(), oldRequest.body())
                    .url(authorizedUrlBuilder.build())
                    .post(newMultipartBody.build())
                    .build();
        } else {
            // Bodies of any other type, and requests with no body, are sent unchanged without
            // signing fields.
            newRequest = oldRequest;
        }

        return chain.proceed(newRequest);
    }

    /**
     * Only userId is cleared; the other cached values stay until the next reload.
     */
    public void clean() {
        userId = "";
    }
}
