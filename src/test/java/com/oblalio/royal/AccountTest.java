/*
 * Robolectric tests of the UserManage account calls and the SMSCode calls. Results are checked
 * through the toasts shown, the lines logged under the ExampleApplication tag, and the what codes
 * of messages sent to a handler on the main looper. setUp builds a fresh handler and both helpers
 * for each test. The toast and messages helpers read and then clear what they collect, so each
 * assertion sees only what the previous call produced. Verification codes are read back from lines
 * logged under the BmobSMS tag.
 */
package com.oblalio.royal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import webtools.user.MyUser;
import webtools.user.SMSCode;
import webtools.user.UserManage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 14 and 15: the account calls of UserManage and the SMS calls of SMSCode. */
public class AccountTest extends RoyalTestBase {
    /**
     * Holds msg.what of each message the handler receives until messages() drains it.
     */
    private final List<Integer> messages = new ArrayList<>();
    private Context app;
    private Handler handler;
    private UserManage users;
    private SMSCode sms;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // This handler runs on the main looper, so messages reach it only when that looper is
        // idled, as messages() does.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        };
        users = new UserManage(app, handler);
        sms = new SMSCode(app, handler);
    }

    /** The latest toast, cleared so that the next call must show its own. */
    private static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        // After the reset, a call that shows no toast makes the next toast() return null. The
        // assertNull checks rely on this.
        ShadowToast.reset();
        return text;
    }

    /** Whether the app logged a line that matches the pattern. */
    private static boolean logged(String regex) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ExampleApplication")) {
            // "(?s)" lets "." match newlines. This is needed because the user log spans several
            // lines, as in "username：acc_b,\nage：null,...".
            if (item.msg.matches("(?s)" + regex)) {
                return true;
            }
        }
        return false;
    }

    /** The handler messages that arrived since the last call. */
    private List<Integer> messages() {
        // Runs the queued main-looper tasks so pending handler messages are delivered before the
        // list is copied.
        shadowOf(Looper.getMainLooper()).idle();
        List<Integer> got = new ArrayList<>(messages);
        messages.clear();
        return got;
    }

    /** Requests a code for the phone and reads it from the text the stand-in "sent". */
    private String requestCode(String phone) {
        sms.requestSmsCode(phone);
        assertEquals("验证码发送成功", toast());
        String code = null;
        // The loop keeps the last match, so the newest code sent to this phone is returned when
        // several were sent.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BmobSMS")) {
            Matcher m = Pattern.compile("发送到 " + phone + "：您的验证码为(\\d{6})（").matcher(item.msg);
            code = m.find() ? m.group(1) : code;
        }
        return code;
    }

    private static String wrong(String code) {
        // Adds one modulo 1000000 and pads the result to six digits, so the value differs from the
        // real code. For example, "012345" becomes "012346" and "999999" becomes "000000".
        return String.format("%06d", (Integer.parseInt(code) + 1) % 1000000);
    }

    @Test
    public void smsRequestVerifyAndState() {
        // Empty inputs only toast a prompt, and none of them sends a handler message, as checked
        // at the end of this block.
        sms.requestSms("");
        assertEquals("请输入手机号码", toast());
        sms.requestSmsCode("");
        assertEquals("请输入手机号码", toast());
        sms.verifySmsCode("13800000015", "");
        assertEquals("请输入手机号和验证码", toast());
        assertEquals(0, messages().size());

        sms.requestSms("13800000015");
        assertEquals("验证码发送成功", toast());
        sms.querySmsState();
        assertEquals("短信状态：SUCCESS,验证状态：false", toast());

        // Besides the success toast, the code request posts CALL_BALL_ACTIVITY. A failed
        // verification posts CALL_BALL_ACTIVITY_ERRO instead.
        String code = requestCode("13800000015");
        assertEquals(List.of(SMSCode.CALL_BALL_ACTIVITY), messages());
        sms.verifySmsCode("13800000015", wrong(code));
        assertEquals("验证失败", toast());
        assertEquals(List.of(SMSCode.CALL_BALL_ACTIVITY_ERRO), messages());
        sms.verifySmsCode("13800000015", code);
        assertEquals("验证通过", toast());
        assertEquals(List.of(SMSCode.CALL_BALL_ACTIVITY), messages());
        sms.querySmsState();
        assertEquals("短信状态：SUCCESS,验证状态：true", toast());
    }

    @Test
    public void currentUserCalls() {
        // Both users are registered through the base class, but nobody is logged in yet, so the
        // two update calls only toast that the local user is null.
        registerUser("acc_c", "p0", "13800000016");
        registerUser("acc_a", "p1", "13800000014");
        users.updateUser("acc_b");
        assertEquals("本地用户为null,请登录。", toast());
        users.updateUserPwd("p2");
        assertEquals("本地用户为null,请登录。", toast());

        // A wrong password is reported with error code 101 at the start of the toast.
        users.loginByPhonePwd("13800000014", "bad");
        assertTrue(toast().startsWith("错误码：101,"));
        users.loginByPhonePwd("13800000014", "p1");
        assertEquals("登录成功", toast());

        // After login the rename to acc_b succeeds, and the logged user text starts with the new
        // name and a null age.
        users.updateUser("acc_b");
        assertTrue(logged("username：acc_b,\nage：null,.*"));
        // a name another user holds is refused, and the current user keeps acc_b
        users.updateUser("acc_c");
        assertTrue(logged("用户名已存在：acc_c"));
        // The count after the colon is the number of users found. acc_c and acc_b exist once each,
        // and acc_a no longer exists after the rename.
        users.testFindBmobUser("acc_c");
        assertEquals("查询用户成功：1", toast());
        users.testFindBmobUser("acc_b");
        assertEquals("查询用户成功：1", toast());
        users.testFindBmobUser("acc_a");
        assertEquals("查询用户成功：0", toast());

        users.updateUserPwd("p2");
        assertEquals("修改成功", toast());
        assertEquals(List.of(UserManage.CALL_BALL_ACTIVITY), messages());
        // The count is 0 for the replaced password p1 and 1 for the current p2.
        users.checkPassword("p1");
        assertEquals("查询密码成功:0", toast());
        users.checkPassword("p2");
        assertEquals("查询密码成功:1", toast());

        // With a wrong old password no toast appears. With the right one the password changes to
        // p3.
        users.updateCurrentUserPwd("p1", "p3");
        assertNull(toast());
        users.updateCurrentUserPwd("p2", "p3");
        assertEquals("密码修改成功，可以用新密码进行登录", toast());
        users.checkPassword("p3");
        assertEquals("查询密码成功:1", toast());

        // The logged line is the default Object.toString of the fetched MyUser.
        users.fetchUserInfo();
        assertTrue(logged("webtools\\.user\\.MyUser@.*"));
    }

    @Test
    public void emailAndSmsCodeCalls() {
        // Signs up a user with an email so the email calls below have an account. The sign-up
        // result is ignored.
        MyUser user = new MyUser();
        user.setUsername("acc_mail");
        user.setPassword("m1");
        user.setMobilePhoneNumber("13800000114");
        user.setEmail("acc@example.com");
        user.signUp(new SaveListener<MyUser>() {
            @Override
            public void done(MyUser u, BmobException e) {
            }
        });

        // An email with no account shows no toast.
        users.testResetPasswrod("nobody@example.com");
        assertNull(toast());
        users.testResetPasswrod("acc@example.com");
        assertEquals("重置密码请求成功，请到acc@example.com邮箱进行密码重置操作", toast());
        users.emailVerify("acc@example.com");
        assertEquals("请求验证邮件成功，请到acc@example.com邮箱中进行激活账户。", toast());
        users.loginByEmailPwd("acc@example.com", "m1");
        // The log joins username, age, a non-empty third field and email with dashes. The age is
        // null because MyUser has no setter for it.
        assertTrue(logged("acc_mail-null-.+-acc@example\\.com"));

        String code = requestCode("13800000114");
        // A wrong code fails with error code 207, and the right code logs in.
        users.loginByPhoneCode("13800000114", wrong(code));
        assertTrue(toast().startsWith("错误码：207,"));
        users.loginByPhoneCode("13800000114", code);
        assertEquals("登录成功", toast());

        code = requestCode("13800000114");
        users.resetPasswordBySMS(wrong(code), "m2");
        assertTrue(toast().startsWith("错误码：207,"));
        users.resetPasswordBySMS(code, "m2");
        assertEquals("密码重置成功", toast());
        users.loginByPhonePwd("13800000114", "m2");
        assertEquals("登录成功", toast());

        // sign-or-login signs a new phone up
        code = requestCode("13800000214");
        // A wrong code shows no toast. The right code signs up the new phone with s1 as its
        // password, which the login at the end of the test then uses.
        users.signOrLogin("s1", "13800000214", wrong(code));
        assertNull(toast());
        users.signOrLogin("s1", "13800000214", code);
        assertEquals("登录成功", toast());
        users.loginByPhonePwd("13800000214", "s1");
        assertEquals("登录成功", toast());
    }
}
