/*
 * Full-screen pager over the records in WaterFallActivity.image_filenames, opened at the index
 * passed as the "page" extra. The MeiJingPagerAdapter callback builds each page on demand: it
 * shows the record's text and starts an image load sized to the window. On the page's first layout
 * it gives the DragImageView the usable screen size. The status-bar height is measured once and
 * shared by all pages through state_height.
 */
package nxt.guajiayu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallavik.R;

import java.util.List;

import nxt.guajiayu.adapter.MeiJingPagerAdapter;
import nxt.guajiayu.album.DragImageView;
import nxt.guajiayu.domain.Datas;
import nxt.guajiayu.utils.AsyncImageTask;

public class MyViewPagerActivity extends Activity {

	List<View> mViewArray;

	private int pager;
	private String page;
	private List<Datas> list;
	ImageButton imgButton = null;

	private int window_width;
	private int window_height;
	private int state_height;
	private DragImageView dragImageView;
	private ViewTreeObserver viewTreeObserver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.viewpager);

		// 取得页数
		getMyIntent();
		WindowManager manager = this.getWindowManager();
		window_width = manager.getDefaultDisplay().getWidth();
		// The display height minus a fixed 53 is the height budget used for both image loading and
		// the drag view.
		window_height = manager.getDefaultDisplay().getHeight() - 53;
		imgButton = (ImageButton) findViewById(R.id.image_btn_left);
		imgButton.setOnClickListener(new BacktoClickListener());

		ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
		// The list comes from a static field rather than the intent, so it must be filled before
		// this activity starts, or list.get fails.
		list = WaterFallActivity.image_filenames;
		MeiJingPagerAdapter myPagerAdapter = new MeiJingPagerAdapter(list,
				new MeiJingPagerAdapter.ShowView() {
					@Override
					public Object show(View container, int position) {
						View view = LayoutInflater.from(
								MyViewPagerActivity.this).inflate(
								R.layout.waterfall_image_big, null);
						TextView des = (TextView) view
								.findViewById(R.id.des);
						des.setText(list.get(position).getContent());
						dragImageView = (DragImageView) view
								.findViewById(R.id.image);
						dragImageView.setTag(list.get(position).getImage());
						AsyncImageTask ait = new AsyncImageTask(
								MyViewPagerActivity.this, new int[] {
										window_width, window_height });
						ait.execute(dragImageView);
						dragImageView.setmActivity(MyViewPagerActivity.this);
						// The field holds the image view of the page created most recently; the
						// layout listener keeps this page's own view in pageImage.
						final DragImageView pageImage = dragImageView;
						viewTreeObserver = dragImageView
								.getViewTreeObserver();
						viewTreeObserver
								.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
									@Override
									public void onGlobalLayout() {
										// 获取状态栏高度
										if (state_height == 0) {
											Rect frame = new Rect();
											getWindow()
													.getDecorView()
													.getWindowVisibleDisplayFrame(
															frame);
											state_height = frame.top;
											System.out
													.println("state_height:"
															+ state_height);
										}
										// Usable height is the trimmed window height less the
										// status bar: a 1280 display with a frame top of 50 gives
										// 1227 - 50 = 1177.
										pageImage
												.setScreen_H(window_height
														- state_height);
										pageImage
												.setScreen_W(window_width);
										// 每页只需设置一次
										pageImage.getViewTreeObserver()
												.removeGlobalOnLayoutListener(this);
									}
								});
						((ViewPager) container).addView(view, 0);
						return view;
					}
				});
		viewPager.setAdapter(myPagerAdapter);
		// The start page is set after the adapter is attached, so the pager has pages to jump to.
		viewPager.setCurrentItem(pager);

	}

	// 取得页数
	private void getMyIntent() {
		Intent intent = getIntent();
		page = intent.getStringExtra("page");
		// A missing or non-numeric page extra makes parseInt throw NumberFormatException, so
		// callers must send a digit string.
		pager = Integer.parseInt(page);
	}

	class BacktoClickListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			MyViewPagerActivity.this.finish();
		}
	}
}
