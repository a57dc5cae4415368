// Stand-in for the maker's social SDK (WeChat sign-in and share through the WeChat app, an outside service), written for this project: the share/sign-in targets.
package com.branebex.social;

public enum PlatformType {
    WEIXIN, WEIXIN_CIRCLE
}
