/*
 * Lists year or month labels from the fragment arguments in a RecyclerView and turns a tapped row
 * back into its number. The FROM argument, read once, decides whether a tap stores
 * JianYanActivity.select_year from ys or select_month from ms, and chengeFragemnt is then told
 * which picker the tap came from.
 */
package com.norrodor.jianyan.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.norrodor.jianyan.JianYanActivity;
import com.norrodor.jianyan.adapter.YMAdapter;

/**
 * The year or month picker. FROM is YEAR for the year picker; YEARS_OR_MONTH holds the labels.
 */
public class YearOrMonthFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments() must already hold FROM and YEARS_OR_MONTH when the view is built, or this
        // line throws.
        final boolean fromYear = getArguments().getInt("FROM") == JianYanActivity.YEAR;
        RecyclerView list = new RecyclerView(getActivity());
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(new YMAdapter(getArguments().getStringArrayList("YEARS_OR_MONTH"), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (fromYear) {
                    // With ys {2013, 2016, 2020} and min 2014, row 0 gives 2016, since 2013 is
                    // passed over.
                    JianYanActivity.select_year = valueAt(JianYanActivity.ys, 2014, i);
                    ((JianYanActivity) getActivity()).chengeFragemnt(YearOrMonthFragment.this, JianYanActivity.YEAR);
                } else {
                    JianYanActivity.select_month = valueAt(JianYanActivity.ms, 0, i);
                    ((JianYanActivity) getActivity()).chengeFragemnt(YearOrMonthFragment.this, JianYanActivity.MONTH);
                }
            }
        }));
        return list;
    }

    /** Row i's value: the i-th one above min, the filter setYearsOrMonths made the labels with. */
    private static int valueAt(int[] values, int min, int row) {
        for (int value : values) {
            // The && short-circuits, so row counts down only on values above min; skipped values,
            // such as the zero slots in ms, use up no row.
            if (value > min && row-- == 0) {
                return value;
            }
        }
        // 0 when row is past the last matching value.
        return 0;
    }
}
