/*
 * Drives DishesActivity and the three list screens that open it through Robolectric, with recipes
 * answered by the local recipe server. openDish starts the dish screen and runs the main looper
 * until the loading view is hidden, that is, until the recipe answer has been handled. The dish
 * button is then clicked through states 0 to 3, and each step's prompt is confirmed. After each
 * step the test checks both the matching Config list and the single row that savedRow reads back
 * from the dish store. The list screens show Config.studydishes, Config.studieddishes and
 * Config.cllection, which the base class clears before each test.
 */
package com.oblalio.royal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.oblalio.royal.activity.CollectionActivity;
import com.oblalio.royal.activity.DishesActivity;
import com.oblalio.royal.activity.StudyFinishActivity;
import com.oblalio.royal.activity.StudyPlanActivity;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 8, 9 and 10: studying a dish, the study plan and record lists, my collection. */
public class StudyTest extends RoyalTestBase {

    private static Activity openDish(Intent intent) {
        Activity activity = Robolectric.buildActivity(DishesActivity.class, intent).setup().get();
        // The loading view is hidden after a failed load as well (see failedLoad), so this wait
        // ends either way.
        waitFor(() -> activity.findViewById(R.id.loadView).getVisibility() == View.GONE);
        return activity;
    }

    private static Intent dishIntent(HistoryBean dish) {
        // The dish reaches the screen as a serializable extra under "history"; the key is the same
        // one that later checks read.
        return new Intent(RuntimeEnvironment.getApplication(), DishesActivity.class).putExtra("history", dish);
    }



    /**
     * Opens and closes its own DAO, so each check reads what the activity has written; the
     * assertion of exactly one row also fails a step that inserted a row instead of updating it.
     */
    private static HistoryBean savedRow(long id) {
        ReservaDishesDBDao dao = new ReservaDishesDBDao(RuntimeEnvironment.getApplication());
        dao.openDataBase();
        List<HistoryBean> rows = dao.queryData(id);
        dao.closeDataBase();
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    /** Checks the list screen's empty state (shown when empty), and opens the dish of row 0 if there is one. */
    private static Intent listScreen(Class<? extends Activity> screen, String title, boolean empty) {
        // setup takes the screen through create, start and resume, so the list is filled before
        // the checks.
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        assertEquals(title, text(activity, R.id.title_center));
        // blook_toast is the empty-state view: VISIBLE when the list is empty, GONE otherwise.
        assertEquals(empty ? View.VISIBLE : View.GONE, activity.findViewById(R.id.blook_toast).getVisibility());
        if (empty) {
            return null;
        }
        RecyclerView list = activity.findViewById(R.id.mymenulist);
        // listRow forces a layout, since a row's view holder exists only after the list has been
        // laid out.
        View row = listRow(list, 0);
        assertEquals("番茄炒蛋", text(row, R.id.dishesname));
        row.performClick();
        // The row click must start DishesActivity; the returned intent is later passed to openDish
        // to open that dish.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DishesActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Job 8: opened with a new dish (state 0) as QueryActivity opens it, then each step of the button. */
    @Test
    public void studyStepsThroughStates() {
        // A new dish in state 0 shows 收藏, the first step of the button.
        Activity activity = openDish(dishIntent(new HistoryBean("330101", "img330101", "番茄炒蛋", 0, 0L)));
        assertEquals("酸甜开胃的家常美食，早餐午餐都合适。", text(activity, R.id.description));
        Button button = activity.findViewById(R.id.collection);
        assertEquals("收藏", button.getText().toString());

        button.performClick();
        clickOk("是否添加到收藏？");
        assertEquals("已经添加收藏!", ShadowToast.getTextOfLatestToast());
        // Each confirmed step moves the state on by one, here from 0 to 1, both in the Config list
        // and in the stored row.
        assertEquals(1, Config.cllection.get(0).getState());
        assertEquals(1, savedRow(330101).getState());

        button.performClick();
        clickOk("是否添加到学习计划中？");
        assertEquals("已经添加学习计划!", ShadowToast.getTextOfLatestToast());
        assertEquals(2, Config.studydishes.get(0).getState());
        assertEquals(2, savedRow(330101).getState());

        button.performClick();
        clickOk("学习完成，点击确认就可以到已学菜品中查看？");
        assertEquals("已经完成学习!", ShadowToast.getTextOfLatestToast());
        assertEquals(3, Config.studieddishes.get(0).getState());
        // savedRow still finds a single row after three steps, so each step rewrote the row
        // instead of adding one.
        HistoryBean row = savedRow(330101);
        assertEquals(3, row.getState());
        assertEquals("番茄炒蛋", row.getTitle());

        // state 3: the evaluation's OK writes the row again with the click's time
        ReservaDishesDBDao dao = new ReservaDishesDBDao(activity);
        dao.openDataBase();
        // The row's time is set to 5 so that the check below can tell whether the evaluation
        // rewrote it.
        dao.updateData("330101", new HistoryBean("330101", "img330101", "番茄炒蛋", 3, 5L));
        dao.closeDataBase();
        button.performClick();
        Dialog evalu = ShadowDialog.getLatestDialog();
        assertEquals("评价本次学习", ((TextView) evalu.findViewById(R.id.dialog_title)).getText().toString());
        evalu.findViewById(R.id.ok_dialog).performClick();
        assertFalse(evalu.isShowing());
        // A time above 5 shows that the OK wrote the row again with the current time; the state
        // stays 3.
        assertTrue(savedRow(330101).getTime() > 5L);
        assertEquals(3, savedRow(330101).getState());

        // A dish in state 4 has no next step, and the button is hidden.
        Activity done = openDish(dishIntent(new HistoryBean("330104", "img330104", "葱油饼", 4, 1L)));
        assertEquals(View.GONE, done.findViewById(R.id.collection).getVisibility());
    }

    /** Job 9: the study plan and the study record, empty and with a dish; a row opens DishesActivity. */
    @Test
    public void planAndRecordLists() {
        listScreen(StudyPlanActivity.class, "学习计划", true);
        listScreen(StudyFinishActivity.class, "学习记录", true);

        // The list screen reads the Config list, so the dish is added there directly with no
        // stored row.
        Config.studydishes.add(new HistoryBean("330101", "img330101", "番茄炒蛋", 2, 1500000000000L));
        Activity plan = openDish(listScreen(StudyPlanActivity.class, "学习计划", false));
        assertEquals("番茄炒蛋", text(plan, R.id.title_center));
        // A state-2 dish opened from the plan offers 完成学习, the step to state 3.
        assertEquals("完成学习", ((Button) plan.findViewById(R.id.collection)).getText().toString());

        Config.studieddishes.add(new HistoryBean("330101", "img330101", "番茄炒蛋", 3, 1500000000000L));
        Activity record = openDish(listScreen(StudyFinishActivity.class, "学习记录", false));
        assertEquals("评价学习", ((Button) record.findViewById(R.id.collection)).getText().toString());
    }

    /** Job 10: my collection shows Config.cllection. */
    @Test
    public void collectionList() {
        listScreen(CollectionActivity.class, "我的收藏", true);
        Config.cllection.add(new HistoryBean("330101", "img330101", "番茄炒蛋", 1, 1500000000000L));
        Activity dish = openDish(listScreen(CollectionActivity.class, "我的收藏", false));
        assertEquals("加入计划", ((Button) dish.findViewById(R.id.collection)).getText().toString());
        assertEquals("酸甜开胃的家常美食，早餐午餐都合适。", text(dish, R.id.description));
        // enterActivity opens the dish it is given, with no study plan
        DishesActivity.enterActivity(dish, Config.cllection.get(0));
        // The started intent carries a bean equal to the one passed in, under the same "history"
        // key that dishIntent uses.
        assertEquals(Config.cllection.get(0), shadowOf(dish).getNextStartedActivity().getSerializableExtra("history"));
    }

    /** A failed recipe load only toasts and hides the loading view. */
    @Test
    public void failedLoad() {
        // Points the recipe base at a path the server doesn't serve, so the load fails.
        Config.RECIPE_HTTP_BASE = server.base() + "missing/";
        Activity activity = openDish(dishIntent(new HistoryBean("330101", "img330101", "番茄炒蛋", 0, 0L)));
        assertEquals("加载失败,请检查网络环境", ShadowToast.getTextOfLatestToast());
        // After the failure the description is left empty.
        assertEquals("", text(activity, R.id.description));
    }
}
