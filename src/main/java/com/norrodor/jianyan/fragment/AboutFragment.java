/*
 * Shows the app's name and version: it takes the view SimpleFragment builds and replaces its text
 * with the app name, a space and BuildConfig.VERSION_NAME, which the activity test sees as "简言
 * 1.0".
 */
package com.norrodor.jianyan.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import carbon.widget.TextView;

import com.norrodor.jianyan.BuildConfig;
import com.norrodor.jianyan.R;
import com.norrodor.jianyan.SimpleFragment;

/**
 * The about screen: the app's name and version.
 */
public class AboutFragment extends SimpleFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast needs SimpleFragment's view to be a carbon TextView; any other view throws
        // ClassCastException here.
        TextView text = (TextView) super.onCreateView(inflater, container, savedInstanceState);
        text.setText(getString(R.string.app_name) + " " + BuildConfig.VERSION_NAME);
        return text;
    }
}
