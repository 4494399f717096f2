package com.norrodor.jianyan.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.norrodor.jianyan.R;
import com.norrodor.jianyan.modle.Node;

import java.util.AbstractList;
import java.util.List;

/**
 * The main list: one column of vertical text per note, its title. The titles are read from the
 * notes list as it stands, so notifyDataSetChanged shows its changes.
 */
public class VerticalTextAdapter extends YMAdapter {

	public VerticalTextAdapter(final List<Node> nodes, AdapterView.OnItemClickListener onItemClickListener) {
		super(new AbstractList<String>() {
			@Override
			public String get(int i) {
				return nodes.get(i).title;
			}

			@Override
			public int size() {
				return nodes.size();
			}
		}, onItemClickListener);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(View.inflate(parent.getContext(), R.layout.row_drawer, null));
	}
}
