/*
 * Opens screens reached from the Me page, plus a few built directly. It checks the video grid and
 * player, the message lists, About and My account, and screens with fixed rows. fromMe returns the
 * Intent a Me row starts, and open checks that Intent's target before building the activity, so
 * most tests go Me row, Intent, activity. Data comes from the Config lists, the jpush_msg
 * preferences and the Constant login fields the tests set.
 */
package com.oblalio.royal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.oblalio.royal.activity.AboutActivity;
import com.oblalio.royal.activity.AllChefListActivity;
import com.oblalio.royal.activity.CollectionRestaurantActivity;
import com.oblalio.royal.activity.HomeActivity;
import com.oblalio.royal.activity.ListVideoActivity;
import com.oblalio.royal.activity.MyAccountActivity;
import com.oblalio.royal.activity.MyCollectionActivity;
import com.oblalio.royal.activity.MyMssageActivity;
import com.oblalio.royal.activity.SetSkinActivity;
import com.oblalio.royal.config.Config;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import webtools.activity.MsgActivity;
import webtools.config.Constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 16, 17, 19, 20: the video list and player, the messages, About / My account, the fixed screens. */
public class MediaTest extends RoyalTestBase {

    /** The Me tab of the home screen: clicks a row and returns the Intent it starts (after the visitor's login screen). */
    private static Intent fromMe(int rowId) {
        // Each call builds a new HomeActivity and waits for Config.dishelist, so repeated calls in
        // one test never share a home screen.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> Config.dishelist != null);
        ((ViewPager) home.findViewById(R.id.home_pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Empties the started-activity queue so the Intent returned belongs to the row click
        // alone.
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        home.findViewById(rowId).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /** Builds the activity the Intent names. */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails if the Intent names another activity, before building with it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }



    @Test
    public void videoListOpensThePlayerOnTheChosenVideo() {
        ListVideoActivity list = open(ListVideoActivity.class, fromMe(R.id.tointent_myrecord));
        RecyclerView grid = list.findViewById(R.id.recyclerview);
        // Runs main-looper work delayed by up to 500 ms, then waits for the grid's adapter.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> grid.getAdapter() != null);
        assertEquals("精品视频", text(list, R.id.title_center));
        assertEquals(View.GONE, list.findViewById(R.id.spin_kit).getVisibility());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // the app's own template asks for 10 开胃 videos from offset 30: the data's 31st to 40th
        assertEquals(10, grid.getAdapter().getItemCount());
        // Rows 0 and 9 are the first and last of the ten videos in the window.
        assertEquals("冷吃兔", text(listRow(grid, 0), R.id.item_name));
        assertEquals("陈醋菠菜", text(listRow(grid, 9), R.id.item_name));
        View second = listRow(grid, 1);
        assertEquals("凉拌莴笋", text(second, R.id.item_name));

        // Clicking row 1 passes 1 as the position extra; the SetSkinActivity built from it shows
        // the same title, and clicking its player sets that video's url on the VideoView.
        second.performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(1, play.getIntExtra("position", -1));
        SetSkinActivity skin = open(SetSkinActivity.class, play);
        assertEquals("凉拌莴笋", text(skin, R.id.title_center));
        JCVideoPlayer player = skin.findViewById(R.id.videocontroller);
        player.performClick();
        assertEquals("http://127.0.0.1/video/kw32.mp4", shadowOf((VideoView) player.getChildAt(0)).getVideoURIString());
    }

    @Test
    public void messagesListTheStoredOnesOrTheEmptyState() {
        Intent intent = fromMe(R.id.tointent_mymssage);
        // With no stored messages, the empty-state view shows and the list has no rows.
        Activity empty = open(MyMssageActivity.class, intent);
        assertEquals("我的消息", text(empty, R.id.title_center));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.blook_toast).getVisibility());
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.mssagelist)).getAdapter().getItemCount());

        // stored under keys that sort b before c: the lists follow the keys
        RuntimeEnvironment.getApplication().getSharedPreferences("jpush_msg", Context.MODE_PRIVATE).edit()
                .putString("c", "{\"msgtitle\":\"新菜上线\",\"msgauthor\":\"王师傅\",\"msgtime\":\"2024-05-02\"}")
                .putString("b", "{\"msgtitle\":\"欢迎\",\"msgauthor\":\"美食学堂\",\"msgtime\":\"2024-05-01\"}").commit();
        Activity mine = open(MyMssageActivity.class, intent);
        assertEquals(View.GONE, mine.findViewById(R.id.blook_toast).getVisibility());
        RecyclerView rows = mine.findViewById(R.id.mssagelist);
        assertEquals(2, rows.getAdapter().getItemCount());
        View first = listRow(rows, 0);
        assertEquals("欢迎", text(first, R.id.msg_title));
        assertEquals("美食学堂", text(first, R.id.msg_author));
        assertEquals("2024-05-01", text(first, R.id.msg_time));

        MsgActivity msg = Robolectric.buildActivity(MsgActivity.class).setup().get();
        ListView list = msg.findViewById(R.id.msg_listview);
        assertEquals(2, list.getCount());
        // Position 1 is the c entry; its dialog shows that entry's msgauthor, and the positive
        // button dismisses it.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("提示信息", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("王师傅", ((TextView) dialog.findViewById(R.id.textview)).getText().toString());
        dialog.findViewById(R.id.dialog_positive).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aboutAndMyAccount() {
        Activity about = open(AboutActivity.class, fromMe(R.id.tointent_about));
        assertEquals("关于我们", text(about, R.id.title_center));
        assertEquals(about.getString(R.string.about_text), text(about, R.id.about_text));

        // One Intent is opened twice: first it shows 游客, then, after Constant.isLogin and
        // Constant.username are set, the new name, so the name is read when the activity is
        // created.
        Intent account = fromMe(R.id.tointent_myaccout);
        assertEquals("游客", text(open(MyAccountActivity.class, account), R.id.account_name));
        Constant.isLogin = true;
        Constant.username = "小厨";
        MyAccountActivity mine = open(MyAccountActivity.class, account);
        assertEquals("我的账户", text(mine, R.id.title_center));
        assertEquals("小厨", text(mine, R.id.account_name));
    }

    @Test
    public void fixedScreens() {
        // These lists are built without an Intent, and their rows are fixed by the app, as the
        // fifth chef row and third package row show.
        AllChefListActivity chefs = Robolectric.buildActivity(AllChefListActivity.class).setup().get();
        RecyclerView chefList = chefs.findViewById(R.id.mrecyclerview);
        assertEquals(5, chefList.getAdapter().getItemCount());
        View last = listRow(chefList, 4);
        assertEquals("陈师傅", text(last, R.id.username));
        assertEquals("擅长甜品，精致可口", text(last, R.id.userinfo));

        MyCollectionActivity packages = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        assertEquals("我的收藏", text(packages, R.id.title_center));
        RecyclerView packageList = packages.findViewById(R.id.colleclist);
        assertEquals(3, packageList.getAdapter().getItemCount());
        assertEquals("亲子套餐", text(listRow(packageList, 2), R.id.username));
        assertEquals("温馨亲子3人套餐", text(listRow(packageList, 2), R.id.userinfo));

        // The reservation row on the Me page opens CollectionRestaurantActivity.
        CollectionRestaurantActivity booking = open(CollectionRestaurantActivity.class, fromMe(R.id.tointent_myreservation));
        assertEquals("预约详情", text(booking, R.id.title_center));
    }
}
