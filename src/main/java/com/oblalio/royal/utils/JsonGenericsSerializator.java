/*
 * Turns a response body into an instance of the requested class, using one shared Gson instance.
 */
package com.oblalio.royal.utils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.IGenericsSerializator;

/**
 * 用Gson把网络返回的json转成实体对象
 */
public class JsonGenericsSerializator implements IGenericsSerializator {
    Gson mGson = new Gson();

    @Override
    public <T> T transform(String response, Class<T> classOfT) {
        return mGson.fromJson(response, classOfT);
    }
}
