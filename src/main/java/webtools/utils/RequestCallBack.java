/*
 * Receives the outcome of a string GET request made by RequestTools.
 */
package webtools.utils;

import okhttp3.Call;

public interface RequestCallBack {
    void onError(Call call, Exception e, int id);
    void onResponse(String response, int id);
}
