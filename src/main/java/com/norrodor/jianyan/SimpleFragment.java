/*
 * A fragment whose whole view is a single padded text label, built in code without a layout file.
 */
package com.norrodor.jianyan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import carbon.widget.TextView;

public class SimpleFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView text = new TextView(getActivity());
        text.setText("Hey, I'm a fragment!");
        // The carbon_padding dimension is converted to whole pixels and used on all four sides.
        final int margin = (int) getResources().getDimension(R.dimen
                .carbon_padding);
        text.setPadding(margin, margin, margin, margin);
        return text;
    }
}
