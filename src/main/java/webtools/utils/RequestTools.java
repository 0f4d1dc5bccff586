package webtools.utils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import webtools.jpush.ExampleApplication;

public class RequestTools {
    private static RequestCallBack mCallBack = null;
    private static boolean isRun = false;
    public static void requestData(String url, int id, RequestCallBack callBack){
        mCallBack = callBack;
        if(!isRun){
            isRun = true;
            try {
                OkHttpUtils
                        .get()
                        .url(url)
                        .id(id)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                isRun = false;
                                ExampleApplication.mApplication.showToast("加载数据失败，请检查网络环境");
                                mCallBack.onError(call,e,id);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                ExampleApplication.log(response);
                                isRun = false;
                                mCallBack.onResponse(response, id);
                            }
                        });
            }catch (Exception e){
                ExampleApplication.log(e.getMessage());
            }
        }

    }
}
