/*
 * Walks through the app's first launch under Robolectric. The splash activity must show its
 * agreement dialog, and ticking the box and confirming must start AppMainActivity. That activity
 * is then built from the very intent the splash sent and checked tile by tile and tab by tab.
 * Screens.save captures the start, tool and about stages, and its result is only printed, never
 * asserted.
 */
package com.brabevel.mild;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.mild.Activity.AppMainActivity;
import com.brabevel.mild.Activity.FirstActivity;
import com.brabevel.mild.Eunm.ToolEunm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: splash with the agreement, agree, main page with its tool grid and about tab. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launch() throws Exception {
        FirstActivity splash = Robolectric.buildActivity(FirstActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        System.out.println("Start screen saved as " + Screens.save(splash, dialog, "start"));

        ((CheckBox) dialog.findViewById(R.id.id_checkbox)).setChecked(true);
        dialog.findViewById(R.id.tv_sure).performClick();
        // getNextStartedActivity pops the intent that the confirm click started; if the click
        // started nothing it returns null and the next line fails.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppMainActivity.class.getName(), next.getComponent().getClassName());

        // Building from next hands AppMainActivity the same intent the splash sent, so extras set
        // by the splash reach it.
        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class, next).setup().get();
        GridView grid = main.findViewById(R.id.id_tool_gridview);
        assertEquals(6, grid.getAdapter().getCount());
        for (int i = 0; i < 6; i++) {
            // The test expects tile i to be the i-th ToolEunm constant, so the enum's declaration
            // order is the grid order checked here.
            ToolEunm tool = ToolEunm.values()[i];
            // A null convertView makes the adapter inflate a fresh tile that is never attached to
            // the grid, so the click below only starts an activity if the tile view itself carries
            // the listener.
            View tile = grid.getAdapter().getView(i, null, grid);
            assertEquals(tool.getName(), ((TextView) tile.findViewById(R.id.id_tool_name)).getText().toString());
            assertNotNull(((ImageView) tile.findViewById(R.id.id_tool_ocr)).getDrawable());
            tile.performClick();
            // Each pass pops the intent its own click started, so a tile that starts nothing fails
            // here and is not masked by an earlier tile's intent.
            assertEquals(tool.getCls().getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        ViewGroup title = main.findViewById(R.id.id_title_tools);
        for (int i = 0; i < title.getChildCount(); i++)
            title.getChildAt(i).performClick(); // a title bar with no listener does nothing
        System.out.println("Tool tab saved as " + Screens.save(main, null, "tools"));

        // the bottom bar's buttons: the shown tab re-tapped, then switched back and forth
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        // The bottom bar's first child holds one item view per menu entry: index 0 is the tool tab
        // and index 1 the about tab, as the selected-id check pairs them.
        ViewGroup tabs = (ViewGroup) navigation.getChildAt(0);
        // Tapping 1 twice in a row re-taps the about tab as well as the tool tab, and the final 1
        // leaves the about tab shown for the last screenshot.
        for (int tab : new int[]{0, 1, 1, 0, 1}) {
            tabs.getChildAt(tab).performClick();
            // Tab changes run through the main looper, and idling applies them before the
            // selection and visibility are read.
            ShadowLooper.idleMainLooper();
            assertEquals(tab == 0 ? R.id.id_menu_tool : R.id.id_asregards, navigation.getSelectedItemId());
            // The null check lets a tab whose views are missing from the hierarchy count as
            // hidden; isShown also needs every ancestor to be visible.
            assertEquals(tab == 0, main.findViewById(R.id.id_tool_gridview) != null && main.findViewById(R.id.id_tool_gridview).isShown());
            assertEquals(tab == 1, main.findViewById(R.id.id_bt_exit) != null && main.findViewById(R.id.id_bt_exit).isShown());
        }
        System.out.println("About tab saved as " + Screens.save(main, null, "about"));
    }
}
