// Stand-in written for this project: replaces the okhttputils library's IGenericsSerializator.
// It is not the original library; it holds only what this app calls.
package com.zhy.http.okhttp.callback;

public interface IGenericsSerializator {
    <T> T transform(String response, Class<T> classOfT);
}
