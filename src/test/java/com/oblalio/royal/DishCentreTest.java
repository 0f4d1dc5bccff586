/*
 * Robolectric tests of the home screen's dish grid, the category screen and the search screen,
 * driven by clicks. open turns the Intent a click started into the next built screen, and
 * assertDish waits until the recipe text loads. Config.dishelist, Config.ContentList and
 * Config.RECIPE_HTTP_BASE are static state shared by the screens. The tests show that category and
 * search results share one list, yet each screen keeps opening its own rows.
 */
package com.oblalio.royal;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.oblalio.royal.activity.DisherListActivity;
import com.oblalio.royal.activity.DisherMenuActivity;
import com.oblalio.royal.activity.DishesActivity;
import com.oblalio.royal.activity.DishesInfoActivity;
import com.oblalio.royal.activity.HomeActivity;
import com.oblalio.royal.activity.QueryActivity;
import com.oblalio.royal.bean.HistoryBean;
import com.oblalio.royal.config.Config;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2 (dish centre), 5 (categories) and 6 (search). */
public class DishCentreTest extends RoyalTestBase {

    /**
     * The home screen fills Config.dishelist once its load ends, so waiting on it means the grid
     * has data.
     */
    private HomeActivity home() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> Config.dishelist != null);
        return activity;
    }

    /** Clicks the view and builds the activity it starts, checking its class. */
    private static <T extends Activity> T open(Activity from, View click, Class<T> type) {
        click.performClick();
        // getNextStartedActivity takes the recorded Intent. If the click started nothing, the next
        // line fails with a NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }


    /** Waits for the recipe of the opened dish, so no request outlives the test. */
    private static void assertDish(Activity dish, String id, String title) {
        // The "history" extra carries the dish ids that the grid row passed on.
        HistoryBean history = (HistoryBean) dish.getIntent().getSerializableExtra("history");
        assertEquals(id, history.getIds());
        assertEquals(title, text(dish.getWindow().getDecorView(), R.id.title_center));
        waitFor(() -> text(dish.getWindow().getDecorView(), R.id.description).length() > 0);
    }

    @Test
    public void dishCentreShowsGridAndOpensScreens() {
        HomeActivity activity = home();
        RecyclerView grid = activity.findViewById(R.id.menulist);
        // no network banners: the four default pages
        View banners = ((View) grid.getParent()).findViewById(R.id.viewpager);
        // The banner pager is the first child of the viewpager view, and it holds four pages.
        assertEquals(4, ((ViewPager) ((ViewGroup) banners).getChildAt(0)).getAdapter().getCount());
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals("麻婆豆腐", text(listRow(grid, 1), R.id.userinfo));
        assertEquals(View.GONE, activity.findViewById(R.id.loadView).getVisibility());

        DishesInfoActivity dish = open(activity, listRow(grid, 1), DishesInfoActivity.class);
        assertDish(dish, "330102", "麻婆豆腐");
        // followed in the two tests below
        activity.findViewById(R.id.menu_more).performClick();
        assertEquals(DisherMenuActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.menu_query).performClick();
        assertEquals(QueryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedLoadShowsToast() {
        // Pointing the base at a path the server lacks makes the load fail. Config.dishelist then
        // stays null and no adapter is set.
        Config.RECIPE_HTTP_BASE = server.base() + "missing/";
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> "加载失败,请检查网络环境".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.loadView).getVisibility());
        assertNull(Config.dishelist);
        assertNull(((RecyclerView) activity.findViewById(R.id.menulist)).getAdapter());
    }

    @Test
    public void categoryTileSearchesItsTextAndOpensResult() {
        HomeActivity activity = home();
        DisherMenuActivity menu = open(activity, activity.findViewById(R.id.menu_more), DisherMenuActivity.class);
        RecyclerView tiles = menu.findViewById(R.id.recyclerview);
        // The category screen shows 21 tiles, and tile 0 is the one searched below.
        assertEquals(21, tiles.getAdapter().getItemCount());
        assertEquals("早餐", text(listRow(tiles, 0), R.id.item_name));

        DisherListActivity list = open(menu, listRow(tiles, 0), DisherListActivity.class);
        // The search results arrive asynchronously, so the test waits until the adapter is set.
        waitFor(() -> list.<RecyclerView>findViewById(R.id.recyclerview).getAdapter() != null);
        RecyclerView results = list.findViewById(R.id.recyclerview);
        // 早餐 is in the descriptions of 番茄炒蛋 and 皮蛋瘦肉粥
        assertEquals(2, results.getAdapter().getItemCount());
        assertEquals("皮蛋瘦肉粥", text(listRow(results, 1), R.id.username));
        // the search screen's results replace the shared list: a tap here still opens this list's row
        QueryActivity query = open(activity, activity.findViewById(R.id.menu_query), QueryActivity.class);
        waitFor(() -> query.<RecyclerView>findViewById(R.id.query_recyclerview).getAdapter() != null);
        // Row 1 of the category results still opens dish 330103 after the search screen loaded its
        // own results.
        assertDish(open(list, listRow(results, 1), DishesInfoActivity.class), "330103", "皮蛋瘦肉粥");
    }

    @Test
    public void searchIgnoresBlankKeywordAndOpensResult() {
        HomeActivity activity = home();
        QueryActivity query = open(activity, activity.findViewById(R.id.menu_query), QueryActivity.class);
        waitFor(() -> query.<RecyclerView>findViewById(R.id.query_recyclerview).getAdapter() != null);
        RecyclerView results = query.findViewById(R.id.query_recyclerview);
        assertEquals(5, results.getAdapter().getItemCount()); // 美食 at start

        EditText word = query.findViewById(R.id.query_word);
        // A blank keyword changes nothing: both the shown count and Config.ContentList stay at the
        // 5 rows loaded at start.
        word.setText("   ");
        query.findViewById(R.id.query_start).performClick();
        assertEquals(5, results.getAdapter().getItemCount());
        assertEquals(5, Config.ContentList.size());

        // A finished search installs a new adapter, so the test keeps the old one to detect the
        // replacement.
        RecyclerView.Adapter first = results.getAdapter();
        word.setText("川菜");
        query.findViewById(R.id.query_start).performClick();
        waitFor(() -> query.<RecyclerView>findViewById(R.id.query_recyclerview).getAdapter() != first);
        RecyclerView found = query.findViewById(R.id.query_recyclerview);
        assertEquals(2, found.getAdapter().getItemCount());
        assertEquals("鱼香肉丝", text(listRow(found, 1), R.id.username));

        // a new search empties the shown list at once
        RecyclerView.Adapter second = found.getAdapter();
        word.setText("早餐");
        query.findViewById(R.id.query_start).performClick();
        // Lays the list out tall enough for every row. Zero children proves the list was emptied
        // before the new results came.
        found.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        found.layout(0, 0, 1080, 8000);
        assertEquals(0, found.getChildCount());
        // Waits for the new results so this search does not run into the next step.
        waitFor(() -> found.getAdapter() != second);

        // a category's results replace the shared list: a tap here still opens the search's row
        DisherListActivity list = Robolectric.buildActivity(DisherListActivity.class,
                new Intent().putExtra("queryString", "川菜")).setup().get();
        waitFor(() -> list.<RecyclerView>findViewById(R.id.recyclerview).getAdapter() != null);
        // From the search screen a row opens DishesActivity, and it still shows the search's row
        // 1, dish 330103.
        assertDish(open(query, listRow(found, 1), DishesActivity.class), "330103", "皮蛋瘦肉粥");
    }
}
