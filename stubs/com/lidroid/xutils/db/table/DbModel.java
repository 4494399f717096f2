package com.lidroid.xutils.db.table;

import android.content.ContentValues;

/**
 * Stand-in for one row of xUtils' grouped query.
 */
public class DbModel {

    private final ContentValues values;

    public DbModel(ContentValues values) {
        this.values = values;
    }

    public int getInt(String column) {
        return values.getAsInteger(column);
    }
}
