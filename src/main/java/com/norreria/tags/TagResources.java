package com.norreria.tags;

import android.content.Context;

import com.netsoltech.netsolapp.R;

/**
 * The icons of POI tags: a tag's icon id names one of the app's drawables.
 */
public class TagResources {

    /** The drawable that the icon id names, or the default bottom bar icon when there is none. */
    public static int getSmallIconForTag(Context context, String tagIconId) {
        int icon = context.getResources().getIdentifier(String.valueOf(tagIconId), "drawable", context.getPackageName());
        return icon != 0 ? icon : R.drawable.bottom_bar_default;
    }
}
