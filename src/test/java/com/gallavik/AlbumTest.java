package com.gallavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import nxt.guajiayu.AlbumActivity;
import nxt.guajiayu.MyViewPagerActivity;
import nxt.guajiayu.WaterFallActivity;
import nxt.guajiayu.album.GalleryFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
	private static final String DATA = ("{'version': {'versioncode': '3', 'updatecontent': ''},"
			+ "'weather': {'date_y': '2024年5月1日', 'week': '星期三', 'date': '5月1日', 'temp1': '26℃~12℃', 'weather1': '晴', 'img_title1': '晴', 'wind1': '微风', 'index_d': '温和', 'weather2': '多云', 'img_title2': '多云', 'temp2': '24℃~13℃', 'wind2': '北风', 'weather3': '小雨', 'img_title3': '小雨', 'temp3': '20℃~11℃', 'wind3': '微风'},"
			+ "'albums': [{'album_id': '1', 'title': '春日桃花', 'desc': '挂甲峪的桃花', 'cover_url': '/uploads/album/1.jpg'},"
			+ "{'album_id': '2', 'title': '山村秋色', 'desc': '秋天的村子', 'cover_url': '/uploads/album/2.jpg'}],"
			+ "'pictures': [{'album_id': '1', 'title': '桃林', 'desc': '山坡上的桃林', 'l_pic_url': '/uploads/pic/11.jpg'},"
			+ "{'album_id': '2', 'title': '红叶', 'desc': '满山红叶', 'l_pic_url': '/uploads/pic/21.jpg'},"
			+ "{'album_id': '2', 'title': '柿子', 'desc': '屋檐下的柿子', 'l_pic_url': '/uploads/pic/22.jpg'},"
			+ "{'album_id': '2', 'title': '晒秋', 'desc': '院里晒玉米', 'l_pic_url': '/uploads/pic/23.jpg'}]}")
			.replace('\'', '"');
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = Phone.network(DATA);
		Phone.install(117.12, 40.14, "平谷区");
		AlbumActivity.image_filenames = null;
		WaterFallActivity.image_filenames = null;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void albumsOpenTheirPicturesAndAPictureOpensItsPage() {
		MainActivity main = Find.main();
		Find.button(main.getWindow().getDecorView(), "相册").performClick();
		AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		GalleryFlow gallery = (GalleryFlow) album.findViewById(R.id.gallery_flow);
		assertTrue(Phone.until(() -> gallery.getAdapter() != null, 5000));
		assertEquals(2, gallery.getAdapter().getCount());
		gallery.setSelection(1);
		TextView count = (TextView) album.findViewById(R.id.pic_count);
		assertTrue(Phone.until(() -> "3".equals(count.getText().toString()), 5000));

		gallery.performItemClick(null, 1, 1);
		Intent next = shadowOf(album).getNextStartedActivity();
		assertEquals("2", next.getStringExtra("album_id"));
		WaterFallActivity fall = Robolectric.buildActivity(WaterFallActivity.class, next).setup().get();
		assertTrue(Phone.until(() -> WaterFallActivity.image_filenames != null, 5000));
		assertEquals(3, WaterFallActivity.image_filenames.size());
		assertEquals("屋檐下的柿子", WaterFallActivity.image_filenames.get(1).getContent());
		ViewGroup columns = (ViewGroup) fall.findViewById(R.id.waterfall_container);
		((ViewGroup) columns.getChildAt(2)).getChildAt(0).performClick();

		next = shadowOf(fall).getNextStartedActivity();
		assertEquals("2", next.getStringExtra("page"));
		MyViewPagerActivity pager = Robolectric.buildActivity(MyViewPagerActivity.class, next).setup().get();
		ViewPager vp = (ViewPager) pager.findViewById(R.id.viewPager);
		assertEquals(2, vp.getCurrentItem());
		View shown = null;
		for (int i = 0; i < vp.getChildCount(); i++) {
			if (vp.getChildAt(i).getLeft() == vp.getScrollX()) {
				shown = vp.getChildAt(i);
			}
		}
		assertEquals("院里晒玉米", ((TextView) shown.findViewById(R.id.des)).getText().toString());
	}
}
