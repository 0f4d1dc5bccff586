/*
 * Robolectric tests that drive HomeActivity and its pager pages: sorting of saved dishes at
 * startup, the three tabs, the network banners in Fragment1 and Fragment3, and the study-home
 * buttons. The static Config lists are the state shared between the app and the tests, so DAO rows
 * and Config.goldBanners are seeded before home() builds the activity. Started activities and
 * services are read from Robolectric shadows, whose queues give up one Intent per call. The main
 * looper is idled wherever a page switch or click posts work.
 */
package com.oblalio.royal;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.oblalio.royal.activity.DisherMenuActivity;
import com.oblalio.royal.activity.DishesActivity;
import com.oblalio.royal.activity.HomeActivity;
import com.oblalio.royal.activity.StudyFinishActivity;
import com.oblalio.royal.activity.StudyPlanActivity;
import com.oblalio.royal.activity.VideoWebActivity;
import com.oblalio.royal.bean.HistoryBean;
import com.oblalio.royal.config.Config;
import com.oblalio.royal.config.ReservaDishesDBDao;
import com.oblalio.royal.fragment.Fragment1;
import com.oblalio.royal.fragment.Fragment3;
import com.oblalio.royal.fragment.Fragment5;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import webtools.bean.GoldBanner;
import webtools.service.DownFileService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 (home), 3 (network banners) and 7 (study home). */
public class HomeTest extends RoyalTestBase {

    /**
     * Runs the full setup, then waits until Config.dishelist is non-null, so no test asserts
     * before the dish list is in place.
     */
    private HomeActivity home() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> Config.dishelist != null);
        return activity;
    }

    /**
     * Returns the first attached fragment that is an instance of type, or null when none is
     * attached yet.
     */
    private static <T extends Fragment> T page(HomeActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * getNextStartedActivity removes the Intent from the shadow's queue, so successive calls see
     * successive starts.
     */
    private static Class<?> next(HomeActivity activity) {
        return classOf(shadowOf(activity).getNextStartedActivity());
    }

    private static Class<?> classOf(Intent intent) {
        try {
            // An unknown name becomes an AssertionError, which fails the test without a checked
            // exception in its signature.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void homeShowsTabsAndSortsSavedDishes() {
        // The rows are stored before home() builds the activity, so HomeActivity finds them at
        // startup; the fourth argument is the state sorted on below, and the two 收藏菜 rows differ
        // only in the last argument.
        ReservaDishesDBDao dao = new ReservaDishesDBDao(RuntimeEnvironment.getApplication());
        dao.openDataBase();
        dao.insertHistory(new HistoryBean("1", "a", "收藏菜", 1, 1L));
        dao.insertHistory(new HistoryBean("1", "a", "收藏菜", 1, 2L));
        dao.insertHistory(new HistoryBean("2", "b", "计划菜", 2, 3L));
        dao.insertHistory(new HistoryBean("3", "c", "已学菜", 3, 4L));
        dao.insertHistory(new HistoryBean("4", "d", "未收藏", 0, 5L));
        dao.closeDataBase();

        HomeActivity activity = home();
        // a row of each state goes to its list, a repeated row only once, state 0 nowhere
        assertEquals(1, Config.cllection.size());
        assertEquals("收藏菜", Config.cllection.get(0).getTitle());
        assertEquals(1, Config.studydishes.size());
        assertEquals("计划菜", Config.studydishes.get(0).getTitle());
        assertEquals(1, Config.studieddishes.size());
        assertEquals("已学菜", Config.studieddishes.get(0).getTitle());
        // 20 is the same room count RoomsTest passes to Config.getRoomData when it rebuilds
        // Config.RoomMap.
        assertEquals(20, Config.RoomMap.size());

        ViewPager pager = activity.findViewById(R.id.home_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("菜品中心", pager.getAdapter().getPageTitle(0));
        assertEquals("首页", pager.getAdapter().getPageTitle(1));
        assertEquals("我的", pager.getAdapter().getPageTitle(2));
        assertNotNull(page(activity, Fragment1.class));
        assertNotNull(page(activity, Fragment3.class));
        pager.setCurrentItem(2);
        // Idling runs the work the page switch posts, after which Fragment5 is attached.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(page(activity, Fragment5.class));
    }

    private static ViewPager banner(Fragment fragment) {
        // The R.id.viewpager view is a container, and its first child is the ViewPager that holds
        // the banner pages.
        return (ViewPager) ((ViewGroup) fragment.getView().findViewById(R.id.viewpager)).getChildAt(0);
    }

    /** Shows the page at position and clicks the page view in sight. */
    private static void clickPage(Fragment fragment, int position) {
        ViewPager pager = banner(fragment);
        // Jumps without smooth scrolling, so after idling the scrollX already sits on the target
        // page.
        pager.setCurrentItem(position, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // The shown page is the child whose left edge equals scrollX. With pages 1080 px wide
            // and no margin, position 2 scrolls to 2160 and the child laid out at 2160 is clicked;
            // width > 0 skips children not yet laid out.
            if (child.getLeft() == pager.getScrollX() && child.getWidth() > 0) {
                child.performClick();
                return;
            }
        }
        throw new AssertionError("no page in sight");
    }

    private static String dialogText(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.dialog_content_text)).getText().toString();
    }

    @Test
    public void networkBannersAskThenDownloadOrOpen() {
        Gson gson = new Gson();
        String img = server.base() + "banner.png";
        Config.goldBanners.add(gson.fromJson("{\"title\":\"新版本\",\"imgurl\":\"" + img
                + "\",\"url\":\"http://127.0.0.1/app.apk\",\"open\":true}", GoldBanner.class));
        Config.goldBanners.add(gson.fromJson("{\"imgurl\":\"" + img
                + "\",\"url\":\"http://127.0.0.1/v.html\",\"open\":true}", GoldBanner.class));
        Config.goldBanners.add(gson.fromJson("{\"title\":\"关闭\",\"imgurl\":\"" + img
                + "\",\"url\":\"http://127.0.0.1/c.html\",\"open\":false}", GoldBanner.class));
        HomeActivity activity = home();
        Fragment1 f1 = page(activity, Fragment1.class);
        Fragment3 f3 = page(activity, Fragment3.class);
        // The closed third banner still gets a page in both adapters; only its click differs.
        assertEquals(3, banner(f1).getAdapter().getCount());
        assertEquals(3, banner(f3).getAdapter().getCount());

        // .apk: asks with the title, then starts the download service on the url
        clickPage(f1, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("新版本", dialogText(dialog));
        // Confirming starts DownFileService with the banner url in the url extra and dismisses the
        // dialog.
        dialog.findViewById(R.id.ok_dialog).performClick();
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(DownFileService.class.getName(), service.getComponent().getClassName());
        assertEquals("http://127.0.0.1/app.apk", service.getStringExtra("url"));
        assertFalse(dialog.isShowing());

        // another url, no title: asks with the placeholder, then opens the page in VideoWebActivity
        clickPage(f3, 1);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("暂无提示信息", dialogText(dialog));
        dialog.findViewById(R.id.ok_dialog).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoWebActivity.class, classOf(web));
        VideoWebActivity page = Robolectric.buildActivity(VideoWebActivity.class, web).setup().get();
        WebView webView = page.findViewById(R.id.webview);
        assertEquals("http://127.0.0.1/v.html", shadowOf(webView).getLastLoadedUrl());

        // a closed banner does nothing
        clickPage(f1, 2);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertFalse(dialog.isShowing());
        // The VideoWebActivity Intent was already consumed above, so null here means the closed
        // banner's click started nothing.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void studyHomeOpensPlannedDishOrMenu() {
        HomeActivity activity = home();
        // empty plan: 开始学习 opens the categories
        activity.findViewById(R.id.menu_start).performClick();
        assertEquals(DisherMenuActivity.class, next(activity));

        Config.studydishes.add(new HistoryBean("330101", "a", "番茄炒蛋", 2, 1L));
        Config.studydishes.add(new HistoryBean("330105", "b", "鱼香肉丝", 2, 2L));
        // studyindex is a zero-based position in Config.studydishes, so with the two rows above, 1
        // picks 鱼香肉丝.
        Config.studyindex = 1;
        activity.findViewById(R.id.menu_start).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DishesActivity.class, classOf(intent));
        DishesActivity dish = Robolectric.buildActivity(DishesActivity.class, intent).setup().get();
        assertEquals("鱼香肉丝", dish.titleText.getText().toString());
        TextView description = dish.findViewById(R.id.description);
        // The title is shown at once, but the description is filled later, so the test waits
        // before checking its prefix.
        waitFor(() -> description.getText().length() > 0);
        assertTrue(description.getText().toString().startsWith("川菜里的下饭美食"));

        activity.findViewById(R.id.menu_plan).performClick();
        assertEquals(StudyPlanActivity.class, next(activity));
        activity.findViewById(R.id.menu_record).performClick();
        assertEquals(StudyFinishActivity.class, next(activity));
        activity.findViewById(R.id.more_disher).performClick();
        assertEquals(DisherMenuActivity.class, next(activity));
    }
}
