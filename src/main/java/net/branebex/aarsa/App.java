/*
 * Application subclass that sets up process-wide services once at startup. onCreate styles toasts,
 * rebuilds notification channels, and clears the saved account after an app upgrade. It then sets
 * up logging, the shared HTTP client, push and analytics with an app event listener, crash
 * reporting and upgrade checks, the Realm database and the social SDK, in that order. The HTTP
 * header interceptor and the event listener both read the UserInfoSp singleton each time they run,
 * so values saved later, such as the registration ID or customer hash, reach later requests
 * without rebuilding anything.
 */
package net.branebex.aarsa;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.view.Gravity;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.android.api.JPushInterface;

import com.branebex.social.SocialSdk;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.https.HttpsUtils;
import com.lzy.okgo.model.HttpHeaders;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import me.jessyan.progressmanager.ProgressManager;

import net.branebex.aarsa.bean.UserInfoSp;
import net.branebex.aarsa.bean.Userbean;
import net.branebex.aarsa.event.EventCode;
import net.branebex.aarsa.jpush.JPushHelper;
import net.branebex.aarsa.mvp.login.ui.LoginActivity;
import net.branebex.aarsa.mvp.login.ui.MainActivity;
import net.branebex.aarsa.mvp.login.ui.SplashActivity;
import net.branebex.aarsa.util.HttpLoggingInterceptor;
import net.branebex.aarsa.util.LoginUtil;
import net.branebex.aarsa.util.NotificationChannels;
import net.branebex.aarsa.util.ParamSigner;
import net.branebex.aarsa.util.SslSocketFactory;
import net.branebex.common.base.app.BaseApp;
import net.branebex.common.util.AppUtils;
import net.branebex.common.util.LogUtil;
import net.branebex.common.util.StringUtils;
import net.branebex.common.util.ToastUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class App extends BaseApp {
    /**
     * Created in onCreate, so it is null until the application has started.
     */
    protected CompositeDisposable disposables;
    private OkHttpClient.Builder clientBuilder;

    /**
     * Null until initNetwork has run. Afterwards it is the builder already handed to OkGo, wrapped
     * by ProgressManager, so clients built from it share the same timeouts, cookies, headers and
     * TLS setup.
     */
    public OkHttpClient.Builder getClientBuilder() {
        return clientBuilder;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // load when onCreate first uses them.
        super.attachBaseContext(base);
        //分包
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Toast styling is global, so it is set once here before any screen can show a toast.
        ToastUtils.setTextColor(getInstance().getResources().getColor(R.color.toast));
        //设置位置
        ToastUtils.setGravity(Gravity.CENTER, 0, 0);
        //背景颜色
        ToastUtils.setBackgroundColor(getResources().getColor(R.color.tran_80_black));
        //字体大小
        ToastUtils.setTextSize(18);
        disposables= new CompositeDisposable();

        //获取token
        UserInfoSp.getInstance().getAccess();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Create the NotificationChannels, only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            //删除老的
            notificationManager.deleteNotificationChannel("id");
            //创建新的
            NotificationChannels.createFemaleVoiceChannel(this, notificationManager);
            NotificationChannels.createMaleVoiceChannel(this, notificationManager);
            NotificationChannels.createSilentChannel(this, notificationManager);
            NotificationChannels.createCoreChannel(this, notificationManager);
            NotificationChannels.createPaymentChannel(this, notificationManager);
        }

        // A newer installed build clears the stored account. For example, a stored code of 41 and
        // an installed code of 42 clear it, while 42 and 42 leave it alone. This runs before the
        // init calls below, so they read the state after clearing.
        if (AppUtils.getVersionCode() > UserInfoSp.getInstance().getVsersionCode()) {
            UserInfoSp.getInstance().clearAccount();
        }

        // Logging is configured first so the later setup steps can log.
        initLogConfig();
        initNetwork();
        initPushAndEvents();
        initBugly();
        Realm.init(this);
        SocialSdk.registerWeChat("YOUR_WECHAT_APP_ID");
    }

    private void initPushAndEvents() {
        JAnalyticsInterface.init(this);
        JAnalyticsInterface.setDebugMode(false);
        // Stops JAnalytics crash capture, so crash reporting is left to Bugly, which initBugly
        // sets up.
        JAnalyticsInterface.stopCrashHandler(this);
        //极光推送
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        //如果没有保存RegisterId
        if (StringUtils.isEmpty(UserInfoSp.getInstance().getRegid())) {
            UserInfoSp.getInstance().setRegid(JPushInterface.getRegistrationID(this));
        }

        //事件监听
        appManager.registerEventListener((source, event) -> {
            // Only logout and hash-update events are handled; any other event code falls through
            // and is ignored.
            switch (event.getCode()) {
                case EventCode.LOGINOUT:
                    LoginUtil.logoutAndRedirect(appManager.getTopActivity());
                    break;
                case EventCode.UPDATE_HASH:
                    Userbean userbean = (Userbean) event.getT();
                    UserInfoSp.getInstance().setCustomer_hash(userbean.getCustomer_hash());
                    // The shared sequence is raised before each send, so every set request carries
                    // a new number.
                    JPushHelper.sequence += 1;
                    JPushHelper.PushMessage pushMessage = new JPushHelper.PushMessage();
                    pushMessage.action = JPushHelper.ACTION_SET;
                    pushMessage.showNotification = true;
                    // Concatenating with "" turns the hash into a string; a null hash becomes the
                    // text "null".
                    pushMessage.content = userbean.getCustomer_hash() + "";
                    JPushHelper.getHelper().send(getInstance(), JPushHelper.sequence, pushMessage);
                    break;
            }
        });
    }

    private void initBugly() {
        //bugly
        Beta.upgradeCheckPeriod = 1 * 1000L * 60L;
        // Upgrade prompts appear only while one of these three activities is in front.
        Beta.canShowUpgradeActs.add(MainActivity.class);
        Beta.canShowUpgradeActs.add(SplashActivity.class);
        Beta.canShowUpgradeActs.add(LoginActivity.class);
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
        // Crash reports are tagged with the worker ID only when a user is logged in.
        if (UserInfoSp.getInstance().isLogin())
            CrashReport.setUserId(String.valueOf(UserInfoSp.getInstance().getWorkerid()));

    }

    private void initNetwork() {
        HttpHeaders headers = new HttpHeaders();
        headers.put("User-Agent", ParamSigner.getEscapedUserAgent());

        HttpsUtils.getSslSocketFactory();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("SampleCo_ShiFu_Http", true);
        //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()//
                .readTimeout(60L, TimeUnit.SECONDS)//
                .writeTimeout(60L, TimeUnit.SECONDS)//
                .connectTimeout(60L, TimeUnit.SECONDS);

        // Cookies are stored in a database, so sessions survive app restarts.
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(this)));
        builder.addInterceptor(chain -> {
            Request request = chain.request();
            // Runs on every request and reads UserInfoSp each time, so a changed hash or ID
            // applies from the next request. Missing values are still sent, as empty headers.
            Request newRequest = request.newBuilder().addHeader("os", "1")//
                    .addHeader("regid", StringUtils.isEmpty(UserInfoSp.getInstance().getRegid()) ? "" : UserInfoSp.getInstance().getRegid())//
                    .addHeader("hjuid", StringUtils.isEmpty(UserInfoSp.getInstance().getHj_uid()) ? "" : UserInfoSp.getInstance().getHj_uid())//
                    .addHeader("hjhash", StringUtils.isEmpty(UserInfoSp.getInstance().getHj_hash()) ? "" : UserInfoSp.getInstance().getHj_hash())//
                    .addHeader("reghash", StringUtils.isEmpty(UserInfoSp.getInstance().getCustomer_hash()) ? "" : UserInfoSp.getInstance().getCustomer_hash())//
                    .addHeader("version_name", AppUtils.getVersionName())//
                    .addHeader("version_code", String.valueOf(AppUtils.getVersionCode()))//
                    .build();
            return chain.proceed(newRequest);
        });
        // Added after the header interceptor, so logged requests show the added headers.
        builder.addInterceptor(loggingInterceptor);
        X509TrustManager trustManager = systemTrustManager();
        // The same trust manager goes to the socket factory and to OkHttp, so certificate chains
        // are checked against the system store.
        builder.sslSocketFactory(new SslSocketFactory(trustManager), trustManager);

        // OkGo gets a client built from this builder, with caching off and failed requests retried
        // up to three times.
        OkGo.getInstance().init(this)//
                .setOkHttpClient(builder.build())//
                .setCacheMode(CacheMode.NO_CACHE)//
                .setCacheTime(-1)//
                .addCommonHeaders(headers)//
                .setRetryCount(3);

        //下载 上传文件
        clientBuilder = ProgressManager.getInstance().with(builder);
    }

    // the platform's default trust manager, so server certificates are checked
    private static X509TrustManager systemTrustManager() {
        // A null KeyStore makes the factory use the platform's installed CA certificates. The
        // first X509 manager found is returned.
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Both failure paths throw an unchecked exception, so a missing default trust manager
            // stops application startup in initNetwork.
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No default X509TrustManager");
    }

    private void initLogConfig() {
        // The builder's settings are turned into a config string, and LogUtil.init reads that
        // string.
        String config = LogUtil.builder()
                .setShowThread(false)
                .setShowStack(false)
                .setTag("SampleCo_ShiFu")
                .setBorder(true)
                .setSaveLog(false)
                .setPath("")
                .setFilePrefix("")
                .setWriteToFile(true)
                .setConsole(true)
                .setMaxSize(2)
                .setMaxCount(2)
                .setLevel(1)
                .toString();
        LogUtil.init(config);
    }

}
