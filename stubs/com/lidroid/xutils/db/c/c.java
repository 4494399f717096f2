package com.lidroid.xutils.db.c;

import android.content.ContentValues;

/**
 * Stand-in for one row of xUtils' grouped query, under the short name a shrinker gave it.
 */
public class c {

    private final ContentValues values;

    public c(ContentValues values) {
        this.values = values;
    }

    /** The int value of that column. */
    public int b(String column) {
        return values.getAsInteger(column);
    }
}
