package com.norrodor.jianyan.modle;

import java.io.Serializable;

/**
 * One note, stored as a row through NodeDao. id stays 0 until the note is first saved.
 */
public class Node implements Serializable {

    private int id;
    public String title;
    public String content;
    public String signature;
    public String chineseDay;
    public long time;
    public int year;
    public int month;
    public int day;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSignature() {
        return signature;
    }
}
