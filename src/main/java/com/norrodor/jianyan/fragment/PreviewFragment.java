/*
 * Shows a saved note read-only as columns of text in a horizontal scroll view and offers edit,
 * delete, copy and image sharing. onViewCreated rewrites the note's content with vertical-form
 * brackets and bars and cuts title, lines and date into column strings. initViews then wires the
 * buttons and lays the strings out through setContent. Edit and delete pass the node through the
 * activity's static edit_node and its fragment switch, while sharing snapshots the column layout
 * into a bitmap. A share icon expands into a toolbar and the vWrap overlay collapses it again,
 * both through hand-driven animations.
 */
package com.norrodor.jianyan.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;

import carbon.animation.AnimUtils;
import carbon.widget.HorizontalScrollView;
import carbon.widget.LinearLayout;
import carbon.widget.TextView;

import com.norrodor.jianyan.JianYanActivity;
import com.norrodor.jianyan.R;
import com.norrodor.jianyan.Utils;
import com.norrodor.jianyan.adapter.YMAdapter;
import com.norrodor.jianyan.modle.Node;
import com.norrodor.jianyan.view.TypeFaces;
import com.nineoldandroids.animation.ValueAnimator;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.facebook.controller.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PreviewFragment extends Fragment  implements View.OnClickListener {
	
	private HorizontalScrollView ll_content;
	
	LinearLayout rv_preview;

	Node node;
	
	private YMAdapter preview_adapter;
	
	/**
	 * Column strings built in onViewCreated; setContent turns each one into a row_drawer view
	 * inside rv_preview.
	 */
	private List<String> ss = new ArrayList<String>();
	
	private View mView;

	private ClipboardManager mClipboard;
	
	View shareIcon;
	View root;
	LinearLayout shareToolbar;
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.preview, container, false);
        return mView;
    }
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle!=null){
        	// Assumes that a present bundle always carries a Node under "data".
        	node = (Node) bundle.getSerializable("data");
        	
			// Brackets become their vertical presentation forms and dashes become a bar so they
			// read correctly in columns. "--" and "——" are replaced before the single "-";
			// otherwise a double hyphen would turn into "||" instead of one bar.
			String[] split = node.content.replaceAll("\\(", "︵").replaceAll("\\)", "︶").replaceAll("（", "︵").replaceAll("）", "︶")
					.replaceAll("<", "﹃").replaceAll(">", "﹄").replaceAll("《", "﹃").replaceAll("》", "﹄").replaceAll("--", "|")
					.replaceAll("——", "|").replaceAll("-", "|")
					.split("\n");
        	ss = new ArrayList<String>();
			// The title comes first, then each content line, then a lone newline entry as a gap,
			// and the chineseDay string last.
			subStr(ss, node.title);
        	for (String string : split) {
				subStr(ss, string);
			}
        	ss.add("\n");
        	ss.add(node.chineseDay);
        }else{
        	// Without arguments the screen shows no columns and holds a blank Node, so edit or
        	// delete actions then act on that blank node.
        	node = new Node();
        	ss = new ArrayList<String>();
        }
		initViews(view);
    }
	
	// Splits long lines into chunks so each fits in one vertical column
	private void subStr(List<String> ss2, String string) {
		// Strings of up to 20 characters stay whole, and longer ones are cut into 19-character
		// pieces. For example, 45 characters become pieces of 19, 19 and 7.
		if(string.length()<=20){
			ss2.add(string);
		}else{
			ss2.add(string.substring(0,19));
			subStr(ss2, string.substring(19,string.length()));
		}
	}

	private void setContent() {
		// Clearing first means this can run again without duplicating columns.
		rv_preview.removeAllViews();
		
    	for (String s : ss) {
    		LayoutInflater li =(LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = li.inflate(R.layout.row_drawer, null);
            TextView tv = (TextView) view.findViewById(R.id.text);
			tv.setText(s);
			tv.setTypeface(TypeFaces.getTypeFace(getActivity(), "fonts/lishu.ttf"));
			rv_preview.addView(view);
		}
    	ll_content.invalidate();
	}

	private void initViews(View view) {
		view.findViewById(R.id.iv_edit).setOnClickListener(this);
		view.findViewById(R.id.iv_drop).setOnClickListener(this);
		view.findViewById(R.id.iv_post).setOnClickListener(this);
		view.findViewById(R.id.iv_weibo).setOnClickListener(this);
		view.findViewById(R.id.iv_wechat).setOnClickListener(this);
		view.findViewById(R.id.iv_facebook).setOnClickListener(this);
		
		ll_content = (HorizontalScrollView) view.findViewById(R.id.ll_content);
		rv_preview = (LinearLayout) view.findViewById(R.id.rv_preview);
		rv_preview.setOnClickListener(this);
		
		final View vWrap = view.findViewById(R.id.v_wrap);
		
		// Tapping an adapter row would open the note for editing, the same as the iv_edit button
		// does.
		preview_adapter = new YMAdapter(ss, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				JianYanActivity.edit_node = node;
				((JianYanActivity) getActivity()).chengeFragemnt(PreviewFragment.this, JianYanActivity.PREVIEW);
			}
		});
		
		//横向
		LinearLayoutManager llm = new LinearLayoutManager(getActivity());
		llm.setOrientation(LinearLayoutManager.HORIZONTAL);
		
		// Must come after the lookups above, because setContent fills rv_preview and invalidates
		// ll_content.
		setContent();
		
		shareToolbar = (LinearLayout) view.findViewById(R.id.shareToolbar);
		// The root view's width sets how wide the expanded toolbar becomes.
		root = shareToolbar.getRootView();
		
		shareIcon = view.findViewById(R.id.shareIcon);
		shareIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {

				// Swaps the icon for the vWrap overlay, and tapping that overlay collapses the
				// toolbar.
				view.setVisibility(View.GONE);
				vWrap.setVisibility(View.VISIBLE);
				vWrap.setEnabled(true);

				// Over 500 ms, after a 200 ms delay, the toolbar changes from a pill roughly as
				// wide as it is tall into a square-cornered bar spanning the root width less
				// padding on each side. During that time it gains elevation and turns from light
				// grey to white.
				final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
				animator.setInterpolator(new AccelerateInterpolator());
				animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {

						float f = animator.getAnimatedFraction();
						
						float radius = AnimUtils.lerp(f, shareToolbar.getHeight() / 2.0f, 0);
						shareToolbar.setCornerRadius((int) radius);

						float ease = getResources().getDimension(R.dimen.carbon_padding);

						float left2 = AnimUtils.lerp(f, ease, ease);
						float right2 = AnimUtils.lerp(f, shareToolbar.getHeight() - ease, root.getWidth() - ease);

						// Only the left and right edges move; top and bottom keep their current
						// values.
						shareToolbar.layout((int) left2, shareToolbar.getTop(), (int) right2, shareToolbar.getBottom());
						
						shareToolbar.setElevation(f);

						shareToolbar.setBackgroundColor(AnimUtils.lerpColor(f, 0xfff8f8f8, 0xffffffff));

						if (shareToolbar.getParent() != null)
							((View) shareToolbar.getParent()).postInvalidate();
					}
				});
				animator.setStartDelay(200);
				animator.setDuration(500);
				view.setEnabled(false);
				animator.start();

				// Views tagged "animate" inside the toolbar appear from 500 ms after the click,
				// one every 40 ms. For example, three views appear at 500, 540 and 580 ms, while
				// the bar keeps widening until 700 ms.
				final List<View> list = shareToolbar.findViewsWithTag("animate");
				view.getHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						for (int i = 0; i < list.size(); i++) {
							final int finalI = i;
							view.getHandler().postDelayed(new Runnable() {
								@Override
								public void run() {
									list.get(finalI).setVisibility(View.VISIBLE);
								}
							}, i * 40);
						}
					}
				}, 500);
			}
		});


		vWrap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {

				// getAnimatedFraction still runs from 0 to 1 whatever values are passed here. That
				// is why the lerps below are written in reverse: they shrink the bar back, drop
				// its elevation to zero and return it to light grey.
				final ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
				animator.setInterpolator(new AccelerateInterpolator());
				animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						float f = animator.getAnimatedFraction();
						
						float radius = AnimUtils.lerp(f, 0, shareToolbar.getHeight() / 2.0f);
						shareToolbar.setCornerRadius((int) radius);

						float ease = getActivity().getResources().getDimension(R.dimen.carbon_padding);

						float left2 = AnimUtils.lerp(f, ease, ease);
						float right2 = AnimUtils.lerp(f, root.getWidth() - ease, ease);

						shareToolbar.layout((int) left2, shareToolbar.getTop(), (int) right2, shareToolbar.getBottom());
						
						shareToolbar.setElevation(1 - f);

						shareToolbar.setBackgroundColor(AnimUtils.lerpColor(f, 0xffffffff, 0xfff8f8f8));

						if (shareToolbar.getParent() != null)
							((View) shareToolbar.getParent()).postInvalidate();

						// The share icon returns near the end of the collapse, once the fraction
						// passes 0.9.
						if (f > 0.9) {
							shareIcon.setVisibility(View.VISIBLE);
							shareIcon.setEnabled(true);
						}
					}
				});
				animator.setStartDelay(200);
				animator.setDuration(500);
				animator.start();

				// The overlay hides at once, while the animation is still waiting out its 200 ms
				// delay.
				vWrap.setEnabled(false);
				vWrap.setVisibility(View.GONE);

				// Hides the tagged views with the same 500 ms start and 40 ms stagger used to show
				// them.
				final List<View> list = shareToolbar.findViewsWithTag("animate");
				shareIcon.getHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						for (int i = 0; i < list.size(); i++) {
							final int finalI = i;
							shareIcon.getHandler().postDelayed(new Runnable() {
								@Override
								public void run() {
									list.get(finalI).setVisibility(View.INVISIBLE);
								}
							}, i * 40);
						}
					}
				}, 500);

			}
		});
		
	}

	private Utils utils;
	@Override
	public void onClick(View v) {
		// utils is fetched on every click before the switch, and toShare relies on that since it
		// is only reached from here.
		utils = Utils.getInstance();
		switch (v.getId()) {
		// The edit button and a tap on the text columns both hand the node to the activity and
		// switch fragments.
		case R.id.iv_edit:
		case R.id.rv_preview:
			JianYanActivity.edit_node = node;
			((JianYanActivity) getActivity()).chengeFragemnt(this, JianYanActivity.PREVIEW);
			break;
		case R.id.iv_drop:
			// The node is deleted through the activity's dao, then the list is refreshed before
			// the activity returns to the index fragment.
			JianYanActivity.edit_node = node;
			JianYanActivity.dao.delete(node);
			((JianYanActivity) getActivity()).updateList();
			((JianYanActivity) getActivity()).chengeFragemnt(this, JianYanActivity.INDEX);
			break;
		case R.id.iv_post:
			copyTextToClipboard();
			break;
		case R.id.iv_weibo:
			toShare(SHARE_MEDIA.SINA);
			break;
		case R.id.iv_wechat:
			toShare(SHARE_MEDIA.WEIXIN_CIRCLE);
			break;
		case R.id.iv_facebook:
			toShare(SHARE_MEDIA.FACEBOOK);
			break;
		default:
			break;
		}
	}

	private void copyTextToClipboard() {
		// Looked up on the first copy and reused afterwards.
		if (mClipboard == null) {
			mClipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		}
		// Copies the title, content and signature on separate lines, rather than the column-split
		// text.
		ClipData clip = ClipData.newPlainText("简言",node.getTitle() +"\n"+ node.getContent()+"\n"+node.getSignature());
		mClipboard.setPrimaryClip(clip);
        ToastUtil.showToast(getActivity(), "已复制到剪切板");
	}

	private void toShare(SHARE_MEDIA share_Media) {
		rv_preview.buildDrawingCache(true);
		rv_preview.setDrawingCacheEnabled(true);
		
		// The size comes from the scroll view's child, which spans the whole scrolled content, so
		// the picture covers every column and not only the visible ones. A zero width or height
		// makes Bitmap.createBitmap throw.
		View childAt = ll_content.getChildAt(0);
		int height = childAt.getHeight();
		int width = childAt.getWidth();
		Bitmap bitmap = getBitmapFromView(rv_preview,height,width);
		if(bitmap!=null){
			utils.shareToThirdPlatformBitmap(getActivity(), bitmap, share_Media);
		}
	}

	public Bitmap getBitmapFromView(View view,int height,int width) {
		// Fills the bitmap with the view's background, or with white when it has none, then draws
		// the view on top. The background drawable is drawn at whatever bounds it already has.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Drawable bgDrawable = view.getBackground();
		if (bgDrawable != null) {
			bgDrawable.draw(canvas);
		} else {
			canvas.drawColor(Color.WHITE);
		}
		view.draw(canvas);
		return bitmap;
	}

}
