package com.norrodor.jianyan;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * Sharing through the Umeng controller, and the fetch of the article of the day.
 */
public class Utils {

    private static Utils instance;
    private final UMSocialService mController = new UMSocialService();

    public static Utils getInstance() {
        if (instance == null) {
            instance = new Utils();
        }
        return instance;
    }

    public UMSocialService getmController() {
        return mController;
    }

    public void shareToThirdPlatformBitmap(Activity activity, Bitmap bitmap, SHARE_MEDIA media) {
        mController.postShare(activity, media, bitmap);
    }

    /**
     * GETs the article JSON from R.string.article_url off the main thread and hands it to the
     * callback on the main thread. A failed request hands nothing on.
     */
    public static void request(Context context, final ELFRequestCallBack callBack) {
        final String address = context.getString(R.string.article_url);
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(address).openStream()) {
                    final JSONObject article = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.callback(article);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
