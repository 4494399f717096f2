/*
 * Shows a list of strings as RecyclerView rows, each inflated from row_ym with its text in the
 * lishu font, and passes row taps to an AdapterView-style item click listener given to the
 * constructor.
 */
package com.norrodor.jianyan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import carbon.widget.TextView;

import com.norrodor.jianyan.R;
import com.norrodor.jianyan.view.TypeFaces;

import java.util.List;

public class YMAdapter extends		RecyclerView.Adapter<YMAdapter.ViewHolder>  {
	private List<String> fruits;
	
	AdapterView.OnItemClickListener onItemClickListener;
	
	/**
	 * Looks up the row's text view once and sets its typeface there, so binding only has to set
	 * the text.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {
		private final TextView tv;

		public ViewHolder(View view) {
			super(view);
			tv = (TextView) view.findViewById(R.id.text);
			tv.setTypeface(TypeFaces.getTypeFace(view.getContext(), "fonts/lishu.ttf"));
		}
	}
	
	public YMAdapter(List<String> fruits,AdapterView.OnItemClickListener onItemClickListener){
		this.fruits = fruits;
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = View.inflate(parent.getContext(), R.layout.row_ym, null);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		// A new listener is set on every bind and reports the position captured at that bind, with
		// a null parent and id 0; when no listener was given, taps are ignored.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != onItemClickListener) {
					onItemClickListener.onItemClick(null, v, position, 0);
				}
			}
		});
		holder.tv.setText(fruits.get(position));
	}

	@Override
	public int getItemCount() {
		return fruits.size();
	}
}
