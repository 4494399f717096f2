package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for xUtils' query selector, with its DbModelSelector's groupBy and select: the parts
 * of a SELECT on one class's table, values kept apart as ? parameters. Once columns are chosen,
 * the query gives rows rather than entities.
 */
public class Selector {

    public final Class<?> type;
    public String where = "";
    public final List<String> args = new ArrayList<String>();
    public String groupBy = "";
    public String orderBy = "";
    public String[] columns;

    private Selector(Class<?> type) {
        this.type = type;
    }

    public static Selector from(Class<?> type) {
        return new Selector(type);
    }

    public Selector where(String column, String op, Object value) {
        where = " WHERE " + column + " " + op + " ?";
        args.add(String.valueOf(value));
        return this;
    }

    public Selector and(String column, String op, Object value) {
        where += " AND " + column + " " + op + " ?";
        args.add(String.valueOf(value));
        return this;
    }

    public Selector orderBy(String column, boolean desc) {
        orderBy = " ORDER BY " + column + (desc ? " DESC" : "");
        return this;
    }

    public Selector groupBy(String column) {
        groupBy = " GROUP BY " + column;
        return this;
    }

    public Selector select(String... columns) {
        this.columns = columns;
        return this;
    }
}
