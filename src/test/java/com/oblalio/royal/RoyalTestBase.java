package com.oblalio.royal;

import android.os.Looper;

import com.oblalio.royal.config.Config;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import cn.bmob.v3.BmobUser;
import recipeserver.RecipeServer;
import webtools.config.Constant;
import webtools.dialog.EvaluDialog;
import webtools.dialog.PromptDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the local recipe server through the app's setting, and the app's shared static state reset.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RoyalTestBase {
    protected static RecipeServer server = null;

    @Before
    public void resetApp() {
        if (server == null) {
            server = RecipeServer.start();
        }
        Config.RECIPE_HTTP_BASE = server.base() + "public/";
        Config.VIDEOS_MORE = server.base() + "api/v3/videos?num=@2&categoryName=@1";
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
}
