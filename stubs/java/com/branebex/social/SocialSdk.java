// Stand-in for the maker's social SDK (WeChat sign-in and share through the WeChat app, an outside service), written for this project: registers the WeChat app id and hands
// out the API.
package com.branebex.social;

import android.content.Context;

public class SocialSdk {
    private static String weChatAppId;

    public static void registerWeChat(String appId) {
        weChatAppId = appId;
    }

    public static String getWeChatAppId() {
        return weChatAppId;
    }

    public static SocialApi with(Context context) {
        return SocialApi.get(context);
    }
}
