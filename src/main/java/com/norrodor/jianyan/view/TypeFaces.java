/*
 * Caches asset typefaces by path in a static map, so each path is loaded once and every later call
 * returns the same Typeface object.
 */
package com.norrodor.jianyan.view;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces loaded from the assets, each loaded once and kept.
 */
public class TypeFaces {

    private static final Map<String, Typeface> typefaces = new HashMap<String, Typeface>();

    public static Typeface getTypeFace(Context context, String assetPath) {
        if (!typefaces.containsKey(assetPath)) {
            typefaces.put(assetPath, Typeface.createFromAsset(context.getAssets(), assetPath));
        }
        return typefaces.get(assetPath);
    }
}
