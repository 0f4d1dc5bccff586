// Stand-in written for this project: replaces the okhttputils library's request builder base.
// It is not the original library; it holds only what this app calls.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String mUrl = null;
    protected int mId = 0;
    protected Map<String, String> mParams = new LinkedHashMap<>();

    public T url(String url) {
        mUrl = url;
        return (T) this;
    }

    public T id(int id) {
        mId = id;
        return (T) this;
    }

    // 空值按空字符串发送
    public T addParams(String key, String value) {
        mParams.put(key, value == null ? "" : value);
        return (T) this;
    }

    public abstract RequestCall build();
}
