// Replacement for OkGo's converter interface (com.lzy.okgo.convert), written for this project:
// turns the raw OkHttp response into the request's result type.
package com.lzy.okgo.convert;

import okhttp3.Response;

public interface Converter<T> {

    T convertResponse(Response response) throws Throwable;
}
