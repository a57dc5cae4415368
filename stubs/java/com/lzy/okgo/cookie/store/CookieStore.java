// Replacement for OkGo's CookieStore (com.lzy.okgo.cookie.store), written for this project: where
// CookieJarImpl keeps the cookies servers set.
package com.lzy.okgo.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {

    void saveCookie(HttpUrl url, List<Cookie> cookies);

    List<Cookie> loadCookie(HttpUrl url);
}
