/*
 * Static helpers for a single file download and for opening or typing local files. downloadFile
 * fetches a URL into external storage through OkHttpUtils, and the static isDown flag lets only
 * one download run at a time. While it runs, downloadFile publishes the percentage in currentNum.
 * On success it stops DownFileService and passes the saved path to openFile, which launches a
 * viewer with a content URI on Android N and later, or a file URI typed by getMIMEType otherwise.
 * isJson and getString parse text with org.json.
 */
package webtools.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import webtools.jpush.ExampleApplication;
import webtools.service.DownFileService;

public class BaseUtil {
    /**
     * Returns true only if the whole string parses as a JSON object; a JSON array or malformed
     * text gives false.
     */
    public static boolean isJson(String jsonStr) {
        boolean result = false;
        try {
            new JSONObject(jsonStr);
            result = true;
        }catch (Exception e){
        }
        return result;
    }

    /**
     * Returns the array stored under name, re-serialized as text, or null when the input is not an
     * object or the key is missing or not an array.
     */
    private static String getString(String jsonStr, String name){
        String result = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONArray infos = jsonObject.getJSONArray(name);
            result = infos.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Last reported download percentage, from 0 to 100; it keeps its value after a download ends
     * and is not reset when a new one starts.
     */
    private static int currentNum = 0;
    public static int getCurrentNum(){
        return currentNum;
    }

    /**
     * True while a download is in flight; every exit path of downloadFile, including rejection and
     * failure, sets it back to false so a later call can start.
     */
    private static boolean isDown = false;
    public static boolean isIsDown(){
        return isDown;
    }

    public static void downloadFile(final Context mcontent, String path, final String fileName){
        // A call made while a download is in flight returns without doing anything.
        if(!isDown){
            isDown = true;
            try {
                String filename = Environment.getExternalStorageDirectory().getAbsolutePath() +"/"+fileName;
                File aFile =  new File(filename);
                // Rejects names that resolve outside external storage: for example, "../x.apk"
                // canonicalizes to the parent of the storage root and fails the prefix check.
                if(!isInsideDir(Environment.getExternalStorageDirectory(), aFile)) {
                    ExampleApplication.log("下载失败");
                    isDown = false;
                    return;
                }
                // Any earlier copy under the same name is removed before the new download writes
                // it.
                if(aFile.exists()) {
                    aFile.delete();
                }
                OkHttpUtils.get().url(path).build().execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(),fileName) {
                    @Override
                    public void onBefore(Request request, int id) {
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        Log.e("downfile","inProgress :"+ (int)(100 * progress));
                        // progress is a fraction, so 0.375 becomes 37 because the cast truncates.
                        currentNum = (int)(100 * progress);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("downfile","onError :" + e.getMessage());
                        Intent startIntent = new Intent(mcontent, DownFileService.class);
                        mcontent.stopService(startIntent);
                        ExampleApplication.log("下载失败");
                        isDown = false;
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        Log.e("downfile","onResponse :" + response.getAbsolutePath());
                        OkHttpUtils.getInstance().cancelTag(this); // 取消对象
                        Intent startIntent = new Intent(mcontent, DownFileService.class);
                        mcontent.stopService(startIntent);
                        // The service is stopped before the viewer is launched, and isDown is
                        // cleared only after openFile returns.
                        openFile(mcontent,response.getAbsolutePath());
                        isDown = false;
                    }
                });
            }catch (Exception e){
                // Exceptions thrown while setting up the request, such as an IOException from the
                // canonical path check, end up here and also release the flag.
                ExampleApplication.log(e.getMessage());
                isDown = false;
            }
        }
    }


    /**
     * Compares canonical paths so ".." segments and symlinks are resolved first; the added
     * trailing separator keeps a sibling such as "/sdcard2" from matching "/sdcard".
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        return file.getCanonicalPath().startsWith(dirPath);
    }

    public static void openFile(Context context, String filePath) {
        File mFile = new File(filePath);
        // A missing file is ignored without any message.
        if (mFile.exists()) {// 判断文件是否存在
            Intent intent = new Intent();
            // Required because the context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                Uri contentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName()+".provider", mFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUri, context.getContentResolver().getType(contentUri));
            } else {
                intent.setDataAndType(Uri.fromFile(mFile), getMIMEType(mFile));
            }
            // If no app can handle the intent, a toast is shown instead of letting the exception
            // escape.
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ExampleApplication.mApplication.showToast("没有找到该APK安装文件");
            }
        }

    }
    /**
     * 获取文件类型
     */
    public static String getMIMEType(File file) {
        String type = "";
        String name = file.getName();
        // Takes the text after the last dot, lowercased: "App.APK" gives "apk", and a name with no
        // dot yields the whole name.
        String end=name.substring(name.lastIndexOf(".")+1,name.length()).toLowerCase();
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        // Returns null when the extension is unknown to the platform map.
        type = mime.getMimeTypeFromExtension(end);
        return type;
    }
}
