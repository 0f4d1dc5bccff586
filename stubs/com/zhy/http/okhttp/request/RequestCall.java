// Stand-in written for this project: replaces the okhttputils library's RequestCall.
// It is not the original library; it holds only what this app calls.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private Request mRequest = null;
    private int mId = 0;

    public RequestCall(Request request, int id) {
        mRequest = request;
        mId = id;
    }

    // 异步请求，结果回到主线程
    public void execute(final Callback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        callback.onBefore(mRequest, mId);
        OkHttpUtils.getInstance().getOkHttpClient().newCall(mRequest).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(handler, callback, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A call cancelled after its response arrived still goes on to parsing and
                // onResponse here, whereas okhttputils checks isCanceled first and reports an
                // IOException instead.
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response code is: " + response.code());
                    }
                    final Object result = callback.parseNetworkResponse(response, mId);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, mId);
                        }
                    });
                } catch (Exception e) {
                    sendError(handler, callback, call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void sendError(Handler handler, final Callback callback, final Call call, final Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, mId);
            }
        });
    }
}
