package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils' database exception: thrown when the database fails.
 */
public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause);
    }
}
