package com.umeng.update;

import android.content.Context;

/**
 * Stand-in for Umeng's update service: no update service is reachable here, so there is never an
 * update to install.
 */
public class UmengUpdateAgent {

    public static void forceUpdate(Context context) {
    }
}
