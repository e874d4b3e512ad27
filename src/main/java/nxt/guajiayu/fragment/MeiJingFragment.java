/*
 * Shows a gallery of album pictures with captions. On view creation the GalleryFlow is styled and
 * init() starts MyTask with the album URL. Its callback stores the entries in image_filenames,
 * then a background task runs loadPics(), which fetches each picture through getRemoteImage() into
 * mBitmaps, reading the local cache first and otherwise downloading and caching it. Back on the UI
 * thread, GalleryAdapter is attached and reads mBitmaps and image_filenames by the same index. The
 * entry list, the pictures and the load position are static, so they outlive one fragment instance
 * and a later instance carries on from them.
 */
package nxt.guajiayu.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallavik.R;
import com.gallavik.SplashJJYActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import nxt.guajiayu.album.FileUilts;
import nxt.guajiayu.album.GalleryFlow;
import nxt.guajiayu.data.Constans;
import nxt.guajiayu.domain.Datas;
import nxt.guajiayu.utils.CacheData;
import nxt.guajiayu.utils.MyTask;

public class MeiJingFragment extends Fragment {
	/**
	 * Entries returned by the album request; the entry at position i supplies the caption for the
	 * picture at position i of mBitmaps.
	 */
	public static List<Datas> image_filenames;
	private static ArrayList<BitmapDrawable> mBitmaps = new ArrayList<BitmapDrawable>();
	private static int total;

	GalleryFlow mGallery = null;
	/**
	 * Index of the next entry loadPics() will fetch. After a full pass it equals
	 * image_filenames.size(), so a later call with the same list fetches nothing.
	 */
	private static int currentPage = 0;
	/**
	 * Held per instance, unlike the static fields, so each new fragment attaches its own adapter
	 * once.
	 */
	boolean flag = false;
	private LinearLayout linearLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		linearLayout=(LinearLayout)inflater.inflate(R.layout.album, null);
		mGallery=(GalleryFlow)linearLayout.findViewById(R.id.gallery_flow);
		System.out.println("GalleryFlow:"+mGallery);
		mGallery.setBackgroundColor(Color.GRAY);
		// Leaves a gap of 50 pixels between neighbouring items.
		mGallery.setSpacing(50);
		mGallery.setFadingEdgeLength(0);
		mGallery.setGravity(Gravity.CENTER_VERTICAL);
		init();
		return linearLayout;
	}

	private void init() {
		MyTask myTask = new MyTask(getActivity(), new MyTask.BackUI() {
			
			@Override
			public void back(List<Datas> result) {
				image_filenames =result;
				// The images are downloaded off the UI thread; the adapter is set back on it.
				new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						loadPics();
						return null;
					}

					@Override
					protected void onPostExecute(Void v) {
						// The adapter is attached at most once per instance, and only after at least
						// one entry has been tried.
						if (mBitmaps.size() != 0 && !flag) {
							System.out.println("onli!!!!!!!!!!!");
							mGallery.setAdapter(new GalleryAdapter());
							flag = true;
						}
					}
				}.execute();
			}
		});
		// The album type constant is appended to "" so that it is passed as a string alongside the
		// URL.
		myTask.execute(Constans.ALBUM_URL,Constans.AlBUM + "");
	}
	private void loadPics( ) {
		if(image_filenames!=null){
			System.out.println("image_filenames.size:"+image_filenames.size());
		}
		
		// Each index is tried exactly once. If a download fails, that entry keeps an empty image
		// (so mBitmaps stays in step with image_filenames) and is not retried on a later call.
		for (int i = currentPage; i < image_filenames.size(); i++) {
			// Advanced before the download, so an entry that fails still counts as done.
			currentPage++;
			Datas newAlbum=image_filenames.get(i);
			Bitmap bitmap = getRemoteImage(newAlbum.getImage());
			if (bitmap != null) {
				System.out.println("bitmap:"+newAlbum.getImage());
				BitmapDrawable bd = new BitmapDrawable(bitmap);
				System.out.println("drawable:"+bd);
				bd.setAntiAlias(true);
				mBitmaps.add(bd);
				System.out.println("mBitmaps:"+mBitmaps);
			} else {
				mBitmaps.add(null);
			}
		}
	}
	// Loads the image from the local cache if present, otherwise downloads and caches it
	public Bitmap getRemoteImage(String netImgName) {
		InputStream is = null;
		Bitmap bmp = null;
		try {
			// The cache file name is the MD5 of the image path plus the extension taken from the
			// first dot, e.g. "pics/a.jpg" gives <md5>.jpg. A path with no dot makes substring(-1)
			// throw, which ends in the catch and a null result.
			String cachePath = SplashJJYActivity.path + File.separator
					+ CacheData.MD5(netImgName)
					+ netImgName.substring(netImgName.indexOf("."));
			File file = new File(cachePath);
			System.out.println(cachePath);
			// A cached copy is decoded directly, and no network request is made.
			if (file.exists()) {
				bmp = BitmapFactory.decodeFile(cachePath);

			} else {
				// The stored image path is relative and is appended to ROOT_URL.
				URL fileUrl = new URL(Constans.ROOT_URL + netImgName);
				HttpURLConnection conn = (HttpURLConnection) fileUrl
						.openConnection();
				conn.setDoInput(true);
				conn.connect();
				is = conn.getInputStream();
				bmp = BitmapFactory.decodeStream(is);

				// The format passed to saveFile is the extension without its dot, e.g. "jpg".
				FileUilts.saveFile(bmp, cachePath,
						netImgName.substring(netImgName.indexOf(".") + 1));

			}
			return bmp;
		} catch (Exception e) {
			Log.d("DEBUGTAG", "Oh noooz an error..." + e.getMessage());
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Nothing is stored here; the gallery state lives in the static fields instead.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	/**
	 * Serves one item per mBitmaps entry and takes its caption from image_filenames at the same
	 * position. This relies on loadPics() adding exactly one entry per index.
	 */
	private class GalleryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mBitmaps.size();
		}

		@Override
		public Object getItem(int position) {
			return mBitmaps.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.imag_item, null);
			// Each item is sized 250 by 350 pixels inside the gallery.
			view.setLayoutParams(new Gallery.LayoutParams(250, 350));
			System.out.println("####$$$$$$$$$$$$$$####mBitmaps:"+mBitmaps.size());
			ImageView image = (ImageView) view.findViewById(R.id.imagItem);
			// A failed entry is null, so the ImageView shows no picture while the caption still
			// appears.
			image.setImageDrawable(mBitmaps.get(position));
			TextView t = (TextView) view.findViewById(R.id.imagtext);
			t.setText(image_filenames.get(position).getContent());
			return view;
		}

	}
}
