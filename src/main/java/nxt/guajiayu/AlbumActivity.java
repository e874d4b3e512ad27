/*
 * Album screen that fetches a list of image records in the background and shows them in a
 * GalleryFlow, each item loading its picture asynchronously under a caption. onCreate wires the
 * views and listeners and then calls init. The fetch callback stores the list in the shared static
 * image_filenames and attaches GalleryAdapter, which reads that same list for its count and items.
 * Both the left image button and the action button finish the activity.
 */
package nxt.guajiayu;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallavik.MainActivity;
import com.gallavik.R;

import java.util.ArrayList;
import java.util.List;

import nxt.guajiayu.album.DetailGalleryListener;
import nxt.guajiayu.album.GalleryFlow;
import nxt.guajiayu.data.Constans;
import nxt.guajiayu.domain.Datas;
import nxt.guajiayu.utils.AsyncImageTask;
import nxt.guajiayu.utils.MyTask;

public class AlbumActivity extends Activity
{
	private RelativeLayout relativeLayout;
	GalleryFlow mGallery = null;
	private static ArrayList<BitmapDrawable> mBitmaps = new ArrayList<BitmapDrawable>();
	TextView pic_count = null;
	ImageButton imgButton = null;
	// 当前的页数(即第几组数据)
	private static int currentPage = 0;
	public static String path;
	boolean flag = false;
	public static List<Datas> image_filenames;
	private static int total;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.album);
		relativeLayout = (RelativeLayout) this
				.findViewById(R.id.relative_gallery);
		imgButton = (ImageButton) findViewById(R.id.image_btn_left);
		imgButton.setOnClickListener(new BacktoClickListener());
		pic_count = (TextView) findViewById(R.id.pic_count);
		mGallery = (GalleryFlow) findViewById(R.id.gallery_flow);
		mGallery.setSpacing(50);
		mGallery.setFadingEdgeLength(0);
		mGallery.setGravity(Gravity.CENTER_VERTICAL);
		init();
		// One listener object handles both item selection and item clicks, and is handed the
		// picture-count TextView.
		DetailGalleryListener mgl = new DetailGalleryListener(this, pic_count);
		mGallery.setOnItemSelectedListener(mgl);
		mGallery.setOnItemClickListener(mgl);

	}

	// 获得数据
	private void init()
	{
		// The task gets the relative layout and two string arguments: the album URL and the album
		// constant, made into a String by concatenation.
		new MyTask(AlbumActivity.this, new MyTask.BackUI()
		{
			@Override
			public void back(List<Datas> list)
			{
				image_filenames = list;

				// An empty result leaves the gallery without an adapter, and flag keeps a later
				// callback from replacing an adapter already set.
				if (image_filenames.size() != 0 && !flag)
				{
					mGallery.setAdapter(new GalleryAdapter());
					flag = true;
				}

			}

		}, relativeLayout).execute(Constans.ALBUM_URL, Constans.AlBUM + "");
	}

	public void onActionsButtonClick(View view)
	{
		finish();
	}

	// 返回
	class BacktoClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View arg0)
		{
			AlbumActivity.this.finish();
		}
	}

	private class GalleryAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			return image_filenames.size();
		}

		@Override
		public Object getItem(int position)
		{
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A new view is inflated on every call and convertView is never reused, so each item
			// gets its own ImageView and its own image task.
			ViewHolder holder = new ViewHolder();
			View view = LayoutInflater.from(AlbumActivity.this).inflate(
					R.layout.imag_item, null);
			// Item size comes from the screen width, with integer division first: a width of 720
			// gives 720/5*3 = 432 wide and 720/6*5 = 600 high.
			view.setLayoutParams(new Gallery.LayoutParams(
					MainActivity.width / 5 * 3, MainActivity.width / 6 * 5));
			holder.pic = (ImageView) view.findViewById(R.id.imagItem);
			// The image key is put on the view's tag before the task starts, because the task is
			// handed only the ImageView.
			holder.pic.setTag(image_filenames.get(position).getImage());
			AsyncImageTask ait = new AsyncImageTask(AlbumActivity.this,1);
			ait.execute(holder.pic);
			holder.textView = (TextView) view.findViewById(R.id.imagtext);
			holder.textView.setText(image_filenames.get(position).getContent());
			return view;
		}
	}

	class ViewHolder
	{
		private ImageView pic;
		private TextView textView;
	}
}
