/*
 * Stores the running Application in a static field when onCreate runs. It also offers a debug log
 * under one fixed tag and short toasts.
 */
package webtools.jpush;

import android.app.Application;
import android.util.Log;
import android.widget.Toast;

/**
 * 应用的 Application，提供全局的日志和提示
 */
public class ExampleApplication extends Application {
    private static final String TAG = "ExampleApplication";
    /**
     * Stays null until onCreate runs, so static callers that read it earlier get null.
     */
    public static ExampleApplication mApplication = null;

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
    }

    public static void log(String msg) {
        // Log 不接受 null 的内容
        Log.d(TAG, msg == null ? "null" : msg);
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only delegates to toast, which shows a short toast using this application as its context.
     */
    public void showToast(String msg) {
        toast(msg);
    }
}
