package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng's analytics: no analytics service is reachable here, so sessions are not
 * reported anywhere.
 */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
