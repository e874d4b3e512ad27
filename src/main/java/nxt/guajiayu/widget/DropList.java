/*
 * Builds a combo-box widget from stacked children of a RelativeLayout: a gradient rounded box
 * under an EditText, and a triangle button over its own gradient box at the right edge. Below them
 * sits a white rounded box under a ListView. Items come either from a String array shown through
 * an internal ListView adapter, or from a caller's BaseAdapter whose views are copied once into a
 * vertical CreateList; flag records which source is active. Tapping the triangle toggles the
 * active list, and picking a ListView row copies its text into the EditText. The drop style
 * decides whether the list stays open, starts hidden, or starts hidden with the first item
 * preselected and typing blocked.
 */
package nxt.guajiayu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.Editable;
import android.text.Selection;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DropList extends RelativeLayout {

	/**
	 * Style codes for setDropStyle; any other value matches no case and leaves every visibility as
	 * it was.
	 */
	public static final int DROP_STYLE_SIMPLE = 111;
	public static final int DROP_STYLE_DROP_DOWN = 112;
	public static final int DROP_STYLE_DROP_DOWN_LIST = 113;
	private Context mContext;
	public EditText mEditText;
	public CreateRect mCreateRect;
	public Triangle mTriangle;
	public ListView mListView;
	private RelativeLayout.LayoutParams mTrigleLayoutParams;
	private RelativeLayout.LayoutParams mListViewLayoutParams;
	/**
	 * Default style, applied by the constructor so the list starts hidden behind the triangle.
	 */
	private int mDropStyle = DROP_STYLE_DROP_DOWN;
	/**
	 * Strings shown by the internal ListView; getTextList replaces a null array with a two-entry
	 * placeholder.
	 */
	private String[] mValues;
	private BaseAdapter mBaseAdapter;
	private CreateList mCreateList;
	private RelativeLayout.LayoutParams mEditTextLayoutParams;
	private RelativeLayout.LayoutParams mListLayoutParams;
	private CreateBack createBack;
	/**
	 * True after setAdapter and false after setValues, and it picks which list the triangle and
	 * styles act on. Each DropList has its own.
	 */
	private boolean flag = false;
	int i = 0;
	/**
	 * Pixel size of the text box; the other dimensions are derived from these two.
	 */
	private int mHeight = 44;
	private int mWidth = 220;
	/**
	 * Scale factors against a 220 by 44 base; with the defaults both are exactly 1.0, so the
	 * scaleW > 1 tests below fail and the else branches multiply by 1.
	 */
	private float scaleW = mWidth/220f;
	private float scaleH = (float) mHeight/44;
	

	/**
	 * Builds every child first, then applies the default style, because the style methods change
	 * the visibility of views that Create makes.
	 */
	public DropList(Context context) {
		super(context);
		mContext = context;
		Create();
		setDropStyle();
	}

	/**
	 * Later addView calls draw above earlier ones, so each background is added just before the
	 * view it sits behind. An empty CreateList is made here so mCreateList is not null before
	 * setAdapter.
	 */
	private void Create() {
		createBack = new CreateBack(mContext);
		mCreateRect = new CreateRect(mContext);
		mTriangle = new Triangle(mContext);
		mListView = new ListView(mContext);
		mCreateList = new CreateList(mContext, mBaseAdapter);

		addEditText();
		getTriangle();
		getTextList();

		// 设置三角形面板
		mTrigleLayoutParams = new RelativeLayout.LayoutParams(40, (int) (scaleH*40));
		// The button box is 40 by 40*scaleH and sits at the right end of the text box: with
		// defaults the else branch gives leftMargin 220 - 40 = 180.
		if (scaleW > 1) {
			mTrigleLayoutParams.leftMargin = mWidth - 40;
		} else {
			mTrigleLayoutParams.leftMargin = (int) (mWidth - (scaleW * 40));
		}
		mTrigleLayoutParams.alignWithParent = true;
		// The background and the triangle share one LayoutParams, so they fill the same box with
		// the background underneath.
		addView(new CreateSJBack(mContext),mTrigleLayoutParams);
		addView(mTriangle, mTrigleLayoutParams);

		mListViewLayoutParams = new RelativeLayout.LayoutParams(mWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The list starts 5 scaled pixels above the bottom of the text box, so it overlaps it: 44
		// - 5 = 39 with defaults.
		mListViewLayoutParams.topMargin = (int) (mHeight - (scaleH * 5));
		mListView.setBackgroundColor(Color.TRANSPARENT);
		// createBack and mListView share the same params, so the white box lies exactly behind the
		// list.
		addView(createBack, mListViewLayoutParams);
		addView(mListView, mListViewLayoutParams);
	}

	/**
	 * The EditText's own background is removed so the CreateRect gradient, added just before it
	 * with the same 220 by 44 params, shows through.
	 */
	private void addEditText() {
		mEditTextLayoutParams = new RelativeLayout.LayoutParams(mWidth,mHeight);
		mEditText = new EditText(mContext);
		mEditText.setBackgroundDrawable(null);
		mEditText.setTextSize(scaleH*18);
		mEditText.setSingleLine();
		addView(mCreateRect, mEditTextLayoutParams);
		addView(mEditText, mEditTextLayoutParams);
	}

	/**
	 * Switches to adapter mode: copies the adapter's current rows into a new CreateList, then
	 * hides the ListView so only the triangle can open the copied list. Rows are built once here,
	 * so later adapter data changes appear only after another setAdapter call.
	 */
	public void setAdapter(BaseAdapter adapter) {
		mBaseAdapter = adapter;
		getViewList();
		flag = true;
		mListView.setVisibility(View.GONE);
	}

	/**
	 * Places the copied list at the same offset as the ListView and hides it until the triangle is
	 * tapped.
	 */
	private void getViewList() {
		mCreateList = new CreateList(mContext, mBaseAdapter);
		mListLayoutParams = new RelativeLayout.LayoutParams(mWidth,RelativeLayout.LayoutParams.WRAP_CONTENT);
		mListLayoutParams.topMargin = (int) (mHeight - (scaleH * 5));
		addView(mCreateList, mListLayoutParams);
		mCreateList.setVisibility(View.GONE);
	}

	/**
	 * Switches back to string mode and rebuilds the ListView adapter and click handler over the
	 * new array; null brings back the placeholder. The current style is not reapplied, so the
	 * ListView keeps its visibility.
	 */
	public void setValues(String[] s) {
		mValues = s;
		getTextList();
		flag = false;
		mCreateList.setVisibility(View.GONE);
	}
	
	/**
	 * Each call installs a fresh adapter and click listener on the ListView; both read the mValues
	 * field when used, not a copy taken here.
	 */
	public void getTextList(){
		if (mValues == null) {
		mValues = new String[] { "aa", "bb" };
	}
	
	BaseAdapter adapter = new BaseAdapter() {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each row is a new TextView, convertView is not reused, sized like the text box:
			// mWidth wide and mHeight tall.
			TextView textview = new TextView(mContext);
			textview.setTextColor(Color.BLACK);
			textview.setHeight(mHeight);
			textview.setWidth(mWidth);
			textview.setTextSize(scaleH * 18);
			textview.setText(mValues[position]);
			textview.setGravity(Gravity.CENTER_VERTICAL);
			textview.setPadding(5, 0, 0, 0);
			return textview;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return mValues[position];
		}

		@Override
		public int getCount() {
			return mValues.length;
		}
	};

		mListView.setAdapter(adapter);
		mListView.setCacheColorHint(Color.WHITE);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// A picked row fills the EditText; in simple style the list stays open and the
				// triangle stays hidden, otherwise the list and its white box close.
				setEditText(mValues[position]);
				if (mDropStyle == DROP_STYLE_SIMPLE) {
					mListView.setVisibility(View.VISIBLE);
					createBack.setVisibility(View.VISIBLE);
					mTriangle.setVisibility(View.GONE);
				} else {
					mListView.setVisibility(View.GONE);
					createBack.setVisibility(View.GONE);
				}
			}
		});
	}

	private void getTriangle() {
		// 点击三角形时切换下拉列表的显示
		mTriangle.setOnClickListener(new View.OnClickListener() {

			// Toggles whichever list flag selects; in adapter mode createBack ends hidden in both
			// branches, while in string mode it follows the ListView.
			@Override
			public void onClick(View v) {
				mTriangle.setBackgroundColor(Color.TRANSPARENT);
				if (flag) {
					if (mCreateList != null) {
						if (mCreateList.getVisibility() == View.VISIBLE) {
							mCreateList.setVisibility(View.GONE);
							if (createBack != null) {
								createBack.setVisibility(View.GONE);
							}
						} else {
							mCreateList.setVisibility(View.VISIBLE);
							if (createBack != null) {
								createBack.setVisibility(View.GONE);
							}
						}
					}
				} else if (mListView != null) {
					if (mListView.getVisibility() == View.VISIBLE) {
						mListView.setVisibility(View.GONE);
						createBack.setVisibility(View.GONE);
					} else {
						mListView.setVisibility(View.VISIBLE);
						createBack.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	/**
	 * Each view from getView(i, null, null) is added once at mWidth by 40*scaleH, so a null
	 * adapter leaves the layout empty.
	 */
	private class CreateList extends LinearLayout {
		private LinearLayout.LayoutParams mLayoutParams;

		public CreateList(Context context, String s) {
			super(context);
		}

		public CreateList(Context context, BaseAdapter adapter) {
			super(context);
			if (adapter != null) {
				setOrientation(VERTICAL);
				for (int i = 0; i < adapter.getCount(); i++) {
					mLayoutParams = new LinearLayout.LayoutParams(
							mWidth, (int) (scaleH*40));
					addView(adapter.getView(i, null, null), mLayoutParams);
				}
			}
		}
	}

	/**
	 * The cursor is moved after the last character so further typing appends to the chosen text.
	 */
	public void setEditText(String s) {
		mEditText.setText("");
		mEditText.setText(s);
		Editable etext = mEditText.getText();
        Selection.setSelection(etext, etext.length());
	}

	/**
	 * Stores the style and applies it at once; the style methods act on whichever list flag
	 * selects at that moment, so calling this after setAdapter or setValues targets the new list.
	 */
	public void setDropStyle(int dropStyle) {
		mDropStyle = dropStyle;
		setDropStyle();
	}

	private void setDropStyle() {
		switch (mDropStyle) {
		case DROP_STYLE_SIMPLE:
			Simple();
			break;
		case DROP_STYLE_DROP_DOWN:
			DropDown();
			break;
		case DROP_STYLE_DROP_DOWN_LIST:
			DropDownList();
			break;
		}
	}

	/**
	 * The active list is shown and the triangle removed, so nothing on screen closes the list.
	 */
	private void Simple() {
		mTriangle.setVisibility(View.GONE);
		if (flag) {
			mCreateList.setVisibility(View.VISIBLE);
		} else {
			mListView.setVisibility(View.VISIBLE);
			createBack.setVisibility(View.VISIBLE);
		}
	}

	private void DropDown() {
		mTriangle.setVisibility(View.VISIBLE);
		if (flag) {
			mCreateList.setVisibility(View.GONE);
		} else {
			mListView.setVisibility(View.GONE);
			createBack.setVisibility(View.GONE);
		}
	}

	/**
	 * Preselects the first item and makes the EditText unfocusable, so its text changes only
	 * through picks. An empty values array makes mValues[0] throw ArrayIndexOutOfBoundsException,
	 * and in adapter mode getItem(0) must return a non-null item for toString.
	 */
	private void DropDownList() {
		if (!flag) {
			setEditText(mValues[0]);
		} else {
			// mValues always holds at least the placeholder, so the adapter decides here.
			if (mBaseAdapter == null) {
				setEditText(mValues[0]);

			} else
				setEditText(mBaseAdapter.getItem(0).toString());
		}

		mEditText.setFocusable(false);
		mListView.setVisibility(View.GONE);
		createBack.setVisibility(View.GONE);
		mTriangle.setVisibility(View.VISIBLE);

		if (flag) {
			mCreateList.setVisibility(View.GONE);
		} else {
			mListView.setVisibility(View.GONE);
			createBack.setVisibility(View.GONE);
		}
	}

	/**
	 * Draws the button: a yellow box with rounded right corners, a gray and a white line at its
	 * left edge, and a gray downward triangle.
	 */
	private class Triangle extends ImageView {

		public Triangle(Context context) {
			super(context);
		}

		/**
		 * Two inner rectangles for the RoundRectShape; onTouchEvent swaps between them so the box
		 * is redrawn with a different inset while pressed.
		 */
		RectF[] rect = { new RectF(0.1f, 0.1f, 0.1f, 0.1f),
				new RectF(20, 20, 20, 20) };
		RectF inset = rect[0];
		int[] mSJColors = new int[] { Color.GRAY, 0xffffff00 };
		int mSJColor = mSJColors[0];
		ShapeDrawable sd1;

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			// Radii pairs run top-left, top-right, bottom-right, bottom-left, so only the right
			// corners are rounded, by 5 pixels.
			float[] radii = { 0, 0, 5, 5, 5, 5, 0, 0 };
			sd1 = new ShapeDrawable(new RoundRectShape(radii, inset, radii));
			sd1.getPaint().setColor(0xffffff00);
			sd1.getPaint().setStyle(Paint.Style.FILL);
			if(scaleW > 1){
				sd1.setBounds(0, 0, 40, (int) (40*scaleH));
			} else {
				sd1.setBounds(0, 0, (int)(40*scaleW), (int) (40*scaleH));
			}
			sd1.draw(canvas);

			Paint paint2 = new Paint();
			paint2.setStyle(Paint.Style.FILL);
			paint2.setColor(Color.GRAY);

			float x = 0;
			float startY = 2;
			// With defaults the lines run from y 2 to 38, leaving a 2-pixel margin at each end.
			float stopY = 40 * scaleH - 2;
			canvas.drawLine(x, startY, x, stopY, paint2);

			Paint paint3 = new Paint();
			paint3.setStyle(Paint.Style.FILL);
			paint3.setColor(Color.WHITE);
			canvas.drawLine(x + 1, startY, x + 1, stopY, paint3);

			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.FILL);

			paint.setColor(mSJColor);

			Path path = new Path();

			// 给出三角顶点
			if (scaleW > 1) {
				// With defaults the vertices are (8,12), (34,12) and (21,32), a downward arrow
				// centred at x 21.
				path.moveTo(8, 12 * scaleH);
				path.lineTo(34, 12 * scaleH);
				path.lineTo(21, 32 * scaleH);
			} else {
				path.moveTo(8 * scaleW, 12 * scaleH);
				path.lineTo(34 * scaleW, 12 * scaleH);
				path.lineTo(21 * scaleW, 32 * scaleH);
			}
			path.close();

			canvas.drawPath(path, paint);
		}

		/**
		 * super runs first so the click listener set in getTriangle still fires. ACTION_DOWN picks
		 * the pressed inset and any other action the normal one, and returning true keeps the rest
		 * of the gesture coming here.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				inset = rect[1];
			} else {
				inset = rect[0];
			}
			postInvalidate();
			return true;
		}
	}

	/**
	 * Paints a light-to-darker gray vertical gradient in a rounded box mWidth wide and 40*scaleH
	 * tall behind the EditText.
	 */
	private class CreateRect extends ImageView {

		public CreateRect(Context context) {
			super(context);

		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			float[] radii = { 5, 5, 5, 5, 5, 5, 5, 5 };
			Paint paint1 = new Paint();
			paint1.setStyle(Paint.Style.FILL);
			paint1.setColor(Color.DKGRAY);
			int[] Colors = { Color.rgb(235, 235, 235),
					Color.rgb(215, 215, 215), Color.rgb(185, 185, 185) };
			LinearGradient linearGradient = new LinearGradient(0, 0, 0,
					40 * scaleH, Colors, null, Shader.TileMode.CLAMP);
			paint1.setShader(linearGradient);
			ShapeDrawable sd1 = new ShapeDrawable(new RoundRectShape(radii,
					null, radii));

			sd1.getPaint().setShader(linearGradient);
			sd1.setBounds(0, 0, mWidth, (int) (40 * scaleH));
			sd1.draw(canvas);
		}

	}
	
	/**
	 * Paints the same gradient in a 33 by 33*scaleH rounded box behind the triangle.
	 */
	private class CreateSJBack extends ImageView {

		public CreateSJBack(Context context) {
			super(context);
			
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			float[] radii = { 5, 5, 5, 5, 5, 5, 5, 5 };
			Paint paint1 = new Paint();
			paint1.setStyle(Paint.Style.FILL);
			paint1.setColor(Color.DKGRAY);
			int[] Colors = { Color.rgb(235, 235, 235),
					Color.rgb(215, 215, 215), Color.rgb(185, 185, 185) };
			LinearGradient linearGradient = new LinearGradient(0, 0, 0,
					(33 * scaleH), Colors, null, Shader.TileMode.CLAMP);
			paint1.setShader(linearGradient);
			ShapeDrawable sd1 = new ShapeDrawable(new RoundRectShape(radii,
					null, radii));
			sd1.getPaint().setShader(linearGradient);
			sd1.setBounds(0, 0, 33, (int) (33 * scaleH));
			sd1.draw(canvas);
		}

	}
	
	
	/**
	 * Paints a white rounded box as tall as the ListView's current height, so it covers the
	 * laid-out rows.
	 */
	private class CreateBack extends View{

		public CreateBack(Context context) {
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			float[] radii = { 5, 5, 5, 5, 5, 5, 5, 5 };
			Paint paint1 = new Paint();
			paint1.setStyle(Paint.Style.FILL);
			paint1.setColor(Color.DKGRAY);
			ShapeDrawable sd1 = new ShapeDrawable(new RoundRectShape(radii,
					null, radii));
			sd1.getPaint().setColor(Color.WHITE);
			sd1.getPaint().setStyle(Paint.Style.FILL);
			sd1.setBounds(0, 0, mWidth, mListView.getHeight());
			sd1.draw(canvas);
		}
		
	}

}
