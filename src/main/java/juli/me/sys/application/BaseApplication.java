/*
 * Sets up the whole app once at process start: cache and file directories, preferences, the SMS,
 * download, push, share, analytics and FIR SDKs, stored request parameters, bundled face images,
 * server-provided web URLs, and a province/city table seeded from an asset JSON file. onCreate
 * fixes the order. initFileUrl must run before initFileLoad and initFigure, which read the static
 * directory fields. SPUtils.init must run before every step that reads preferences. The
 * main-thread mHandler runs two deferred jobs: setting the push alias, which is retried on
 * timeout, and starting location once seeding of the province table has finished.
 */
package juli.me.sys.application;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.smssdk.SMSSDK;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;
import com.liulishuo.filedownloader.util.FileDownloadLog;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;

import im.fir.sdk.FIR;

import java.lang.reflect.Type;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import juli.me.sys.db.model.ProvinceCity;
import juli.me.sys.helper.LocationProvider;
import juli.me.sys.model.InitializeBean;
import juli.me.sys.net.ApiService;
import juli.me.sys.net.HttpResultFunc;
import juli.me.sys.net.subscribers.JuliSubscriber;
import juli.me.sys.net.subscribers.SubscriberOnNextListener;
import juli.me.sys.utils.DateUtil;
import juli.me.sys.utils.FigureUtils;
import juli.me.sys.utils.FileUtils;
import juli.me.sys.utils.GlobalUtils;
import juli.me.sys.utils.L;
import juli.me.sys.utils.NetUtils;
import juli.me.sys.utils.SPUtils;
import juli.me.sys.utils.ToastUtils;

import org.litepal.LitePalApplication;
import org.litepal.crud.DataSupport;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BaseApplication extends LitePalApplication implements TagAliasCallback {

    /**
     * Created by initBaiduSdk, either straight from initDB or later through mHandler, so it can
     * still be null just after startup.
     */
    public LocationProvider locationProvider;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first because FILE_FIGURE_URL is read by initFileLoad and initFigure.
        initFileUrl();
        ToastUtils.init(this);
        SPUtils.init(this);
        ToastUtils.init(this);
        // Registers the SMS SDK with this app's key and secret.
        SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
        initFileLoad();
        initNetParams();
        initFigure();
        initServerData();
        initDB();
        initJPush();
        initUmeng();
        FIR.init(this);
    }

    /**
     * Builds the location provider and starts it. Its callers are initDB and the INIT_BAIDU_SDK
     * handler case, both on the main thread.
     */
    private void initBaiduSdk() {
        locationProvider = new LocationProvider(this);
        locationProvider.startLocation();
    }

    /**
     * 初始化友盟
     */
    private void initUmeng(){
        // Redirect URL used by the share SDK's Sina callback.
        Config.REDIRECT_URL="http://sns.whalecloud.com/sina2/callback";
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // App ids and secrets for the WeChat, Sina Weibo and QQ share platforms.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_SINA_WEIBO_APP_KEY", "YOUR_SINA_WEIBO_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID","YOUR_QQ_APP_KEY");
    }

    private void initJPush() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        // The alias is the stored user id, so nothing is registered until a user id has been
        // saved. It goes through mHandler so the same code path serves both the first attempt and
        // the delayed retry in gotResult.
        if (!TextUtils.isEmpty(SPUtils.getUserId())) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, SPUtils.getUserId()));
        }
    }

    /**
     * The two message codes are distinct what values, used only to route messages in
     * handleMessage.
     */
    public static final int MSG_SET_ALIAS = 4369;
    /**
     * The no-argument Handler binds to the looper of the thread that builds this object, the main
     * thread. Work posted from initDB's background thread therefore runs on the main thread.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    L.d("Set alias in handler.");
                    // msg.obj holds the alias as a String. Tags are passed as null, and the result
                    // comes back through gotResult on this object.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, BaseApplication.this);
                    break;
                case INIT_BAIDU_SDK:
                    initBaiduSdk();
                    L.v("第一次初始化百度");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        String logs;
        switch (code) {
            // 0 means the alias was set. Nothing more is done.
            case 0:
                logs = "Set tag and alias success";
                L.i(logs);
                break;
            case 6002:
                logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                L.i(logs);
                // On timeout, the same alias is sent again after 1000 * 60 = 60000 ms, but only if
                // a network is available. With no network the attempt is dropped after logging.
                if (NetUtils.isNetworkAvailable(getApplicationContext())) {
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                } else {
                    L.i("No network");
                }
                break;

            // Any other code is only logged and is not retried.
            default:
                logs = "Failed with errorCode = " + code;
                L.i(logs);
        }
    }


    private static final int INIT_BAIDU_SDK = 4370;

    /**
     * Asks the server for startup data, stamped with the current date as formatted by DateUtil.
     * The request runs on the IO scheduler and onNext runs on the main thread. The returned web
     * URLs are stored in preferences under fixed keys.
     */
    private void initServerData() {
        ApiService.getInstance().apiManager.initialize(DateUtil.formatTimesTampDate(DateUtil.getCurrentDate()))
                .map(new HttpResultFunc<InitializeBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JuliSubscriber<InitializeBean>(new SubscriberOnNextListener<InitializeBean>() {
                    @Override
                    public void onNext(InitializeBean initializeBean) {
                        L.v(initializeBean.getArea().toString());
                        String report_user = initializeBean.getWebUrl().getUserReportUrl();
                        String report_topic = initializeBean.getWebUrl().getUserReportUrl();
                        String featureUrl = initializeBean.getWebUrl().getFeatureUrl();
                        String appShareUrl = initializeBean.getWebUrl().getAppShareUrl();
                        String helpUrl = initializeBean.getWebUrl().getHelpUrl();
                        SPUtils.put("report_user", report_user);
                        SPUtils.put("report_topic", report_topic);
                        SPUtils.put("featureUrl", featureUrl);
                        SPUtils.put("appShareUrl", appShareUrl);
                        SPUtils.put("help_url", helpUrl);
                    }
                }, this));
    }

    /**
     * When SPUtils.dbInit() is true and no rows with Type "0" exist, a background thread parses
     * ProvinceCity.json from assets and saves each row. After that it asks mHandler to start
     * location and then marks the database as initialised. When dbInit() is false, location starts
     * immediately.
     */
    private void initDB() {
        if (SPUtils.dbInit()) {
            List<ProvinceCity> provinces = DataSupport.where("Type = ?", "0").
                    find(ProvinceCity.class);
            if (provinces.size() == 0) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String jsonName = "ProvinceCity.json";
                        String json = FileUtils.getStrFromAssets(BaseApplication.this, jsonName);
                        Type listType = new TypeToken<ArrayList<ProvinceCity>>() {
                        }.getType();
                        // Gson turns the JSON array into ProvinceCity objects through the
                        // TypeToken's generic list type. Each object is then saved one at a time.
                        ArrayList<ProvinceCity> provinceCities = new Gson().fromJson(json, listType);
                        for (ProvinceCity provinceCity : provinceCities) {
                            provinceCity.save();
                        }
                        // Location is started through the handler rather than from this thread, so
                        // LocationProvider is built on the main thread and only after all rows are
                        // saved.
                        mHandler.sendEmptyMessage(INIT_BAIDU_SDK);
                        SPUtils.setDbInit();
                    }
                }).start();
            }
        } else {
            initBaiduSdk();
        }

    }

    /**
     * Filled by initFileUrl at startup and read by other code as static paths: the disk file
     * directory and the disk cache directory.
     */
    public static String FILE_FIGURE_URL;
    public static String FILE_VOICE_URL;

    private void initFileUrl() {
        FILE_FIGURE_URL = FileUtils.getDiskFileDir(this);
        FILE_VOICE_URL = FileUtils.getDiskCacheDir(this);
    }

    private void initFigure() {
        // On the first launch, runs FigureUtils.init and copies the "bigFaceImage" asset folder
        // into FILE_FIGURE_URL, then clears the first-launch flag.
        if (SPUtils.isFirst()) {
            FigureUtils.init(this);
            FileUtils.copyFiles2Assets(this, "bigFaceImage", FILE_FIGURE_URL);
            SPUtils.setFirst();
        }
        // Runs on every launch. If the figure directory has no entries, for example after it was
        // cleared, the same setup and copy run again.
        if (FileUtils.getFolderList(FILE_FIGURE_URL).size() == 0) {
            FigureUtils.init(this);
            FileUtils.copyFiles2Assets(this, "bigFaceImage", FILE_FIGURE_URL);
        }
    }

    private void initFileLoad() {
        // Turns off the downloader's logging and sets a 15_000 ms (15 s) connect timeout.
        // Proxy.NO_PROXY makes connections ignore any system proxy.
        FileDownloadLog.NEED_LOG = false;
        FileDownloader.init(getApplicationContext(), new DownloadMgrInitialParams.InitCustomMaker()
                .connectionCreator(new FileDownloadUrlConnection.Creator(new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(15_000)
                        .proxy(Proxy.NO_PROXY))));

        // 配置下载文件保存的文件夹
        FileDownloadUtils.setDefaultSaveRootPath(FILE_FIGURE_URL);
    }

    /**
     * Stores client type, device name, device code and version name. Each value is written only
     * when its stored value is empty, so a value saved once is kept on later launches.
     */
    public void initNetParams() {
        if (TextUtils.isEmpty(SPUtils.getClientType())) {
            SPUtils.saveClientType("Android");
        }
        if (TextUtils.isEmpty(SPUtils.getClient())) {
            SPUtils.saveClient(GlobalUtils.getDeviceName());
        }
        if (TextUtils.isEmpty(SPUtils.getDeviceCode())) {
            SPUtils.saveDeviceCode(GlobalUtils.getDeviceCode(this));
        }
        if (TextUtils.isEmpty(SPUtils.getVersion())) {
            SPUtils.saveVersion(GlobalUtils.getVersionName(this));
        }
    }

}
