// Replacement for OkGo's CallAdapter (com.lzy.okgo.adapter), written for this project: turns a
// prepared Call into the type a request's adapt(..) returns.
package com.lzy.okgo.adapter;

public interface CallAdapter<T, R> {

    R adapt(Call<T> call);
}
