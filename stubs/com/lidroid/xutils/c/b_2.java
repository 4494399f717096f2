package com.lidroid.xutils.c;

/**
 * Stand-in for xUtils' database exception, under the short name a shrinker gave it: thrown when
 * the database fails.
 */
public class b_2 extends Exception {

    public b_2(Throwable cause) {
        super(cause);
    }
}
