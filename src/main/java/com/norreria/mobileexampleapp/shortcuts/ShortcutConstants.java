/*
 * Holds the shortcut intent action and the shortcut-list preference key.
 */
package com.norreria.mobileexampleapp.shortcuts;

public class ShortcutConstants {
    public static final String ACTION_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
    public static final String SHORTCUT_ARRAY_LIST = "shortcut list";
}
