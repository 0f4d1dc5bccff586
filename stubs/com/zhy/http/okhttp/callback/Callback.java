// Stand-in written for this project: replaces the okhttputils library's Callback.
// It is not the original library; it holds only what this app calls.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    // 请求发出前
    public void onBefore(Request request, int id) {
    }

    // 下载进度，主线程
    public void inProgress(float progress, long total, int id) {
    }

    // 在OkHttp的线程里把响应转成T
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
