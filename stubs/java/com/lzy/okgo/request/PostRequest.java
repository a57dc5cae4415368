// Replacement for OkGo's PostRequest (com.lzy.okgo.request), written for this project: an HTTP
// POST with a form, multipart or JSON body (see BodyRequest).
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

public class PostRequest<T> extends BodyRequest<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }
}
