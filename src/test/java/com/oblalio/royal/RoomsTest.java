/*
 * Tests Fragment2's room list and Fragment4's collected-dish list by hosting each in a bare
 * FragmentActivity. Both read static Config fields that the test fills first: Config.RoomMap for
 * the rooms and Config.coleecdishes for the dishes. Radio buttons filter the rooms by name. A dish
 * row click starts DishesActivity with a HistoryBean extra.
 */
package com.oblalio.royal;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.oblalio.royal.activity.DishesActivity;
import com.oblalio.royal.bean.DataDishes;
import com.oblalio.royal.bean.HistoryBean;
import com.oblalio.royal.bean.TextBean;
import com.oblalio.royal.config.Config;
import com.oblalio.royal.fragment.Fragment2;
import com.oblalio.royal.fragment.Fragment4;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 21 (rooms, Fragment2) and 22 (collected dishes, Fragment4); neither is in the home pager. */
public class RoomsTest extends RoyalTestBase {

    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its getView() can be used as soon as
        // this returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }


    /** As many rows as the refreshed Config.RoomMap has rooms of that name, each showing it. */
    private static void assertRooms(RecyclerView list, String name) {
        // Counts the rooms of that name in Config.RoomMap: if 3 of the 20 match, the list must
        // have 3 rows, each with the name in its name view.
        int expected = 0;
        for (TextBean room : Config.RoomMap) {
            if (room.getName().equals(name)) {
                expected++;
            }
        }
        assertEquals(expected, list.getAdapter().getItemCount());
        for (int i = 0; i < expected; i++) {
            assertEquals(name, text(listRow(list, i), R.id.name));
        }
    }

    @Test
    public void roomsFilterByRadioButton() {
        // Set before the fragment is hosted, so the unfiltered list shows all 20 rooms.
        Config.RoomMap = Config.getRoomData(RuntimeEnvironment.getApplication(), 20); // as HomeActivity sets it
        Fragment2 rooms = new Fragment2();
        host(rooms);
        RecyclerView list = rooms.getView().findViewById(R.id.roomlist);
        assertEquals(20, list.getAdapter().getItemCount());

        rooms.getView().findViewById(R.id.radio1).performClick();
        assertRooms(list, "皇家院");
        rooms.getView().findViewById(R.id.radio4).performClick();
        assertRooms(list, "桂花园");
        // radio0 clears the filter and brings back all 20 rows.
        rooms.getView().findViewById(R.id.radio0).performClick();
        assertEquals(20, list.getAdapter().getItemCount());
    }

    @Test
    public void collectedDishesEmptyStateAndOpenDish() {
        // Hosted while Config.coleecdishes is empty, it shows the blook_toast view and an empty
        // list.
        Fragment4 empty = new Fragment4();
        host(empty);
        assertEquals(View.VISIBLE, empty.getView().findViewById(R.id.blook_toast).getVisibility());
        assertEquals(0, ((RecyclerView) empty.getView().findViewById(R.id.mymenulist)).getAdapter().getItemCount());

        for (String[] d : new String[][]{{"330101", "番茄炒蛋"}, {"330104", "葱油饼"}}) {
            DataDishes.DishesBean bean = new DataDishes.DishesBean();
            bean.setId(d[0]);
            bean.setName(d[1]);
            bean.setImageid("img" + d[0]);
            Config.coleecdishes.add(bean);
        }
        // A fresh fragment is hosted after the two beans are added, and it lists both.
        Fragment4 dishes = new Fragment4();
        FragmentActivity activity = host(dishes);
        assertEquals(View.GONE, dishes.getView().findViewById(R.id.blook_toast).getVisibility());
        RecyclerView list = dishes.getView().findViewById(R.id.mymenulist);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("葱油饼", text(listRow(list, 1), R.id.dishesname));

        // Clicking row 1 starts DishesActivity with a HistoryBean under history, built from that
        // bean's id and imageid; the activity shows the bean's name, then fills the description.
        listRow(list, 1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DishesActivity.class.getName(), intent.getComponent().getClassName());
        DishesActivity dish = Robolectric.buildActivity(DishesActivity.class, intent).setup().get();
        HistoryBean history = (HistoryBean) intent.getSerializableExtra("history");
        assertEquals("330104", history.getIds());
        assertEquals("img330104", history.getImgid());
        assertEquals("葱油饼", dish.titleText.getText().toString());
        waitFor(() -> text(dish.getWindow().getDecorView(), R.id.description).length() > 0);
    }
}
