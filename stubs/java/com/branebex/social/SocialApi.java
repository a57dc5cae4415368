// Stand-in for the maker's social SDK (WeChat sign-in and share through the WeChat app, an outside service), written for this project: sign-in answers with a fresh random
// authorization code under "code", prefixed with this device's WeChat user and a dot (it stands for
// what WeChat's server tells the backend: whose code it is) (the last one stays readable through lastAuthCode() for the
// sign-in service's side); a share of a link answers complete. Without a registered WeChat app
// id both answer with an error. Answers come on the main thread.
package com.branebex.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.branebex.social.listener.AuthListener;
import com.branebex.social.listener.ShareListener;
import com.branebex.social.media.ShareWebMedia;
import com.branebex.social.model.ShareContent;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SocialApi {
    private static SocialApi instance;
    private static String lastAuthCode;
    private static final String weChatUser = UUID.randomUUID().toString().replace("-", "").substring(0, 16);

    private final Handler handler = new Handler(Looper.getMainLooper());

    private SocialApi() {
    }

    public static synchronized SocialApi get(Context context) {
        if (instance == null) {
            instance = new SocialApi();
        }
        return instance;
    }

    public static synchronized String lastAuthCode() {
        return lastAuthCode;
    }

    public void authorize(Activity activity, final PlatformType platformType, final AuthListener listener) {
        if (!registered()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(platformType, "未注册微信 AppId");
                }
            });
            return;
        }
        final String code = weChatUser + "." + UUID.randomUUID().toString().replace("-", "");
        synchronized (SocialApi.class) {
            lastAuthCode = code;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("code", code);
                listener.onComplete(platformType, map);
            }
        });
    }

    public void share(Activity activity, PlatformType platformType, ShareContent content, ShareListener listener) {
        answerShare(platformType, content != null && content.getTargetUrl() != null, listener);
    }

    public void doShare(Activity activity, PlatformType platformType, ShareWebMedia media, ShareListener listener) {
        answerShare(platformType, media != null && media.getWebUrl() != null, listener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void answerShare(final PlatformType platformType, final boolean hasLink, final ShareListener listener) {
        final boolean registered = registered();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!registered) {
                    listener.onError(platformType, "未注册微信 AppId");
                } else if (!hasLink) {
                    listener.onError(platformType, "分享内容为空");
                } else {
                    listener.onComplete(platformType);
                }
            }
        });
    }

    private static boolean registered() {
        return SocialSdk.getWeChatAppId() != null && !SocialSdk.getWeChatAppId().isEmpty();
    }
}
