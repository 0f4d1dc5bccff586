/*
 * Tests the dish details screen opened with a HistoryBean extra. It checks the loaded description,
 * tips, step and material lists, and the video control. The collect and study-plan buttons confirm
 * through a dialog, then append to Config.cllection or Config.studydishes and store a row through
 * ReservaDishesDBDao. rows() reopens the database for each check so it sees the stored state.
 */
package com.oblalio.royal;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.oblalio.royal.activity.DishesInfoActivity;
import com.oblalio.royal.bean.HistoryBean;
import com.oblalio.royal.config.Config;
import com.oblalio.royal.config.ReservaDishesDBDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 4: the dish details screen, opened as Fragment1 opens it. */
public class DishesInfoTest extends RoyalTestBase {

    /** Opens DishesInfoActivity with the extra Fragment1 puts on a grid row, and waits for the recipe. */
    private static Activity open(String id, String imgid, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DishesInfoActivity.class);
        // The arguments are ids, image id, title, state 0 and time 0.
        intent.putExtra("history", new HistoryBean(id, imgid, title, 0, 0L));
        Activity activity = Robolectric.buildActivity(DishesInfoActivity.class, intent).setup().get();
        // loadView turning GONE marks the end of the recipe load, so the checks after open see the
        // filled screen.
        waitFor(() -> activity.findViewById(R.id.loadView).getVisibility() == View.GONE);
        return activity;
    }


    private static int rows(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // A list whose adapter was never set counts as zero rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }


    private static List<HistoryBean> rows() {
        // Opens, reads and closes the database on each call, so every check reads the rows stored
        // up to that point.
        ReservaDishesDBDao dao = new ReservaDishesDBDao(RuntimeEnvironment.getApplication());
        dao.openDataBase();
        List<HistoryBean> list = dao.queryDataList();
        dao.closeDataBase();
        return list;
    }

    @Test
    public void detailsThenCollectAndPlan() {
        Activity activity = open("330101", "img330101", "番茄炒蛋");
        assertEquals("番茄炒蛋", text(activity, R.id.title_center));
        assertEquals("酸甜开胃的家常美食，早餐午餐都合适。", text(activity, R.id.description));
        assertEquals("番茄去皮口感更好。\n", text(activity, R.id.tiplist_details));
        assertEquals(3, rows(activity, R.id.tutoriallist));
        assertEquals(3, rows(activity, R.id.materiallist));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.videocontroller).getVisibility());

        activity.findViewById(R.id.collection).performClick();
        // clickOk, from the base class, accepts the dialog that shows this message. Only then is
        // the item added and stored.
        clickOk("是否添加到收藏？");
        assertEquals("已经添加收藏!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Config.cllection.size());
        // A collected item has state 1, and a study-plan item has state 2, as the stored rows show
        // too.
        assertEquals(1, Config.cllection.get(0).getState());
        assertTrue(Config.cllection.get(0).getTime() > 0);
        List<HistoryBean> saved = rows();
        assertEquals(1, saved.size());
        assertEquals("330101", saved.get(0).getIds());
        assertEquals("番茄炒蛋", saved.get(0).getTitle());
        assertEquals("img330101", saved.get(0).getImgid());
        assertEquals(1, saved.get(0).getState());

        activity.findViewById(R.id.studyplan).performClick();
        clickOk("是否添加到学习计划列表？");
        assertEquals("已经添加学习计划", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Config.studydishes.size());
        assertEquals(2, Config.studydishes.get(0).getState());
        // The study-plan row is appended after the collected one, so the database then holds two
        // rows.
        saved = rows();
        assertEquals(2, saved.size());
        assertEquals(2, saved.get(1).getState());
    }

    /** The dish without a video; dishes already in the lists (equal by ids) only get the toast. */
    @Test
    public void noVideoAndAlreadyListed() {
        // The seeded beans carry only the ids. The buttons still treat the dish as already listed.
        Config.cllection.add(new HistoryBean("330104", null, null, 1, 1L));
        Config.studydishes.add(new HistoryBean("330104", null, null, 2, 1L));
        Activity activity = open("330104", "img330104", "葱油饼");
        assertEquals("外酥里软的街头小吃，也是下午茶的美食。", text(activity, R.id.description));
        assertEquals(View.GONE, activity.findViewById(R.id.videocontroller).getVisibility());

        activity.findViewById(R.id.collection).performClick();
        // No dialog appears, and only the toast is shown.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("已经添加收藏!", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.studyplan).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("已经添加学习计划", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Config.cllection.size());
        assertEquals(1, Config.studydishes.size());
        // With nothing stored, queryDataList gives null rather than an empty list.
        assertNull(rows());
    }
}
