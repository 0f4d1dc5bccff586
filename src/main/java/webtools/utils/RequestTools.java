/*
 * Issues string GET requests through OkHttpUtils and forwards each outcome to a RequestCallBack,
 * with a toast on network errors and a log of each response body.
 */
package webtools.utils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import webtools.jpush.ExampleApplication;

public class RequestTools {
    // Each request answers the callback it was made with, so requests running at once each get their own result.
    public static void requestData(String url, int id, final RequestCallBack callBack){
        // The id is attached to the request and handed back unchanged to the callback.
        try {
            OkHttpUtils
                    .get()
                    .url(url)
                    .id(id)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // The toast is shown before the caller's onError runs.
                            ExampleApplication.mApplication.showToast("加载数据失败，请检查网络环境");
                            callBack.onError(call,e,id);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            ExampleApplication.log(response);
                            callBack.onResponse(response, id);
                        }
                    });
        }catch (Exception e){
            // Errors thrown while building or starting the request reach the callback here with a
            // null Call and without a toast.
            ExampleApplication.log(e.getMessage());
            callBack.onError(null, e, id);
        }
    }
}
