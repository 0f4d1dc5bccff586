package com.oblalio.royal;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.oblalio.royal.activity.HomeActivity;

import com.oblalio.royal.config.Config;
import com.oblalio.royal.fragment.Fragment5;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import recipeserver.RecipeServer;
import webtools.config.Constant;
import webtools.dialog.EvaluDialog;
import webtools.dialog.PromptDialog;
import webtools.user.MyUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the local recipe server through the app's setting, and the app's shared static state reset.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RoyalTestBase {
    protected static RecipeServer server = null;
    /** The app's own paths and queries, read before a test changes the settings: only the addresses change. */
    private static final String RECIPE_PATH = Config.RECIPE_HTTP_BASE.replaceFirst("^http://[^/]+/", "");
    private static final String VIDEOS_PATH = Config.VIDEOS_MORE.replaceFirst("^http://[^/]+/", "");

    @Before
    public void resetApp() {
        if (server == null) {
            server = RecipeServer.start();
        }
        Config.RECIPE_HTTP_BASE = server.base() + RECIPE_PATH;
        Config.VIDEOS_MORE = server.base() + VIDEOS_PATH;
        Config.dishelist = null;
        Config.RoomMap = null;
        Config.studyindex = 0;
        Config.ContentList = new ArrayList<>();
        Config.goldBanners.clear();
        Config.itemLists.clear();
        Config.coleecdishes.clear();
        Config.cllection.clear();
        Config.studydishes.clear();
        Config.studieddishes.clear();
        Constant.isLogin = false;
        Constant.username = null;
        Constant.CODE = null;
        BmobUser.logOut();
    }

    /** The dialogs are held statically: closed while their test's looper still runs. */
    @After
    public void closeDialogs() {
        PromptDialog.close();
        EvaluDialog.close();
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Runs the main looper, where the HTTP answers arrive, until done holds. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Registers a user in the Bmob stand-in as the app's sign-up does, then logs it out. */
    protected static void registerUser(String username, String password, String phone) {
        MyUser user = new MyUser();
        user.setUsername(username);
        user.setPassword(password);
        user.setMobilePhoneNumber(phone);
        user.signUp(new SaveListener<MyUser>() {
            @Override
            public void done(MyUser u, BmobException e) {
                if (e != null) {
                    throw new AssertionError(e);
                }
            }
        });
        BmobUser.logOut();
    }

    /** Turns HomeActivity's pager to 我的 (page 2) and returns Fragment5's view. */
    protected static View openMePage(HomeActivity home) {
        ((ViewPager) home.findViewById(R.id.home_pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof Fragment5) {
                return f.getView();
            }
        }
        throw new AssertionError("no Fragment5");
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Checks the prompt's question and confirms it. */
    protected static void clickOk(String question) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(question, text(dialog.getWindow().getDecorView(), R.id.dialog_content_text));
        dialog.findViewById(R.id.ok_dialog).performClick();
    }

    /** Lays the list out tall enough for all its rows and gives the row view at position. */
    protected static View listRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
