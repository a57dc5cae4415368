// Replacement for OkGo's Call (com.lzy.okgo.adapter), written for this project: one prepared
// request that a CallAdapter runs.
package com.lzy.okgo.adapter;

import com.lzy.okgo.model.Response;

public interface Call<T> {

    /** Sends the request on the calling thread and converts the answer. */
    Response<T> execute();

    void cancel();

    boolean isCanceled();
}
