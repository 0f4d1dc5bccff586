/*
 * Wraps the Bmob SMS calls for sending and checking phone verification codes. Each result is
 * reported as a toast through ExampleApplication.mApplication, and for requestSmsCode and
 * verifySmsCode also as an empty message to the handler given to the constructor. The id returned
 * by a successful request is stored as text in the static Constant.CODE, which querySmsState
 * parses, so a query needs an earlier successful request. Constant.CODE must hold digits, e.g.
 * "12345" becomes 12345; other text makes Integer.parseInt throw before any query is sent. Empty
 * phone numbers or codes are rejected with a toast before any network call.
 */
package webtools.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import cn.bmob.v3.BmobSMS;
import cn.bmob.v3.datatype.BmobSmsState;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;
import cn.bmob.v3.listener.UpdateListener;

import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import webtools.config.Constant;
import webtools.jpush.ExampleApplication;

@SuppressLint("SimpleDateFormat")
public class SMSCode {

    Context context = null;
    Handler handler = null;

    public SMSCode(Context context,Handler handler) {
        this.context = context;
        this.handler=handler;
    }
    private CompositeSubscription mCompositeSubscription;
    /**
     * Creates the CompositeSubscription on first use, so it stays null until a subscription is
     * added.
     */
    protected void addSubscription(Subscription s) {
        if (this.mCompositeSubscription == null) {
            this.mCompositeSubscription = new CompositeSubscription();
        }

        this.mCompositeSubscription.add(s);
    }
    /**
     * 请求短信验证码
     */
    public void requestSms(String number) {
        if (!TextUtils.isEmpty(number)) {

            // Timestamp sent with the request, taken from the device's current time in yyyy-MM-dd
            // HH:mm:ss form; a new formatter is built per call because SimpleDateFormat is not
            // thread-safe.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = sdf.format(new Date());
            BmobSMS.requestSMS(number, "您的验证码为123456，请及时验证！", date,new QueryListener<Integer>() {

                @Override
                public void done(Integer error, BmobException ex) {
                    if (ex == null) {
                        // The Integer passed back here is stored for querySmsState; unlike
                        // requestSmsCode, this path sends nothing to the handler.
                        Constant.CODE=""+error;
                        ExampleApplication.mApplication.toast("验证码发送成功");
                    } else {
                        ExampleApplication.mApplication.toast("errorCode = " + ex.getErrorCode() + ",errorMsg = " + ex.getLocalizedMessage());
                    }
                }
            });
        } else {
            ExampleApplication.mApplication.toast("请输入手机号码");
        }
    }

    /**
     * Message codes for the handler: 10011, 10012 and 10013.
     */
    public static final int CALL_BALL_ACTIVITY=10011;
    public static final int CALL_BALL_ACTIVITY_ERRO=CALL_BALL_ACTIVITY+1;
    public static final int CALL_BALL_ACTIVITY_FINISH=CALL_BALL_ACTIVITY+2;
    /**
     * 请求短信验证码
     */
    public void requestSmsCode(String number) {
        if (!TextUtils.isEmpty(number)) {
            BmobSMS.requestSMSCode(number, "注册模板", new QueryListener<Integer>() {

                @Override
                public void done(Integer smsId, BmobException ex) {
                    if (ex == null) {// 验证码发送成功
                        Constant.CODE=""+smsId;
                        // The same CALL_BALL_ACTIVITY code is sent here and after a successful
                        // verification, so the handler cannot tell the two apart by what alone.
                        handler.sendEmptyMessage(CALL_BALL_ACTIVITY);
                        ExampleApplication.mApplication.toast("验证码发送成功");
                    } else {
                        ExampleApplication.mApplication.toast("验证码发送失败");
                    }
                }
            });
        } else {
            ExampleApplication.mApplication.toast("请输入手机号码");
        }
    }

    /**
     * 验证短信验证码
     */
    public void verifySmsCode(String number ,String code) {
        if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(code)) {
            BmobSMS.verifySmsCode(number, code, new UpdateListener() {

                @Override
                public void done(BmobException ex) {
                    if (ex == null) {// 短信验证码已验证成功
                        ExampleApplication.mApplication.toast("验证通过");
                        handler.sendEmptyMessage(CALL_BALL_ACTIVITY);
                    } else {
                        // Only a failed verification sends CALL_BALL_ACTIVITY_ERRO; a failed code
                        // request only shows a toast.
                        handler.sendEmptyMessage(CALL_BALL_ACTIVITY_ERRO);
                        ExampleApplication.mApplication.toast("验证失败");
                    }
                }
            });
        } else {
            ExampleApplication.mApplication.toast("请输入手机号和验证码");
        }
    }


    /**
     * 查询短信状态
     */
    public void querySmsState() {
        // 传入短信Id查询，返回BmobSmsState实体类
        BmobSMS.querySmsState(Integer.parseInt(Constant.CODE), new QueryListener<BmobSmsState>() {

            @Override
            public void done(BmobSmsState state, BmobException ex) {
                if (ex == null) {
                    // Shows the SMS delivery state and the verification state together in one
                    // toast.
                    ExampleApplication.mApplication.toast("短信状态：" + state.getSmsState() + ",验证状态：" + state.getVerifyState());
                } else {
                    ExampleApplication.mApplication.toast("errorCode = " + ex.getErrorCode() + ",errorMsg = " + ex.getLocalizedMessage());
                }
            }

        });
    }

}
