/*
 * Routes messages posted to handler, from any thread, to sendItemHandlder on the main thread; the
 * default method does nothing, so subclasses override it.
 */
package webtools.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 登陆和注册界面的基类，UserManage 的结果通过 handler 交给 sendItemHandlder
 */
public class UserManageActivity extends Activity {

    @SuppressLint("HandlerLeak")
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            sendItemHandlder(msg);
        }
    };

    public void sendItemHandlder(Message msg) {

    }
}
