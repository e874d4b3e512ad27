/*
 * Filter bar: a row of equal-width toggle buttons above one shared popup area. Clicking a button
 * shows its view in the popup, and clicking the open one again closes it; mSelectPosition records
 * which index is open. Views that implement ViewBaseAction get show and hide calls as they open
 * and close, and onPressBack lets a screen close the popup on Back.
 */
package nxt.guajiayu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import java.util.ArrayList;

/**
 * 筛选栏：一排ToggleButton，按下时在按钮下方展开对应的视图
 */
public class ExpandTabView extends LinearLayout {

	private ArrayList<ToggleButton> mToggleButtons = new ArrayList<ToggleButton>();
	private ArrayList<View> mViewArray = new ArrayList<View>();
	private LinearLayout mTabRow;
	private FrameLayout mPopup;
	/** 展开的位置，-1 表示没有展开 */
	private int mSelectPosition = -1;

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTabRow = new LinearLayout(context);
		// The tab row is added before the popup, so in this vertical layout the popup appears
		// below the buttons.
		addView(mTabRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mPopup = new FrameLayout(context);
		mPopup.setVisibility(View.GONE);
		addView(mPopup, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 标题和视图按下标一一对应
	 */
	public void setValue(ArrayList<String> textArray, ArrayList<View> viewArray) {
		mViewArray = viewArray;
		// One button is created per view, so textArray needs at least viewArray.size() titles or
		// get throws.
		for (int i = 0; i < viewArray.size(); i++) {
			final int position = i;
			ToggleButton tButton = new ToggleButton(getContext());
			setButtonText(tButton, textArray.get(i));
			tButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mSelectPosition == position) {
						onPressBack();
					} else {
						showView(position);
					}
				}
			});
			// A width of 0 with weight 1 splits the row evenly among the buttons.
			mTabRow.addView(tButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			mToggleButtons.add(tButton);
		}
	}

	private void showView(int position) {
		// Closes any open view first, so its button is unchecked and it gets hide before the new
		// view is shown.
		onPressBack();
		View view = mViewArray.get(position);
		// The popup holds only the selected view at any time.
		mPopup.removeAllViews();
		mPopup.addView(view);
		mPopup.setVisibility(View.VISIBLE);
		if (view instanceof ViewBaseAction) {
			((ViewBaseAction) view).show();
		}
		mToggleButtons.get(position).setChecked(true);
		mSelectPosition = position;
	}

	/**
	 * 收起展开的视图，返回是否有展开的视图
	 */
	public boolean onPressBack() {
		if (mSelectPosition < 0) {
			return false;
		}
		View view = mViewArray.get(mSelectPosition);
		if (view instanceof ViewBaseAction) {
			((ViewBaseAction) view).hide();
		}
		mToggleButtons.get(mSelectPosition).setChecked(false);
		mPopup.setVisibility(View.GONE);
		mSelectPosition = -1;
		return true;
	}

	public String getTitle(int position) {
		return mToggleButtons.get(position).getText().toString();
	}

	public void setTitle(String valueText, int position) {
		setButtonText(mToggleButtons.get(position), valueText);
	}

	// ToggleButton 开关两种状态显示同一标题
	private void setButtonText(ToggleButton tButton, String text) {
		tButton.setTextOn(text);
		tButton.setTextOff(text);
		tButton.setText(text);
	}
}
