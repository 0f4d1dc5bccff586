/*
 * Robolectric tests for LoginActivity and RegisterActivity: button navigation, the order in which
 * empty fields are rejected, rejection of wrong or taken credentials, and the success path. A
 * successful login or registration sets Constant.isLogin and Constant.username and stores the
 * phone and password in the userinfo preferences. Accounts are created first with the inherited
 * registerUser. Checks that run after the spinner appears finish only once the main looper is
 * idled.
 */
package com.oblalio.royal;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.oblalio.royal.activity.HomeActivity;
import com.oblalio.royal.config.Config;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import webtools.activity.LoginActivity;
import webtools.activity.RegisterActivity;
import webtools.config.Constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 12 and 13: LoginActivity and RegisterActivity. */
public class LoginTest extends RoyalTestBase {

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Clicks the view and returns the class name of the activity it starts, or null. */
    private static String click(Activity a, int id) {
        // Taking the Intent off the queue means each click reports only what it started itself;
        // null means it started nothing.
        a.findViewById(id).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static int spinner(Activity a) {
        return a.findViewById(R.id.spin_kit).getVisibility();
    }

    private static SharedPreferences saved() {
        // Mode 0 is Context.MODE_PRIVATE; userphone and userpwd are read from this file.
        return RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0);
    }

    @Test
    public void loginFromMePageOpensHome() {
        registerUser("login_user", "pw12", "13800000012");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> Config.dishelist != null);
        // The 立即登陆 row starts LoginActivity, and its Intent is used to build the real login
        // screen.
        openMePage(home).findViewById(R.id.login_user).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        assertEquals(RegisterActivity.class.getName(), click(login, R.id.register));
        assertEquals(HomeActivity.class.getName(), click(login, R.id.baseuser));
        assertNull(click(login, R.id.forgetpassword));

        // The spaces around the phone are accepted, and the stored userphone has none, so the
        // phone is trimmed before it is checked and saved.
        type(login, R.id.inputphone, " 13800000012 ");
        type(login, R.id.inputpwd, "pw12");
        assertEquals(HomeActivity.class.getName(), click(login, R.id.login));
        assertEquals("login_user登陆成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Constant.isLogin);
        assertEquals("login_user", Constant.username);
        assertEquals("13800000012", saved().getString("userphone", null));
        assertEquals("pw12", saved().getString("userpwd", null));
    }

    @Test
    public void loginRules() {
        registerUser("login_rules", "pw12b", "13800000112");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // the phone is checked first; blanks count as empty
        type(login, R.id.inputphone, "  ");
        type(login, R.id.inputpwd, " ");
        assertNull(click(login, R.id.login));
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.inputphone, "13800000112");
        assertNull(click(login, R.id.login));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Field errors are rejected before the spinner is ever shown.
        assertEquals(View.GONE, spinner(login));

        // a wrong password and an unknown account both stop at the same message
        for (String phone : new String[]{"13800000112", "13899999912"}) {
            type(login, R.id.inputphone, phone);
            type(login, R.id.inputpwd, "bad");
            assertNull(click(login, R.id.login));
            // The spinner shows as soon as the account check starts; the result arrives only after
            // the main looper is idled.
            assertEquals(View.VISIBLE, spinner(login));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, spinner(login));
            assertEquals("账户检测到尚未注册，请先注册用户", ShadowToast.getTextOfLatestToast());
            // A failed attempt leaves the user logged out and stores nothing.
            assertFalse(Constant.isLogin);
            assertNull(saved().getString("userphone", null));
        }
    }

    @Test
    public void registerFromLoginOpensHome() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register).performClick();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();

        type(register, R.id.inputusername, "reg_user");
        type(register, R.id.inputphone, "13800000013");
        type(register, R.id.inputpwd, "pw13");
        assertEquals(HomeActivity.class.getName(), click(register, R.id.register));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Constant.isLogin);
        assertEquals("reg_user", Constant.username);
        assertEquals("13800000013", saved().getString("userphone", null));
        assertEquals("pw13", saved().getString("userpwd", null));
    }

    @Test
    public void registerRules() {
        registerUser("reg_taken", "pw13b", "13800000113");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();

        // checked in the order password, phone, username
        type(register, R.id.inputpwd, " ");
        assertNull(click(register, R.id.register));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // A two-character password passes its check, because the next message is about the phone.
        type(register, R.id.inputpwd, "pw");
        assertNull(click(register, R.id.register));
        assertEquals("请输入电话号码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.inputphone, "13800000213");
        assertNull(click(register, R.id.register));
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        // None of the field errors shows the spinner.
        assertEquals(View.GONE, spinner(register));

        // a taken username, then a taken phone: the spinner hides and nothing is saved
        String[][] taken = {{"reg_taken", "13800000313"}, {"reg_free", "13800000113"}};
        for (String[] t : taken) {
            type(register, R.id.inputusername, t[0]);
            type(register, R.id.inputphone, t[1]);
            assertNull(click(register, R.id.register));
            assertEquals(View.VISIBLE, spinner(register));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, spinner(register));
            assertFalse(Constant.isLogin);
            assertNull(saved().getString("userphone", null));
        }
    }
}
