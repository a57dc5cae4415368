// Stand-in for the maker's social SDK (WeChat sign-in and share through the WeChat app, an outside service), written for this project: the share answer. A completed share
// calls onComplete, which hands on to onSuccess, so a listener may take either.
package com.branebex.social.listener;

import com.branebex.social.PlatformType;

public interface ShareListener {
    default void onComplete(PlatformType platformType) {
        onSuccess(platformType);
    }

    default void onSuccess(PlatformType platformType) {
    }

    void onError(PlatformType platformType, String msg);

    void onCancel(PlatformType platformType);
}
