/*
 * Builds one shared Retrofit client, sends every call through MarvelSigningInterceptor, and
 * exposes the generated ApiManagerService, whose annotated methods map to the server's POST
 * endpoints. getInstance creates that client lazily with double-checked locking on a volatile
 * field. The upload helpers build a map of multipart parts and call the matching interface method.
 * They unwrap the BaseResponse with HttpResultFunc, run the HTTP call on the IO scheduler and hand
 * results to the subscriber on the Android main thread. clean() reaches through to the interceptor
 * so that its stored account values are reloaded before the next signed request.
 */
package juli.me.sys.net;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import juli.me.sys.model.BaseResponse;
import juli.me.sys.model.Details;
import juli.me.sys.model.InitializeBean;
import juli.me.sys.model.UserBlack;
import juli.me.sys.model.checkbean.CheckBean;
import juli.me.sys.model.collect.Collect;
import juli.me.sys.model.config.MsgConfig;
import juli.me.sys.model.excellent.InterestUser;
import juli.me.sys.model.figure.Figures;
import juli.me.sys.model.follow.UserFollow;
import juli.me.sys.model.grade.Grades;
import juli.me.sys.model.isfollow.Follow;
import juli.me.sys.model.level.UserLevel;
import juli.me.sys.model.liked.Liked;
import juli.me.sys.model.notice.InquireBean;
import juli.me.sys.model.notice.Like;
import juli.me.sys.model.notice.Notify;
import juli.me.sys.model.notice.Review;
import juli.me.sys.model.replylist.DetailLists;
import juli.me.sys.model.replylist.Reply;
import juli.me.sys.model.review.ReviewBean;
import juli.me.sys.model.reviewline.ReviewTime;
import juli.me.sys.model.reviewlist.TopicReview;
import juli.me.sys.model.share.Share;
import juli.me.sys.model.third.ThirdUserInfo;
import juli.me.sys.model.topic.Topic;
import juli.me.sys.model.topicInfo.TopicInfoBean;
import juli.me.sys.model.user.UserBean;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The constructor is private and only getInstance calls it, so all callers share one OkHttp client
 * and therefore one interceptor. Signing state changed through clean() affects every request made
 * via apiManager, including calls made directly on the interface rather than through the helper
 * methods below.
 */
public class ApiService {
    /**
     * 单例
     **/
    private static volatile ApiService apiService;
    /**
     * ApiManagerService服务
     **/
    public ApiManagerService apiManager;

    /**
     * http请求拦截器
     **/
    private MarvelSigningInterceptor interceptor;

    /**
     * 访问的主机地址
     **/
    private static final String ENDPOINT = System.getProperty("juli.api.endpoint", "http://api.example:8024/");

    /**
     * Order matters here: the interceptor must exist before the OkHttp client is built around it,
     * and the client before Retrofit, because each builder captures the object passed to it.
     */
    private ApiService() {
        // The interceptor loads stored user and device values in its constructor, so the values in
        // effect are those SPUtils returns when getInstance is first called. After that they are
        // reloaded only when the interceptor's userId is empty.
        interceptor = new MarvelSigningInterceptor();

        // addInterceptor registers an application interceptor, which OkHttp runs once per call
        // before its own retry and redirect handling, so it can rewrite the request body before
        // anything reaches the network.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .build();

        // Retrofit's baseUrl rejects a base whose path does not end in a slash, so a
        // juli.api.endpoint property without a trailing slash makes this constructor throw.
        // Relative paths such as Topic/TopicList are resolved against the base. The RxJava adapter
        // lets interface methods return rx.Observable, and the Gson converter turns each JSON
        // reply into a BaseResponse of the declared type.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ENDPOINT)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // create returns a dynamic proxy implementing ApiManagerService. Each call only prepares a
        // request, and the HTTP exchange starts when the returned Observable is subscribed, once
        // per subscription.
        apiManager = retrofit.create(ApiManagerService.class);
    }

    /**
     * 获取ApiService(单例)
     **/
    public static ApiService getInstance() {
        // The unlocked check avoids taking the class lock on every call once the instance exists.
        // The field is volatile, so a thread that reads a non-null value here also sees the fully
        // built client and apiManager.
        if (apiService == null) {
            synchronized (ApiService.class) {
                // The field is checked again under the lock because two threads can both pass the
                // first check; the second one to enter finds the instance already set and does not
                // build a second client and interceptor.
                if (apiService == null) {
                    apiService = new ApiService();
                }
            }
        }
        return apiService;
    }

    /**
     * Only the interceptor's userId is cleared; the Retrofit client and apiManager stay as they
     * are. The next form-encoded or multipart request sees the empty userId and reloads every
     * stored value, including a new random value and signature.
     */
    public void clean() {
        interceptor.clean();
    }

    /**
     * 上传头像
     *
     * @param file       要上传的文件
     * @param subscriber 后续处理
     */
    public void setPhoto(File file, Subscriber<Object> subscriber) {
        // getName keeps only the last path element, so a file at /sdcard/pic/head.jpg is announced
        // to the server as head.jpg.
        String picName = file.getName();
        // A File-backed RequestBody is not read here. OkHttp streams the file when the request is
        // written on the IO thread, so a missing or unreadable file is reported through the
        // subscriber's onError.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);

        // HashMap keeps no insertion order, so the order of parts in the request body follows
        // hashing rather than the order of the put calls.
        Map<String, RequestBody> params = new HashMap<>();
        // With PartMap, Retrofit writes each key into the part header as form-data; name="key".
        // The quotes inside this key close the name and append a filename attribute, so for
        // head.jpg the header reads form-data; name="file"; filename="head.jpg".
        params.put("file\"; filename=\"" + picName + "\"", requestBody);

        // HttpResultFunc turns a reply whose success code is not 1 into an ApiException on
        // onError, and otherwise emits only its details. subscribeOn applies to the source
        // wherever it sits in the chain, so the HTTP call runs on an IO thread. observeOn makes
        // onNext, onError and onCompleted arrive on the Android main thread.
        apiManager.setPhoto(params)
                .map(new HttpResultFunc<>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * 意见反馈
     *
     * @param files       图片
     * @param contentStr  反馈内容
     * @param subscriber  后续处理
     */
    public void feedback(List<PhotoInfo> files, String contentStr, Subscriber<Object> subscriber) {
        // Image parts and the text part go into the same map, so all of them travel in one
        // multipart request to Basis/Feedback.
        Map<String, RequestBody> params = new HashMap<>();

        // A null or empty list sends a request holding only the contentStr part and the fields the
        // interceptor adds.
        if (files != null) {
            for (PhotoInfo photoInfo : files) {
                // Each selected photo is referenced by its path on disk; the file is opened later,
                // when OkHttp writes the body.
                File file = new File(photoInfo.getPhotoPath());
                String picName = file.getName();
                // Photo parts are labelled application/octet-stream, as the avatar is in setPhoto,
                // whatever the image format.
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                // Keys depend only on the file name. Two photos whose paths end in the same name
                // produce the same key, and the later put replaces the earlier part. Every image
                // part is sent under the field name file.
                params.put("file\"; filename=\"" + picName + "\"", requestBody);
            }
        }

        // OkHttp encodes a String body as UTF-8 when the media type names no charset, and adds
        // charset=utf-8 to the part's content type.
        RequestBody contentStrBody = RequestBody.create(MediaType.parse("text/plain"), contentStr);
        params.put("contentStr", contentStrBody);

        // Exceptions thrown while building the parts above reach the caller directly on its own
        // thread. Only failures of the call and non-1 success codes go to the subscriber, on the
        // main thread.
        apiManager.feedback(params)
                .map(new HttpResultFunc<>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * 上传音频
     *
     * @param file       文件
     * @param topicID    所属主题ID
     * @param duration   时长
     * @param subscriber 后续处理
     */
    public void doReviewAudio(File file, String topicID, String duration, Subscriber<Object> subscriber) {
        // The audio part is labelled audio/x-mei-aac whatever the file actually contains.
        RequestBody requestBody = RequestBody.create(MediaType.parse("audio/x-mei-aac"), file);
        // topicID travels as a text part. A multipart body has no form fields, so the interceptor
        // appends its own values as further form-data parts.
        RequestBody topicIdBody = RequestBody.create(MediaType.parse("text/plain"), topicID);
        // contentType is always 1 for this upload; the form-encoded doReview instead takes
        // contentType from its caller.
        RequestBody contentTypeBody = RequestBody.create(MediaType.parse("text/plain"), "1");
        // duration is forwarded as the caller's text, without parsing or range checks.
        RequestBody durationBody = RequestBody.create(MediaType.parse("text/plain"), duration);

        Map<String, RequestBody> params = new HashMap<>();
        // This uses the same quoted-key header trick as setPhoto, but under the field name audio
        // and with the filename fixed to audio.aac, regardless of the local file name.
        params.put("audio\"; filename=\"audio.aac\"", requestBody);
        params.put("topicId", topicIdBody);
        params.put("contentType", contentTypeBody);
        params.put("duration", durationBody);

        // This posts a multipart body to Topic/DoReview, the same path as the form-encoded
        // doReview; the interceptor adds the signing fields to either body type.
        apiManager.doReviewAudio(params)
                .map(new HttpResultFunc<>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * 上传音频
     *
     * @param file       文件
     * @param replyId    回复ID
     * @param reviewId   所属评论ID
     * @param duration   时长
     * @param subscriber 后续处理
     */
    public void doReviewReplyAudio(File file, String replyId, String reviewId, String duration, Subscriber<Object> subscriber) {
        // Builds the same parts as doReviewAudio, with replyId and reviewId in place of topicId;
        // both ids are sent exactly as the caller's strings.
        RequestBody requestBody = RequestBody.create(MediaType.parse("audio/x-mei-aac"), file);
        RequestBody reviewIdBody = RequestBody.create(MediaType.parse("text/plain"), reviewId);
        RequestBody replyIdBody = RequestBody.create(MediaType.parse("text/plain"), replyId);
        RequestBody durationBody = RequestBody.create(MediaType.parse("text/plain"), duration);
        // contentType is fixed to 1 here as well; doReviewReply in the interface takes it from its
        // caller.
        RequestBody contentTypeBody = RequestBody.create(MediaType.parse("text/plain"), "1");

        Map<String, RequestBody> params = new HashMap<>();
        params.put("replyId", replyIdBody);
        params.put("reviewId", reviewIdBody);
        params.put("contentType", contentTypeBody);
        // The audio part's header is form-data; name="audio"; filename="audio.aac", built from
        // this key as in setPhoto.
        params.put("audio\"; filename=\"audio.aac\"", requestBody);
        params.put("duration", durationBody);

        // This goes to Topic/DoReviewReply, the path shared with the form-encoded doReviewReply;
        // subscription and threading are as in setPhoto.
        apiManager.doReviewReplyAudio(params)
                .map(new HttpResultFunc<>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * 请求服务列表
     **/
    public interface ApiManagerService {
        /**
         * 获取主题
         *
         * @param lastId   上次请求List中最后一项ID
         * @param listType 请求列表类型
         * @return 主题列表
         */
        @FormUrlEncoded
        @POST("Topic/TopicList")
        Observable<BaseResponse<Details<Topic>>> getTopic(@Field("listType") String listType,
                                                          @Field("lastId") int lastId);

        /**
         * 登录
         *
         * @param map 登录参数
         * @return 用户信息
         */
        @FormUrlEncoded
        @POST("Passport/Login")
        Observable<BaseResponse<UserBean>> login(@FieldMap Map<String, String> map);

        /**
         * 注册
         *
         * @param map 注册参数
         * @return 用户信息
         */
        @FormUrlEncoded
        @POST("Passport/Register")
        Observable<BaseResponse<UserBean>> register(@FieldMap Map<String, String> map);

        /**
         * 第三方登录
         *
         * @param map 第三方登录参数
         * @return 用户信息
         */
        @FormUrlEncoded
        @POST("Passport/ThirdLogin")
        Observable<BaseResponse<UserBean>> thirdLogin(@FieldMap Map<String, String> map);

        /**
         * 检查手机号是否已注册
         *
         * @param map 手机号参数
         */
        @FormUrlEncoded
        @POST("Passport/CheckTelExist")
        Observable<BaseResponse<CheckBean>> checkTelExist(@FieldMap Map<String, String> map);

        /**
         * 主题详情
         *
         * @param topicId 主题ID
         * @return 主题详情
         */
        @FormUrlEncoded
        @POST("Topic/Details")
        Observable<BaseResponse<TopicInfoBean>> getDetails(@Field("topicId") int topicId);

        /**
         * 获取用户信息
         *
         * @param targetUserId 用户Id
         * @return 用户信息
         */
        @FormUrlEncoded
        @POST("Accounts/Details")
        Observable<BaseResponse<UserBean>> getUserDetails(@Field("targetUserId") int targetUserId);

        /**
         * 请求主题评论列表
         *
         * @param topicId  主题ID
         * @param listType 类型
         * @param lastId   上次最后项ID
         * @param orderType 排序
         * @return 主题评论列表
         */
        @FormUrlEncoded
        @POST("Topic/TopicReviewList")
        Observable<BaseResponse<Details<TopicReview>>> getTopicReviewList(@Field("topicId") int topicId,
                                                                          @Field("listType") int listType,
                                                                          @Field("lastId") int lastId,
                                                                          @Field("orderType") int orderType);

        /**
         * 发表观点
         *
         * @param topicId    所属主题ID
         * @param isPositive 立场
         */
        @FormUrlEncoded
        @POST("Topic/BuildViewpoint")
        Observable<BaseResponse<Object>> buildViewPoint(@Field("topicId") int topicId,
                                                                      @Field("isPositive") String isPositive);

        /**
         * 元鉴评
         *
         * @param topicId     所属主题ID
         * @param contentType 内容类型
         * @param contentStr  内容
         */
        @FormUrlEncoded
        @POST("Topic/DoReview")
        Observable<BaseResponse<Object>> doReview(@Field("topicId") int topicId,
                                                  @Field("contentType") String contentType,
                                                  @Field("contentStr") String contentStr);

        /**
         * 元鉴评(音频)
         */
        @Multipart
        @POST("Topic/DoReview")
        Observable<BaseResponse<Object>> doReviewAudio(@PartMap Map<String, RequestBody> map);

        /**
         * 元鉴定点赞
         *
         * @param reviewId 元鉴定ID
         */
        @FormUrlEncoded
        @POST("Topic/DoReviewLike")
        Observable<BaseResponse<Object>> doReviewLike(@Field("reviewId") int reviewId);

        /**
         * 点赞取消
         *
         * @param reviewId 元鉴定ID
         */
        @FormUrlEncoded
        @POST("Topic/UndoReviewLike")
        Observable<BaseResponse<Object>> undoReviewLike(@Field("reviewId") int reviewId);

        /**
         * 添加元鉴定回复
         *
         * @param replyId     对方回复ID
         * @param reviewId    评论ID
         * @param contentType 内容类型
         * @param contentStr  内容
         */
        @FormUrlEncoded
        @POST("Topic/DoReviewReply")
        Observable<BaseResponse<Object>> doReviewReply(@Field("replyId") String replyId,
                                                       @Field("reviewId") int reviewId,
                                                       @Field("contentType") String contentType,
                                                       @Field("contentStr") String contentStr);

        /**
         * 添加元鉴定回复(语音)
         */
        @Multipart
        @POST("Topic/DoReviewReply")
        Observable<BaseResponse<Object>> doReviewReplyAudio(@PartMap Map<String, RequestBody> map);

        /**
         * 元鉴定回复点赞
         *
         * @param replyId 回复ID
         */
        @FormUrlEncoded
        @POST("Topic/DoReviewReplyLike")
        Observable<BaseResponse<Object>> doReviewReplyLike(@Field("replyId") int replyId);

        /**
         * 元鉴定回复点赞取消
         *
         * @param replyId 回复ID
         */
        @FormUrlEncoded
        @POST("Topic/UndoReviewReplyLike")
        Observable<BaseResponse<Object>> undoReviewReplyLike(@Field("replyId") int replyId);

        /**
         * 请求评论回复列表
         *
         * @param reviewId 评论ID
         * @param lastId   上次最后项ID
         * @return 评论回复
         */
        @FormUrlEncoded
        @POST("Topic/ReviewReplyList")
        Observable<BaseResponse<DetailLists<Reply>>> reviewReplyList(@Field("reviewId") int reviewId,
                                                                     @Field("lastId") int lastId);

        /**
         * 元鉴定详情
         *
         * @param reviewId 元鉴定ID
         * @return 元鉴定详情
         */
        @FormUrlEncoded
        @POST("Topic/ReviewDetails")
        Observable<BaseResponse<ReviewBean>> reviewDetails(@Field("reviewId") int reviewId);

        /**
         * 设置头像
         */
        @Multipart
        @POST("Accounts/SetPhoto")
        Observable<BaseResponse<Object>> setPhoto(@PartMap Map<String, RequestBody> map);

        /**
         * 意见反馈
         */
        @Multipart
        @POST("Basis/Feedback")
        Observable<BaseResponse<Object>> feedback(@PartMap Map<String, RequestBody> map);

        /**
         * 获取用户名望等级
         *
         * @param invalid 过期参数
         * @return 等级信息
         */
        @FormUrlEncoded
        @POST("Accounts/GetGrade")
        Observable<BaseResponse<Grades>> getGrade(@Field("invalid") String invalid);

        /**
         * 设置昵称
         *
         * @param nickName 昵称
         */
        @FormUrlEncoded
        @POST("Accounts/SetName")
        Observable<BaseResponse<Object>> setName(@Field("nickName") String nickName);

        /**
         * 删除元鉴定
         *
         * @param reviewId 元鉴定ID
         */
        @FormUrlEncoded
        @POST("Topic/DelReview")
        Observable<BaseResponse<Object>> delReview(@Field("reviewId") int reviewId);

        /**
         * 删除元鉴定回复
         *
         * @param replyId 回复ID
         */
        @FormUrlEncoded
        @POST("Topic/DelReviewReply")
        Observable<BaseResponse<Object>> delReviewReply(@Field("replyId") int replyId);

        /**
         * 请求元鉴定点赞列表
         *
         * @param reviewId 元鉴定ID
         * @param lastId   上次最后项ID
         * @return 元鉴定点赞列表
         */
        @FormUrlEncoded
        @POST("Topic/ReviewLikeList")
        Observable<BaseResponse<Details<Liked>>> reviewLikeList(@Field("reviewId") int reviewId,
                                                                @Field("lastId") int lastId);
        /**
         * 签到
         *
         * @param invalid 过期参数
         */
        @FormUrlEncoded
        @POST("Accounts/DoSign")
        Observable<BaseResponse<Object>> doSign(@Field("invalid") String invalid);

        /**
         * 获取签到明细
         *
         * @param invalid 过期参数
         */
        @FormUrlEncoded
        @POST("Accounts/FigureList")
        Observable<BaseResponse<Details<Figures>>> figureList(@Field("invalid") String invalid);

        /**
         * 收藏主题
         *
         * @param topicId 主题ID
         */
        @FormUrlEncoded
        @POST("Topic/DoCollect")
        Observable<BaseResponse<Object>> doCollect(@Field("topicId") String topicId);

        /**
         * 取消收藏主题
         *
         * @param topicId 主题ID
         */
        @FormUrlEncoded
        @POST("Topic/UndoCollect")
        Observable<BaseResponse<Object>> unDoCollect(@Field("topicId") String topicId);

        /**
         * 检查是否已关注用户
         *
         * @param targetUserId 用户ID
         */
        @FormUrlEncoded
        @POST("Accounts/CheckIsFollow")
        Observable<BaseResponse<Follow>> checkIsFollow(@Field("targetUserId") int targetUserId);

        /**
         * 关注用户
         *
         * @param targetUserId 用户ID
         */
        @FormUrlEncoded
        @POST("Accounts/Follow")
        Observable<BaseResponse<Object>> follow(@Field("targetUserId") int targetUserId);

        /**
         * 取消关注用户
         *
         * @param targetUserId 用户ID
         */
        @FormUrlEncoded
        @POST("Accounts/UndoFollow")
        Observable<BaseResponse<Object>> unFollow(@Field("targetUserId") int targetUserId);

        /**
         * 加入黑名单
         *
         * @param targetUserId 用户ID
         */
        @FormUrlEncoded
        @POST("Accounts/InsertBlackList")
        Observable<BaseResponse<Object>> insertBlackList(@Field("targetUserId") int targetUserId);

        /**
         * 从黑名单中移除
         *
         * @param targetUserId 用户ID
         */
        @FormUrlEncoded
        @POST("Accounts/RemoveBlackList")
        Observable<BaseResponse<Object>> removeBlackList(@Field("targetUserId") int targetUserId);

        /**
         * 黑名单列表
         *
         * @param lastId 上次列表尾部ID
         */
        @FormUrlEncoded
        @POST("Accounts/BlackList")
        Observable<BaseResponse<Details<UserBlack>>> blackList(@Field("lastId") int lastId);

        /**
         * 收藏列表
         *
         * @param lastId 上次请求List中最后一项ID
         */
        @FormUrlEncoded
        @POST("Topic/CollectList")
        Observable<BaseResponse<Details<Collect>>> collectList(@Field("lastId") int lastId);

        /**
         * 用户主页时间轴
         *
         * @param targetUserId 对方用户ID
         * @param lastId       上次请求List中最后一项ID
         */
        @FormUrlEncoded
        @POST("Topic/ReviewTimeLine")
        Observable<BaseResponse<Details<ReviewTime>>> reviewTimeLine(@Field("targetUserId") int targetUserId,
                                                                     @Field("lastId") int lastId);

        /**
         * 关注列表
         *
         * @param listType     列表类型
         * @param targetUserId 对方用户ID
         * @param lastId       上次请求List中最后一项ID
         */
        @FormUrlEncoded
        @POST("Accounts/FellowList")
        Observable<BaseResponse<Details<UserFollow>>> fellowList(@Field("listType") int listType,
                                                                 @Field("targetUserId") int targetUserId,
                                                                 @Field("lastId") int lastId);

        /**
         * 设置个人简介
         *
         * @param signature 签名
         */
        @FormUrlEncoded
        @POST("Accounts/SetSignature")
        Observable<BaseResponse<Object>> setSignature(@Field("signature") String signature);

        /**
         * 设置生日
         *
         * @param birthday 生日时间
         * @param isShow   是否显示
         */
        @FormUrlEncoded
        @POST("Accounts/SetBirthday")
        Observable<BaseResponse<Object>> setBirthday(@Field("birthday") String birthday,
                                                     @Field("isShow") int isShow);

        /**
         * 设置性别
         *
         * @param sex 性别
         */
        @FormUrlEncoded
        @POST("Accounts/SetSex")
        Observable<BaseResponse<Object>> setSex(@Field("sex") int sex);

        /**
         * 设置职业
         *
         * @param job 工作
         */
        @FormUrlEncoded
        @POST("Accounts/SetJob")
        Observable<BaseResponse<Object>> setJob(@Field("job") String job);

        /**
         * 设置地区
         *
         * @param provincial 省编号
         * @param city       市编号
         */
        @FormUrlEncoded
        @POST("Accounts/SetArea")
        Observable<BaseResponse<Object>> setArea(@Field("provinceId") String provincial,
                                                 @Field("cityId") String city);
        /**
         * 绑定手机号码
         *
         * @param tel      手机号
         * @param password 密码
         */
        @FormUrlEncoded
        @POST("Accounts/TelBind")
        Observable<BaseResponse<Object>> telBind(@Field("tel") String tel,
                                                 @Field("password") String password);

        /**
         * 第三方绑定
         */
        @FormUrlEncoded
        @POST("Accounts/ThirdBind")
        Observable<BaseResponse<Object>> thirdBind(@FieldMap Map<String, String> map);

        /**
         * 第三方解绑
         *
         * @param source 来源
         */
        @FormUrlEncoded
        @POST("Accounts/ThirdUnBind")
        Observable<BaseResponse<Object>> thirdUnBind(@Field("source") String source);

        /**
         * 第三方绑定信息
         */
        @FormUrlEncoded
        @POST("Accounts/ThirdBindDetails")
        Observable<BaseResponse<ThirdUserInfo>> thirdBindDetails(@Field("invalid") String invalid);

        /**
         * 初始化参数
         *
         * @param lastTime 更新时间
         */
        @FormUrlEncoded
        @POST("Basis/Initialization")
        Observable<BaseResponse<InitializeBean>> initialize(@Field("lastTime") String lastTime);

        /**
         * 获取推送设置详细
         *
         * @param invalid 过期参数
         */
        @FormUrlEncoded
        @POST("Notice/ConfigureDetails")
        Observable<BaseResponse<MsgConfig>> configureDetails(@Field("invalid") String invalid);

        /**
         * 设置推送
         *
         * @param isShowIntro   是否显示身份介绍
         * @param isNews        新推送
         * @param isReview      新评论
         * @param isLike        新点赞
         */
        @FormUrlEncoded
        @POST("Notice/Configure")
        Observable<BaseResponse<Object>> configure(@Field("isShowIntro") int isShowIntro,
                                                   @Field("isNews") int isNews,
                                                   @Field("isReview") int isReview,
                                                   @Field("isLike") int isLike);

        /**
         * 获取分享链接
         *
         * @param invalid 过期参数
         */
        @FormUrlEncoded
        @POST("Accounts/ShareDetails")
        Observable<BaseResponse<Share>> shareDetails(@Field("invalid") String invalid);

        /**
         * 获取优秀用户
         *
         * @param invalid 过期参数
         * @return 优秀用户列表
         */
        @FormUrlEncoded
        @POST("Accounts/ExcellentList")
        Observable<BaseResponse<Details<InterestUser>>> excellentList(@Field("invalid") String invalid);

        /**
         * 获取用户名望等级列表
         *
         * @param invalid 过期参数
         */
        @FormUrlEncoded
        @POST("Accounts/GetGradeTop")
        Observable<BaseResponse<juli.me.sys.model.level.Details<UserLevel>>> getGradeTop(@Field("invalid") String invalid);

        /**
         * 重置密码
         */
        @FormUrlEncoded
        @POST("Passport/ResetPassword")
        Observable<BaseResponse<Object>> resetPassword(@FieldMap Map<String, String> map);

        /**
         * 分享次数累计
         *
         * @param shareType 分享类型
         */
        @FormUrlEncoded
        @POST("Accounts/DoShareCode")
        Observable<BaseResponse<Object>> doShareCode(@Field("shareType") int shareType);

        /**
         * 分享主题累计
         *
         * @param topicId 主题ID
         */
        @FormUrlEncoded
        @POST("Topic/DoShare")
        Observable<BaseResponse<Object>> doShare(@Field("topicId") int topicId);

        /**
         * 获取消息提醒
         *
         * @param invalid 过期参数
         * @return 提示消息
         */
        @FormUrlEncoded
        @POST("Notice/Inquire")
        Observable<BaseResponse<InquireBean>> inquire(@Field("invalid") String invalid);

        /**
         * 请求通知推送列表
         *
         * @param lastId 上次请求List中最后一项ID
         * @return 通知推送
         */
        @FormUrlEncoded
        @POST("Notice/NewsList")
        Observable<BaseResponse<Details<Notify>>> newsList(@Field("lastId") int lastId);

        /**
         * 请求新鉴定列表
         *
         * @param lastId 上次请求List中最后一项ID
         * @return 新鉴定列表
         */
        @FormUrlEncoded
        @POST("Notice/ReviewList")
        Observable<BaseResponse<Details<Review>>> reviewList(@Field("lastId") int lastId);

        /**
         * 请求新点赞列表
         *
         * @param lastId 上次请求List中最后一项ID
         * @return 新点赞列表
         */
        @FormUrlEncoded
        @POST("Notice/LikeList")
        Observable<BaseResponse<Details<Like>>> likeList(@Field("lastId") int lastId);

        /**
         * 忽略此项
         *
         * @param invalid 过期参数
         */
        @FormUrlEncoded
        @POST("Notice/DoIgnore")
        Observable<BaseResponse<Object>> doIgnore(@Field("invalid") String invalid);

    }
}
