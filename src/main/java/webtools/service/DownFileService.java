/*
 * Starts a background download of the file named by each start intent's "url" extra, calling
 * BaseUtil.downloadFile with the last path segment as the file name. A volatile flag is cleared on
 * each start and set by stopService and onDestroy, so a thread that has not yet begun skips its
 * download.
 */
package webtools.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import webtools.jpush.ExampleApplication;
import webtools.utils.BaseUtil;

/**
 * 从网络下载文件的服务
 */
public class DownFileService extends Service {
    public static final String TAG = "MyService";

    private MyBinder mBinder = new MyBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate() executed");
    }

    /**
     * Read by the worker thread only once, just before calling downloadFile; setting it later does
     * not stop a download already under way.
     */
    private volatile boolean isRunDown=false;
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            isRunDown=false;
            final String url=intent.getStringExtra("url");
            String[] strs=url.split("/");
            final String filename=strs[strs.length-1];
            // An empty url splits to one empty string, so filename is empty too and no thread is
            // started.
            if(!url.equals("")) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if(!isRunDown) {
                            BaseUtil.downloadFile(getApplication(), url, filename);
                        }
                    }
                }).start();
            }
        }catch (Exception e){
            ExampleApplication.log(e.getMessage());
        }

        Log.d(TAG, "onStartCommand() executed");
        return super.onStartCommand(intent, flags, startId);
    }
    @Override
    public boolean stopService(Intent name) {
        isRunDown=true;
        return super.stopService(name);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isRunDown=true;
        Log.d(TAG, "onDestroy() executed");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    class MyBinder extends Binder {

        /**
         * Only logs; no download is started through the binder.
         */
        public void startDownload() {
            Log.d("TAG", "startDownload() executed");
        }

    }

}
