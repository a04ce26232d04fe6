/*
 * Tests how ShortcutsManager turns use counts into launcher shortcuts. Each updateShortCuts call
 * counts one use of a POI, and the counts persist through ShortcutsPersistentState.
 * createShortcuts then publishes the four most used POIs as dynamic shortcuts.
 */
package com.norreria.mobileexampleapp.shortcuts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.norreria.mobileexampleapp.BackgroundThreadActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShortcutsManagerTest {

    @Test
    public void publishesTheFourMostUsedPoisAsLauncherShortcuts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShortcutsManager manager = new ShortcutsManager(activity);
        // POI n is opened n times, the most used first: 5 five times ... 1 once.
        for (int n = 5; n >= 1; n--) {
            // P5 gets five calls and P1 gets one, so P1 is the least used and is the one left out
            // of the four.
            for (int use = 0; use < n; use++) manager.updateShortCuts("P" + n, "Room " + n, "Floor 2", "set-" + n, "bottom_bar_team");
        }
        // A new manager reads the kept list; its shortcuts replace the ones published before.
        manager.createShortcuts();
        // A fresh manager reading the persisted counts must replace the first set of shortcuts, so
        // there are exactly four in the end rather than eight.
        new ShortcutsManager(activity).createShortcuts();

        List<String> ids = new ArrayList<>();
        for (ShortcutInfo shortcut : activity.getSystemService(ShortcutManager.class).getDynamicShortcuts()) {
            ids.add(shortcut.getId());
            Intent intent = shortcut.getIntent();
            // Ids are "P" followed by n, so dropping the first character gives the n that the
            // label and extras must match.
            String n = shortcut.getId().substring(1);
            assertEquals("Room " + n, shortcut.getShortLabel().toString());
            assertEquals(BackgroundThreadActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(ShortcutConstants.ACTION_SHORTCUT, intent.getAction());
            assertEquals("poi", intent.getStringExtra("type"));
            assertEquals("set-" + n, intent.getStringExtra("poisets"));
            assertEquals("P" + n, intent.getStringExtra("PID"));
        }
        // Sorted first, because the assertion checks which shortcuts exist, not the order the
        // manager returns them in.
        Collections.sort(ids);
        assertEquals(List.of("P2", "P3", "P4", "P5"), ids);
        // Counts are stored under the POI id, so P5, opened five times, reads back 5.
        assertEquals(5, new ShortcutsPersistentState(activity).getInt("P5"));
        // A key that was never written reads back as false.
        assertFalse(new ShortcutsPersistentState(activity).getBoolean("never-stored"));
    }
}
