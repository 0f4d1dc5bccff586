// Stand-in for the Bmob backend SDK (cn.bmob.v3), written for this project; not the original library.
// No text message leaves the device: sent messages are kept in memory and the codes written to the log.
package cn.bmob.v3;

import android.util.Log;

import cn.bmob.v3.datatype.BmobSmsState;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;
import cn.bmob.v3.listener.UpdateListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

public class BmobSMS {
    //已发短信，短信 id = 下标 + 1
    private static final List<Sms> sSent = new ArrayList<>();
    private static final Random sRandom = new Random();

    private static class Sms {
        String phone = null;
        String content = null;
        String code = null;
        boolean verified = false;
    }

    public static Subscription requestSMS(String phone, String content, String date, QueryListener<Integer> listener) {
        Log.i("BmobSMS", date + " 发送到 " + phone + "：" + content);
        listener.done(send(phone, content, null), null);
        return Subscriptions.empty();
    }

    //生成 6 位验证码发到该手机号
    public static Subscription requestSMSCode(String phone, String template, QueryListener<Integer> listener) {
        // The code is made on the device and only logged, whereas with the Bmob SDK the backend
        // makes the code and texts it, so the app never sees it.
        String code = String.format("%06d", sRandom.nextInt(1000000));
        String content = "您的验证码为" + code + "（" + template + "）";
        Log.i("BmobSMS", "发送到 " + phone + "：" + content);
        listener.done(send(phone, content, code), null);
        return Subscriptions.empty();
    }

    public static Subscription verifySmsCode(String phone, String code, UpdateListener listener) {
        listener.done(checkCode(phone, code) ? null : new BmobException(207, "验证码错误"));
        return Subscriptions.empty();
    }

    public static Subscription querySmsState(int smsId, QueryListener<BmobSmsState> listener) {
        if (smsId < 1 || smsId > sSent.size()) {
            listener.done(null, new BmobException(101, "短信不存在：" + smsId));
        } else {
            // smsState is always SUCCESS in this stub, while the Bmob SDK reports the delivery
            // state the backend actually has.
            listener.done(new BmobSmsState("SUCCESS", String.valueOf(sSent.get(smsId - 1).verified)), null);
        }
        return Subscriptions.empty();
    }

    private static int send(String phone, String content, String code) {
        Sms sms = new Sms();
        sms.phone = phone;
        sms.content = content;
        sms.code = code;
        sSent.add(sms);
        return sSent.size();
    }

    //最后一条发到该手机号的验证码短信
    private static Sms lastCode(String phone) {
        for (int i = sSent.size() - 1; i >= 0; i--) {
            Sms sms = sSent.get(i);
            if (sms.code != null && sms.phone.equals(phone)) {
                return sms;
            }
        }
        return null;
    }

    //code 是否为该手机号最后收到的验证码，是则记为已验证
    static boolean checkCode(String phone, String code) {
        Sms sms = lastCode(phone);
        if (sms == null || !sms.code.equals(code)) {
            return false;
        }
        sms.verified = true;
        return true;
    }

    //以 code 为最后一条验证码的手机号，没有时为 null
    static String phoneOfCode(String code) {
        for (int i = sSent.size() - 1; i >= 0; i--) {
            Sms sms = sSent.get(i);
            if (sms.code != null && sms.code.equals(code) && checkCode(sms.phone, code)) {
                return sms.phone;
            }
        }
        return null;
    }
}
