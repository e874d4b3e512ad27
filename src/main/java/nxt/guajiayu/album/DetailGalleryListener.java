/*
 * Handles gallery events by position in the shared AlbumActivity.image_filenames list. A click
 * starts WaterFallActivity with that entry's album id in the "album_id" extra, and a selection
 * writes the entry's getRecnums() value into the given TextView. Both callbacks read the list at
 * the adapter position, so the gallery's items must line up index for index with that list.
 */
package nxt.guajiayu.album;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import nxt.guajiayu.AlbumActivity;
import nxt.guajiayu.WaterFallActivity;

/**
 * 监听器
 * 
 * 
 */
public class DetailGalleryListener implements AdapterView.OnItemSelectedListener,
		android.widget.AdapterView.OnItemClickListener {

	Context mcontext;
	private TextView piccount;

	/**
	 * Leaves mcontext and piccount null; both callbacks use them, so build with the two-argument
	 * constructor.
	 */
	public DetailGalleryListener() {

	}

	public DetailGalleryListener(Context c, TextView piccount) {
		this.mcontext = c;
		this.piccount = piccount;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	
		Intent intent = new Intent(mcontext, WaterFallActivity.class);
		intent.putExtra("album_id",
				AlbumActivity.image_filenames.get(position).getAlbum_id());
		mcontext.startActivity(intent);
		
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		piccount.setText(AlbumActivity.image_filenames.get(position)
				.getRecnums());
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		System.out.println("nihao3");
	}

	
}
