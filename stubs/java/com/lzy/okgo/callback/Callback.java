// Replacement for OkGo's Callback (com.lzy.okgo.callback), written for this project: the listener
// of Request.execute(callback). It also converts the raw response on the network thread; the
// other methods are called on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Has no cache-success or download-progress callbacks, unlike the library's Callback.
 */
public interface Callback<T> extends Converter<T> {

    /** Before the request is sent. */
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    /** After onSuccess or onError. */
    void onFinish();

    /** While the request body is written. */
    void uploadProgress(Progress progress);
}
