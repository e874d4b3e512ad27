/*
 * Lays out keyword buttons in rows inside a given vertical LinearLayout, starting a new centered
 * row whenever the estimated width of the current row would exceed the display width. Each button
 * gets a colour and animation from its index and, when clicked, opens SearchActivity with its
 * keyword. createTextView sets the text size before the caller measures the text, so the width
 * estimate uses the final size.
 */
package com.gallavik;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class SearchKeywordsView {

	private Context mcontext;
	
	// 大集合
	private ArrayList<String> mkeywords;

	/**
	 * Margins and padding are in pixels; they serve both the layout and the width estimate, so
	 * changing them shifts where rows wrap.
	 */
	private static final int MARGIN_LEFT_RIGHT = 10;
	private static final int MARGIN_TOP_BOTTOM = 15;
	private static final int PADING_LEFT_RIGHT = 10;
	private static final int PADING_TOP_BOTTOM = 10;

	/**
	 * Reloaded for each button, so these fields hold only the most recently loaded copies.
	 */
	private Animation animation1;
	private Animation animation2;
	private Animation animation3;

	private LinearLayout mKeywordsLayout;
	private int mdisplayWidth;

	public SearchKeywordsView(Context context, ArrayList<String> keywords,
			LinearLayout KeywordsLayout,int displayWidth) {
		mcontext = context;
		mkeywords = keywords;
		mKeywordsLayout = KeywordsLayout;
		mdisplayWidth = displayWidth;

	}

	/**
	 * An empty keyword list adds no rows.
	 */
	public void initSearchKeywordsView() {

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// 定义水平布局
		LinearLayout horizontalLinearLayout = null;
		float horizontalLinearLayoutWidth = 0;

		for (int i = 0, j = mkeywords.size(); i < j; i++) {
			final String text = mkeywords.get(i);

			Button textView = createTextView(text, i);
			Log.d("TAG", "keywordView :: "+textView);
			// The click starts SearchActivity through mcontext, passing the keyword under the
			// "keyword" extra it reads.
			textView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//当点击textview时，跳转到SearchActivity页面
					Intent intent = new Intent(mcontext,SearchActivity.class);
					intent.putExtra("keyword", text);
					mcontext.startActivity(intent);
				}
			});

			// 得到textview的宽度
			float textViewWidth = textView.getPaint().measureText(text)
					+ (MARGIN_LEFT_RIGHT * 2) + (PADING_LEFT_RIGHT * 2);

			

			// Example with a 480 px display and three 150 px keywords: the first opens a row and
			// resets the sum to 150, the second brings it to 300, and the third to 450, which
			// still fits.
			horizontalLinearLayoutWidth = horizontalLinearLayoutWidth
					+ textViewWidth;

			// A fourth 150 px keyword makes 600 > 480, so a new row starts at 150. A keyword wider
			// than the display still gets a row of its own.
			if (horizontalLinearLayout == null || (horizontalLinearLayoutWidth) > mdisplayWidth) {

				horizontalLinearLayoutWidth = textViewWidth;

				// The new row goes into the container before the button is added to it.
				horizontalLinearLayout = getHorizontalLinearLayout(lp);
				
				mKeywordsLayout.addView(horizontalLinearLayout);
			}
	
			horizontalLinearLayout.addView(textView);
			

		}

	}

	/**
	 * All rows share one params object: full width, content height, with children centered.
	 */
	private LinearLayout getHorizontalLinearLayout(ViewGroup.LayoutParams lp) {

		LinearLayout horizontalLinearLayout = new LinearLayout(mcontext);

		horizontalLinearLayout.setLayoutParams(lp);
		horizontalLinearLayout.setGravity(Gravity.CENTER);

		return horizontalLinearLayout;

	}

	/**
	 * 创建TextView
	 * 
	 * @param text
	 *            标签名
	 * @param i
	 *            第i个标签
	 * @return
	 */
	private Button createTextView(String text, int i) {

		// TextView 的布局参数（高、宽、权重）
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);

		// Weight 1 with content width makes the buttons in a row split any leftover width equally.
		lp.leftMargin = MARGIN_LEFT_RIGHT;
		lp.rightMargin = MARGIN_LEFT_RIGHT;
		lp.topMargin = MARGIN_TOP_BOTTOM;
		lp.bottomMargin = MARGIN_TOP_BOTTOM;

		Button view = new Button(mcontext);
		animation1 = AnimationUtils.loadAnimation(mcontext, R.anim.list_anim);
		animation2 = AnimationUtils.loadAnimation(mcontext,R.anim.list_anim2);
		animation3 = AnimationUtils.loadAnimation(mcontext,R.anim.list_anim3);
		// The style cycles every six indexes: 0 blue, 1 green, 2 red, 3 orange2, 4 purple, 5
		// black. For example, i = 7 gives (7-1)%6 == 0, so green with animation3. Since i is never
		// negative, exactly one branch matches.
		if (i%6 == 0) {
			view.setTextColor(mcontext.getResources().getColor(R.color.blue));
			view.setAnimation(animation1);

		} else if ((i-1)%6 == 0) {
			view.setTextColor(mcontext.getResources().getColor(R.color.green));
			view.setAnimation(animation3);
		}else if ((i-2)%6 == 0) {
			view.setTextColor(mcontext.getResources().getColor(R.color.red));
			view.setAnimation(animation2);
		}else if ((i-3)%6 == 0) {
			view.setTextColor(mcontext.getResources().getColor(R.color.orange2));
			view.setAnimation(animation2);
		}else if ((i-4)%6 == 0) {
			view.setTextColor(mcontext.getResources().getColor(R.color.purple));
			view.setAnimation(animation1);
		}else if ((i-5)%6 == 0) {
			view.setTextColor(mcontext.getResources().getColor(R.color.black));
			view.setAnimation(animation3);
		}
		

		// 设置实现内容
		view.setText(text);
		// Set before the caller measures the text, so the row-wrapping estimate uses this size.
		view.setTextSize(20);
		view.setBackgroundResource(R.drawable.btn_selector);
		view.setLayoutParams(lp);

		// 设置 Padding
		view.setPadding(PADING_LEFT_RIGHT, PADING_TOP_BOTTOM,
				PADING_LEFT_RIGHT, PADING_TOP_BOTTOM);
		// Keeps a touch from only focusing the button, so the first tap triggers the click.
		view.setFocusableInTouchMode(false);
		view.setGravity(Gravity.CENTER);


		return view;

	}

}
