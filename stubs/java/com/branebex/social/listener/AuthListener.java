// Stand-in for the maker's social SDK (WeChat sign-in and share through the WeChat app, an outside service), written for this project: the sign-in answer.
package com.branebex.social.listener;

import com.branebex.social.PlatformType;

import java.util.Map;

public interface AuthListener {
    void onComplete(PlatformType platformType, Map<String, String> map);

    void onError(PlatformType platformType, String msg);

    void onCancel(PlatformType platformType);
}
