/*
 * Follows a coupon from the promotion list to its detail page, into the saved-coupon database and
 * list, and out again by long-press delete, using two coupons and the two shops they belong to.
 * Saving writes a row through DBYhUtil and sets the coupon's mlcx_yhj preference, keyed by sid, to
 * "false", and deleting removes the row and sets it to "true". Further cases fetch the shop again
 * on a second detail screen, refresh the list and recreate the list fragment.
 */
package com.gallavik;

import static com.gallavik.Phone.confirmLongPress;
import static com.gallavik.Phone.list;
import static com.gallavik.Phone.moreRow;
import static com.gallavik.Phone.prefs;
import static com.gallavik.Phone.row;
import static com.gallavik.Phone.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import nxt.guajiayu.MyWebActivity;
import nxt.guajiayu.YHJSaveListActivity;
import nxt.guajiayu.fragment.YouHuiListFragment;
import nxt.guajiayu.utils.DBYhUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CouponTest {
	@Rule public final Phone.App app = new Phone.App("{'coupons': [" +
			"{'sid': '11', 'kind': '6', 'name': '住宿九折', 'des': '周末可用', 'starttime': '2024-04-01', 'endtime': '2024-10-31', 'Srcurl': 'http://www.portal.example/yh/11.html'}," +
			"{'sid': '12', 'kind': '2', 'name': '门票减十元', 'des': '每人一张', 'starttime': '2024-06-01', 'endtime': '2024-09-30', 'Srcurl': 'http://www.portal.example/yh/12.html'}]," +
			"'items': [" +
			"{'id': '11', 'name': '金海湖农家院', 'kind': '35', 'star': '4', 'cid': '2', 'lat': '40.18', 'lon': '117.32', 'address': '金海湖镇', 'phone': '010-60000011', 'mob': '13800000011', 'Srcurl': 'http://www.portal.example/plus/api/article.php?sid=11'}," +
			"{'id': '12', 'name': '大桃采摘园', 'kind': '31', 'star': '3', 'cid': '2', 'lat': '40.15', 'lon': '117.10', 'address': '刘家店镇', 'phone': '010-60000012', 'mob': '13800000012', 'Srcurl': 'http://www.portal.example/plus/api/article.php?sid=12'}]}");

	@Test
	public void couponSavedOnceCalledMappedListedShownAndDeleted() {
		YouhuiCuXiaoYActivity cx = Robolectric.buildActivity(YouhuiCuXiaoYActivity.class).setup().get();
		// The promotion screen has no tab1 view.
		assertNull(cx.findViewById(R.id.tab1));
		ListView list = list(cx);
		// List positions here give the first coupon at 1, so position 2 is the second coupon, sid
		// 12.
		assertEquals("门票减十元", row(list, 2, R.id.name));
		list.performItemClick(null, 2, 0);
		Intent next = shadowOf(cx).getNextStartedActivity();
		assertEquals("12", next.getStringExtra("sid"));

		YouHuiXiangQingActivity xq = Robolectric.buildActivity(YouHuiXiangQingActivity.class, next).setup().get();
		// The wait is on the shop's address, and the other shop fields are checked after it.
		Phone.until(() -> "刘家店镇".equals(text(xq, R.id.textview_address)), 5000);
		assertEquals("大桃采摘园", text(xq, R.id.name));
		// Kind 31 is shown as 采摘.
		assertEquals("采摘", text(xq, R.id.textview_kind));
		// The validity line reads start 至 end, built from the coupon's own dates.
		assertEquals("有效期：2024-06-01至2024-09-30", text(xq, R.id.textview_date));
		// 再按一次不再保存
		xq.findViewById(R.id.btn_download).performClick();
		xq.findViewById(R.id.btn_download).performClick();
		assertEquals("已保存至我的优惠劵", ShadowToast.getTextOfLatestToast());
		// Two presses leave a single saved row.
		assertEquals(1, new DBYhUtil(xq).select().getCount());
		// 已存的一行可以改写
		new DBYhUtil(xq).update(1, "门票", "景区");
		Cursor c = new DBYhUtil(xq).select();
		c.moveToFirst();
		assertEquals("景区", c.getString(c.getColumnIndex(DBYhUtil.BOOK_AUTHOR)));
		assertEquals("false", prefs("mlcx_yhj").getString("12", null));

		xq.findViewById(R.id.linear_phone).performClick();
		// Item 1 of the number dialog dials the mobile number rather than the landline.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent call = shadowOf(xq).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000012", call.getDataString());
		xq.findViewById(R.id.textview_address).performClick();
		// Tapping the address starts the map with tomap set to YHXQ.
		assertEquals("YHXQ", shadowOf(xq).getNextStartedActivity().getStringExtra("tomap"));
		xq.findViewById(R.id.linear_xgsh).performClick();
		Intent web = shadowOf(xq).getNextStartedActivity();
		assertEquals(MyWebActivity.class.getName(), web.getComponent().getClassName());
		// The shop's Srcurl is handed to the web screen.
		assertEquals("http://www.portal.example/plus/api/article.php?sid=12", web.getStringExtra("srcurl"));

		YHJSaveListActivity saved = moreRow(R.id.more_youhuijuan, YHJSaveListActivity.class);
		ListView rows = saved.findViewById(R.id.listView_all);
		// The saved list shows the coupon under its name.
		assertEquals("门票减十元", row(rows, 0, R.id.sort_name));
		rows.performItemClick(null, 0, 0);
		YouHuiJuanActivity juan = Phone.next(saved, YouHuiJuanActivity.class);
		assertEquals("门票减十元", text(juan, R.id.textview_name));
		assertEquals("有效期：2024-06-01至2024-09-30", text(juan, R.id.textview_date));
		assertEquals("每人一张", text(juan, R.id.textview_yhjs));

		// A long press followed by a confirm deletes row 0 from both the list and the database.
		Phone.hold(saved, rows);
		confirmLongPress(rows, 0);
		assertEquals(0, rows.getAdapter().getCount());
		assertEquals(0, new DBYhUtil(saved).select().getCount());
		assertEquals("true", prefs("mlcx_yhj").getString("12", null));
	}

	@Test
	public void shopIsFetchedAgainAndShownWithoutStarOrKind() throws Exception {
		Robolectric.buildActivity(SplashJJYActivity.class).setup(); // 缓存目录
		Intent coupon = new Intent().putExtra("sid", "12").putExtra("name", "门票减十元");
		YouHuiXiangQingActivity first = Robolectric.buildActivity(YouHuiXiangQingActivity.class, coupon).setup().get();
		assertTrue(Phone.until(() -> "大桃采摘园".equals(text(first, R.id.name)), 5000));
		// The second payload renames the shop and blanks kind and star. The new detail screen must
		// show the new name, so the shop is loaded again rather than reused.
		app.serve("{'items': [{'id': '12', 'name': '大桃采摘园（新址）', 'kind': '', 'star': '', 'address': '刘家店镇'}]}");
		YouHuiXiangQingActivity again = Robolectric.buildActivity(YouHuiXiangQingActivity.class, coupon).setup().get();
		assertTrue(Phone.until(() -> "大桃采摘园（新址）".equals(text(again, R.id.name)), 5000));
	}

	@Test
	public void aRefreshedRowOpensTheCouponItShows() throws Exception {
		YouhuiCuXiaoYActivity cx = Robolectric.buildActivity(YouhuiCuXiaoYActivity.class).setup().get();
		ListView lv = list(cx);
		app.serve("{'coupons': [{'sid': '13', 'kind': '1', 'name': '鱼宴满百减二十', 'des': '堂食可用'}]}");
		Phone.pullDown(lv);
		// After the pull-down only the one new coupon remains, and position 1 opens it.
		Phone.until(() -> Phone.rows(lv).getCount() == 1, 5000);
		lv.performItemClick(null, 1, 0);
		assertEquals("13", shadowOf(cx).getNextStartedActivity().getStringExtra("sid"));
	}

	@Test
	public void aRecreatedCouponListKeepsItsRows() {
		ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
		// The list fragment is hosted alone in a plain FragmentActivity and then recreated, and
		// its rows must survive.
		c.get().getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, YouHuiListFragment.newInstance(2008)).commit();
		c.recreate();
		assertEquals("门票减十元", row(list(c.get()), 2, R.id.name));
	}
}
