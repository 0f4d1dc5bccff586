// Stand-in written for this project: replaces the okhttputils library's GenericsCallback.
// It is not the original library; it holds only what this app calls.
package com.zhy.http.okhttp.callback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;

import okhttp3.Response;

public abstract class GenericsCallback<T> extends Callback<T> {
    private IGenericsSerializator mSerializator = null;

    public GenericsCallback(IGenericsSerializator serializator) {
        mSerializator = serializator;
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws IOException {
        String body = response.body().string();
        // T取自子类的类型参数
        Class<T> classOfT = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        return mSerializator.transform(body, classOfT);
    }
}
