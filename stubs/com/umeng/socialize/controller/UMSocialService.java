package com.umeng.socialize.controller;

import android.content.Context;
import android.graphics.Bitmap;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for Umeng's share controller. No share or sign-in service is reachable here: a share
 * posts nowhere and keeps the picture as PLATFORM.png in the app's cache folder, and no sign-in
 * is ever under way.
 */
public class UMSocialService {

    public Config getConfig() {
        return new Config();
    }

    public void postShare(Context context, SHARE_MEDIA platform, Bitmap picture) {
        try (FileOutputStream out = new FileOutputStream(new File(context.getCacheDir(), platform + ".png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static class Config {

        public UMSsoHandler getSsoHandler(int requestCode) {
            return null;
        }
    }
}
