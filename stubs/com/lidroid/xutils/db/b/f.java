package com.lidroid.xutils.db.b;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for xUtils' query selector, under the short name a shrinker gave it: the parts of a
 * SELECT on one class's table, values kept apart as ? parameters. Once columns are chosen, the
 * query gives rows rather than entities.
 */
public class f {

    public final Class<?> type;
    public String where = "";
    public final List<String> args = new ArrayList<String>();
    public String groupBy = "";
    public String orderBy = "";
    public String[] columns;

    private f(Class<?> type) {
        this.type = type;
    }

    /** from */
    public static f a(Class<?> type) {
        return new f(type);
    }

    /** where */
    public f a(String column, String op, Object value) {
        where = " WHERE " + column + " " + op + " ?";
        args.add(String.valueOf(value));
        return this;
    }

    /** and */
    public f b(String column, String op, Object value) {
        where += " AND " + column + " " + op + " ?";
        args.add(String.valueOf(value));
        return this;
    }

    /** order by */
    public f a(String column, boolean desc) {
        orderBy = " ORDER BY " + column + (desc ? " DESC" : "");
        return this;
    }

    /** group by */
    public f b(String column) {
        groupBy = " GROUP BY " + column;
        return this;
    }

    /** the columns selected */
    public f a(String... columns) {
        this.columns = columns;
        return this;
    }
}
