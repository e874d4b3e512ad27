/*
 * Drives the picture flow from the home screen's 相册 button through the album gallery, the
 * waterfall of one album and the paging viewer, using a payload of two albums and four pictures,
 * three of them in album 2. Each screen is built from the intent the previous one started, so the
 * extras asserted at each hop are what carry the album and the picture position forward.
 */
package com.gallavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;

import nxt.guajiayu.AlbumActivity;
import nxt.guajiayu.MyViewPagerActivity;
import nxt.guajiayu.WaterFallActivity;
import nxt.guajiayu.album.DragImageView;
import nxt.guajiayu.album.GalleryFlow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
	/**
	 * Album 2 owns three pictures, in the order 红叶, 柿子, 晒秋. The later asserts on count, order and
	 * descriptions all come from this.
	 */
	private static final String DATA = "{" + Phone.VERSION + ", " + Phone.WEATHER + ","
			+ "'albums': [{'album_id': '1', 'title': '春日桃花', 'desc': '挂甲峪的桃花', 'cover_url': '/uploads/album/1.jpg'},"
			+ "{'album_id': '2', 'title': '山村秋色', 'desc': '秋天的村子', 'cover_url': '/uploads/album/2.jpg'}],"
			+ "'pictures': [{'album_id': '1', 'title': '桃林', 'desc': '山坡上的桃林', 'l_pic_url': '/uploads/pic/11.jpg'},"
			+ "{'album_id': '2', 'title': '红叶', 'desc': '满山红叶', 'l_pic_url': '/uploads/pic/21.jpg'},"
			+ "{'album_id': '2', 'title': '柿子', 'desc': '屋檐下的柿子', 'l_pic_url': '/uploads/pic/22.jpg'},"
			+ "{'album_id': '2', 'title': '晒秋', 'desc': '院里晒玉米', 'l_pic_url': '/uploads/pic/23.jpg'}]}";
	@Rule public final Phone.App app = new Phone.App(DATA);

	@Test
	public void albumsOpenTheirPicturesAndAPictureOpensItsPage() throws Exception {
		MainActivity main = Phone.main();
		Phone.press(main, "相册");
		AlbumActivity album = Phone.next(main, AlbumActivity.class);
		GalleryFlow gallery = (GalleryFlow) album.findViewById(R.id.gallery_flow);
		assertTrue(Phone.until(() -> gallery.getAdapter() != null, 5000));
		assertEquals(2, gallery.getAdapter().getCount());
		// Selecting the second album should make the count label read 3, the number of its
		// pictures here.
		gallery.setSelection(1);
		TextView count = (TextView) album.findViewById(R.id.pic_count);
		assertTrue(Phone.until(() -> "3".equals(count.getText().toString()), 5000));

		gallery.performItemClick(null, 1, 1);
		Intent next = shadowOf(album).getNextStartedActivity();
		assertEquals("2", next.getStringExtra("album_id"));
		WaterFallActivity fall = Robolectric.buildActivity(WaterFallActivity.class, next).setup().get();
		// image_filenames is static, so the wait polls the class field rather than the activity.
		assertTrue(Phone.until(() -> WaterFallActivity.image_filenames != null, 5000));
		assertEquals(3, WaterFallActivity.image_filenames.size());
		assertEquals("屋檐下的柿子", WaterFallActivity.image_filenames.get(1).getContent());
		ViewGroup columns = (ViewGroup) fall.findViewById(R.id.waterfall_container);
		((ViewGroup) columns.getChildAt(2)).getChildAt(0).performClick();

		// The tile clicked in column 2 must open the viewer at page "2", the third picture.
		next = shadowOf(fall).getNextStartedActivity();
		assertEquals("2", next.getStringExtra("page"));
		MyViewPagerActivity pager = Robolectric.buildActivity(MyViewPagerActivity.class, next).setup().get();
		ViewPager vp = (ViewPager) pager.findViewById(R.id.viewPager);
		assertEquals(2, vp.getCurrentItem());
		View shown = null;
		// 每页的图片都得到屏幕大小
		Field screenW = DragImageView.class.getDeclaredField("screen_W");
		// screen_W is private, so reflection is needed to read it off each page's image view.
		screenW.setAccessible(true);
		for (int i = 0; i < vp.getChildCount(); i++) {
			// The page whose left edge equals the pager's scroll offset is the one on screen, and
			// it must show the third picture's description.
			if (vp.getChildAt(i).getLeft() == vp.getScrollX()) {
				shown = vp.getChildAt(i);
			}
			assertTrue(screenW.getInt(vp.getChildAt(i).findViewById(R.id.image)) > 0);
		}
		assertEquals("院里晒玉米", ((TextView) shown.findViewById(R.id.des)).getText().toString());
	}
}
