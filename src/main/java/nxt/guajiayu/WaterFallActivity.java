/*
 * Lays out an album's pictures in three vertical columns. onCreate builds the empty columns, then
 * starts MyTask for the album. The task's callback stores the result in image_filenames and calls
 * addImages. Each picture gets a placeholder and its own AsyncImageTask. A tap opens
 * MyViewPagerActivity at that picture's index.
 */
package nxt.guajiayu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gallavik.R;

import java.util.List;

import nxt.guajiayu.data.Constans;
import nxt.guajiayu.domain.Datas;
import nxt.guajiayu.utils.AsyncImageTask;
import nxt.guajiayu.utils.MyTask;
import nxt.guajiayu.waterfall.main.WaterFallOption;

/**
 * 相册图片瀑布流：extra "album_id"，点击图片打开 MyViewPagerActivity
 */
public class WaterFallActivity extends Activity {

	/**
	 * MyViewPagerActivity pages through this list, so it stays static.
	 */
	public static List<Datas> image_filenames;
	private WaterFallOption option;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_waterfall);
		LinearLayout container = (LinearLayout) findViewById(R.id.waterfall_container);
		// Each column is screen width divided by 3, using integer division. For example, 720 px
		// gives 240 per column, and 721 px also gives 240.
		int column_count = 3;
		option = new WaterFallOption(container,
				getWindowManager().getDefaultDisplay().getWidth() / column_count, column_count);
		// These columns must be the container's first children, because addImages looks them up by
		// getChildAt(i % column_count).
		for (int i = 0; i < option.column_count; i++) {
			LinearLayout column = new LinearLayout(this);
			column.setOrientation(LinearLayout.VERTICAL);
			column.setLayoutParams(new LinearLayout.LayoutParams(option.itemWidth,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			option.waterFallContainer.addView(column);
		}
		// A missing extra is concatenated as the text "null" into the request URL.
		String album_id = getIntent().getStringExtra("album_id");
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.waterfall_layout);
		new MyTask(this, new MyTask.BackUI() {
			@Override
			public void back(List<Datas> datas) {
				// Assigned before addImages runs, because both it and the next screen read this
				// static list.
				image_filenames = datas;
				addImages();
			}
		}, layout).execute(Constans.ALBUM_PIC_URL + album_id, Constans.MEIJING + "");
	}

	private void addImages() {
		// Picture i goes to column i % 3. With 7 pictures, column 0 gets 0, 3 and 6, column 1 gets
		// 1 and 4, and column 2 gets 2 and 5. Placement follows index, not column height.
		for (int i = 0; i < image_filenames.size(); i++) {
			final int position = i;
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(option.itemWidth,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			imageView.setAdjustViewBounds(true);
			imageView.setPadding(2, 2, 2, 2);
			// The placeholder stays until AsyncImageTask replaces it.
			imageView.setImageResource(R.drawable.loading_img);
			// AsyncImageTask reads the address from the tag
			imageView.setTag(image_filenames.get(i).getImage());
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(WaterFallActivity.this, MyViewPagerActivity.class);
					// Passed as a string; for example, the fifth picture sends "4".
					intent.putExtra("page", String.valueOf(position));
					startActivity(intent);
				}
			});
			((LinearLayout) option.waterFallContainer.getChildAt(i % option.column_count))
					.addView(imageView);
			// One task per ImageView, started after the view is in its column.
			new AsyncImageTask(this, 1).execute(imageView);
		}
	}

	public void onActionsButtonClick(View v) {
		finish();
	}
}
