/*
 * Drives the Me page of HomeActivity through the visitor state, a failed and a successful
 * automatic login, logout, and its navigation rows. The ActivityController is kept so that
 * pause().resume() re-runs the page's resume logic after UserManage stores new credentials. The
 * main looper is then idled so the login result reaches the toast and the views. Constant.isLogin
 * is checked alongside the page texts.
 */
package com.oblalio.royal;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.oblalio.royal.activity.AboutActivity;
import com.oblalio.royal.activity.CollectionActivity;
import com.oblalio.royal.activity.HomeActivity;
import com.oblalio.royal.activity.ListVideoActivity;
import com.oblalio.royal.activity.MyAccountActivity;
import com.oblalio.royal.activity.MyMssageActivity;
import com.oblalio.royal.config.Config;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import webtools.activity.LoginActivity;
import webtools.config.Constant;
import webtools.user.UserManage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: the 我的 page (Fragment5) in HomeActivity's pager. */
public class MeTest extends RoyalTestBase {


    /**
     * Clicks the row, then takes the next started Intent off the home activity's shadow and
     * returns its class name.
     */
    private static String opened(HomeActivity home, View page, int id) {
        page.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void visitorAutoLoginLogoutAndRows() throws Exception {
        registerUser("me_user", "pw11", "13800000011");

        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        waitFor(() -> Config.dishelist != null);
        View page = openMePage(home);

        // nothing saved: visitor, and 立即登陆 opens the login screen
        assertEquals("游客", text(page, R.id.username));
        assertEquals("立即登陆", text(page, R.id.login_user));
        assertEquals(LoginActivity.class.getName(), opened(home, page, R.id.login_user));

        // a saved wrong password stays a visitor
        new UserManage(home).onShareUser("13800000011", "wrong");
        // Resuming tries the stored phone and password; idling lets the failure toast and the
        // views update.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("登陆失败", ShadowToast.getTextOfLatestToast());
        assertEquals("游客", text(page, R.id.username));
        assertFalse(Constant.isLogin);

        // the saved phone and password log in when the page resumes
        new UserManage(home).onShareUser("13800000011", "pw11");
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Constant.isLogin);
        assertEquals("me_user", text(page, R.id.username));
        // The name also appears outside the page, in the home activity's own home_username view.
        assertEquals("me_user", ((TextView) home.findViewById(R.id.home_username)).getText().toString());
        assertEquals("退出登陆", text(page, R.id.login_user));

        // logout, and it stays out after the next resume
        page.findViewById(R.id.login_user).performClick();
        assertFalse(Constant.isLogin);
        assertEquals("游客", text(page, R.id.username));
        assertEquals("立即登陆", text(page, R.id.login_user));
        // A further resume does not log the user back in.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Constant.isLogin);
        assertEquals("游客", text(page, R.id.username));

        assertEquals(AboutActivity.class.getName(), opened(home, page, R.id.tointent_about));
        assertEquals(MyAccountActivity.class.getName(), opened(home, page, R.id.tointent_myaccout));
        assertEquals(CollectionActivity.class.getName(), opened(home, page, R.id.tointent_mycollection));
        assertEquals(MyMssageActivity.class.getName(), opened(home, page, R.id.tointent_mymssage));
        // The tointent_myrecord row opens ListVideoActivity.
        assertEquals(ListVideoActivity.class.getName(), opened(home, page, R.id.tointent_myrecord));
    }
}
