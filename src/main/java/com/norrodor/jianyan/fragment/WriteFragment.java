/*
 * Edits a note's title and content. It takes an existing Node from the arguments or builds a new
 * one from JianYanActivity.calendar and publishes it as JianYanActivity.edit_node. It then keeps
 * that node's title and content fields in step with the two text fields as the user types.
 */
package com.norrodor.jianyan.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import carbon.widget.EditText;

import com.norrodor.jianyan.JianYanActivity;
import com.norrodor.jianyan.R;
import com.norrodor.jianyan.modle.Node;
import com.norrodor.jianyan.view.TypeFaces;

public class WriteFragment extends Fragment{
	
	private View mView;
	private EditText et_title;
	private EditText et_content;
	private Node node;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.edit_view, container, false);
        return mView;
    }
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        Bundle bundle = getArguments();
        if(bundle!=null){
        	node = (Node) bundle.getSerializable("data");
        }
        
		initViews(view);
		
    }

	private void initViews(View view) {
		et_title = (EditText) view.findViewById(R.id.et_title);
		et_content = (EditText) view.findViewById(R.id.et_content);
		
		et_title.setTypeface(TypeFaces.getTypeFace(getActivity(), "fonts/lishu.ttf"));
		et_content.setTypeface(TypeFaces.getTypeFace(getActivity(), "fonts/lishu.ttf"));
		
		// An existing node only fills the fields. A new node gets its time, date parts, title and
		// chineseDay from the calendar; only its title is shown, and the content field starts
		// empty.
		if(node!=null){
			//编辑
			et_content.setText(node.content);
			et_title.setText(node.title);
		}else{
			//新建
			node = new Node();
			node.time = JianYanActivity.calendar.timeInMillis;
			node.title = JianYanActivity.calendar.getDayString();
			node.day = JianYanActivity.calendar.getDay();
			node.month = JianYanActivity.calendar.getMonth();
			node.year = JianYanActivity.calendar.getYear();
			node.chineseDay = JianYanActivity.calendar.getDateString();
			et_title.setText(node.title);
		}
		// This shares the very same instance, so the live updates below are what the activity
		// sees, with no separate save step.
		JianYanActivity.edit_node = node;
		
		// The watchers are attached after the initial setText calls, so filling the fields does
		// not write back into the node; 1 selects the title and 2 the content.
		et_title.addTextChangedListener(new TextFilter(1));
		et_content.addTextChangedListener(new TextFilter(2));
	}
	
	class TextFilter implements TextWatcher{

		private int from;
		
		public TextFilter(int from) {
			this.from = from;
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Each change replaces the whole field with the current text; any other from value is
			// ignored.
			switch (from) {
			case 1:
				node.title = s.toString();
				break;
			case 2:
				node.content = s.toString();
				break;

			default:
				break;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
		
	}
	
}
