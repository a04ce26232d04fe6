/*
 * Keeps the launcher's dynamic shortcuts in line with the most-opened POIs. updateShortCuts
 * increments a per-PID counter and inserts or replaces that POI in the persisted list.
 * createShortcuts clears the dynamic shortcuts and republishes up to four entries from the list
 * this instance holds, which is the list loaded in the constructor or saved by the last
 * updateShortCuts. All ShortcutManager calls sit behind API 25 (N_MR1) checks.
 */
package com.norreria.mobileexampleapp.shortcuts;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.norreria.mobileexampleapp.BackgroundThreadActivity;
import com.norreria.tags.TagResources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class ShortcutsManager {

    /**
     * Stays null when no list has been stored yet.
     */
    private ArrayList<Shortcut> m_shortcutsList;
    private ShortcutsPersistentState m_shortcutsPersistentState;
    Activity m_activity;
    /**
     * Assigned only on API 25 and later, and every use is behind the same version check.
     */
    ShortcutManager m_shortcutManager;

    public ShortcutsManager(Activity activity) {
        m_activity = activity;
        this.m_shortcutsPersistentState = new ShortcutsPersistentState(m_activity);
        this.m_shortcutsList = this.m_shortcutsPersistentState.getArrayList(ShortcutConstants.SHORTCUT_ARRAY_LIST);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            m_shortcutManager = m_activity.getSystemService(ShortcutManager.class);
        }
    }

    /**
     * The PID is both the shortcut id and an intent extra. Adding a shortcut whose id already
     * exists updates that shortcut instead of creating a second one.
     */
    public void addShortcut(Shortcut shortcut){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1){
            Intent intent = new Intent(m_activity, BackgroundThreadActivity.class);
            intent.putExtra("type","poi");
            intent.putExtra("poisets", shortcut.getPoiSets());
            intent.putExtra("PID",shortcut.getPID());
            intent.setAction(ShortcutConstants.ACTION_SHORTCUT);
            ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(m_activity, shortcut.getPID())
                .setShortLabel(shortcut.getTitle())
                .setLongLabel(shortcut.getTitle())
                .setIcon(Icon.createWithResource(m_activity, TagResources.getSmallIconForTag(m_activity, shortcut.getIconId())))
                .setIntent(intent)
                .build();

           m_shortcutManager.addDynamicShortcuts(Arrays.asList(shortcutInfo));
        }
    }

    public void createShortcuts() {
        // Clearing first ensures that entries which dropped out of the top four are removed.
        clearAllDynamicShortcuts();
        if(m_shortcutsList != null){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Sorts ascending by count, so the most used entries end up at the end. Below API
                // 24 the list is left in stored order.
                m_shortcutsList.sort(new Comparator<Shortcut>() {
                    @Override
                    public int compare(Shortcut first, Shortcut second) {
                        return first.getCount().compareTo(second.getCount());
                    }
                });
            }

            // With four or more entries, only the four most used (end of the sorted list) are added
            if(m_shortcutsList.size() < 4){
                for (int i =0; i < m_shortcutsList.size(); i++){
                    addShortcut(m_shortcutsList.get(i));
                }
            }
            else {
                // For example, with size 6 the loop runs i = 5, 4, 3, 2 and adds those four
                // entries, highest count first.
                for (int i =m_shortcutsList.size()-1; i >= m_shortcutsList.size()-4; i--){
                    addShortcut(m_shortcutsList.get(i));
                }
            }
        }
    }

    public void updateShortCuts(String PID, String title, String subTitle, String poisets, String tagIconId){
        // The count is stored under the PID key itself, separate from the list. An unseen PID
        // reads 0, so the first visit stores 1.
        int count = this.m_shortcutsPersistentState.getInt(PID);
        this.m_shortcutsPersistentState.setInt(PID, ++count );

        Shortcut shortcut = new Shortcut();
        shortcut.setTitle(title);
        shortcut.setSubTitle(subTitle);
        shortcut.setPID(PID);
        shortcut.setIconId(tagIconId);
        shortcut.setPoiSets(poisets);
        shortcut.setCount(count);

        // Re-read from preferences so the stored list, not the cached copy, is the base for the
        // update.
        this.m_shortcutsList = this.m_shortcutsPersistentState.getArrayList(ShortcutConstants.SHORTCUT_ARRAY_LIST);
        if(this.m_shortcutsList != null) {
            Boolean isListContainShortcut = false;
            int index = 0;
            for (int i = 0; i < m_shortcutsList.size(); i++) {
                // PIDs match case-insensitively. A match is replaced by the new object, which
                // carries the new title, icon and count.
                if (m_shortcutsList.get(i).getPID().equalsIgnoreCase(PID)) {
                    isListContainShortcut = true;
                    index = i;
                    break;
                }
            }
            if (isListContainShortcut) {
                m_shortcutsList.set(index, shortcut);
            } else {
                m_shortcutsList.add(shortcut);
            }
        }
        else
        {
            m_shortcutsList = new ArrayList<Shortcut>();
            m_shortcutsList.add(shortcut);
        }
        // Saved with apply, so the disk write is asynchronous.
        this.m_shortcutsPersistentState.setArrayList(ShortcutConstants.SHORTCUT_ARRAY_LIST, m_shortcutsList);
    }

    public void clearAllDynamicShortcuts(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1){
            m_shortcutManager.removeAllDynamicShortcuts();
        }
    }
}
