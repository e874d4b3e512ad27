/*
 * Covers the comment list for one item, the write-comment screen it opens and the checks made
 * before posting. The served payload has two comments for item 101 and none for 103, and a comment
 * posted for 103 is read back from a freshly built list. Login is simulated by writing uid and
 * username into the micx_dl preferences.
 */
package com.gallavik;

import static com.gallavik.Phone.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import nxt.guajiayu.PingJiaActivity;
import nxt.guajiayu.PingJiaListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentTest {
	@Rule public final Phone.App app = new Phone.App("{'comments': ["
			+ "{'commentid': '3', 'itemid': '101', 'itemname': '金海湖渔家农家院', 'username': '13800000002', 'content': '院子干净', 'star': '5', 'addtime': '2024-05-03 10:00', 'praised': '1'},"
			+ "{'commentid': '2', 'itemid': '101', 'itemname': '金海湖渔家农家院', 'username': '13800000001', 'content': '鱼很新鲜', 'star': '4', 'addtime': '2024-05-02 12:30', 'praised': '3'},"
			+ "{'commentid': '1', 'itemid': '102', 'itemname': '挂甲峪山庄', 'username': '13800000001', 'content': '山上空气好', 'star': '5', 'addtime': '2024-04-20 09:10', 'praised': '6'}]}");

	/**
	 * Builds the intent for the comment screens: a fixed item name and the given item id.
	 */
	private static Intent item(String id) {
		return new Intent().putExtra("itemname", "金海湖渔家农家院").putExtra("itemid", id);
	}

	/**
	 * Builds a fresh list activity from the intent and returns its list view.
	 */
	private static ListView list(Intent in) {
		return Phone.list(Robolectric.buildActivity(PingJiaListActivity.class, in).setup().get());
	}

	@Test
	public void listsTheItemsCommentsAndALoggedInUserWritesTheFirstOfAnother() {
		ListView lv = list(item("101"));
		assertEquals(2, lv.getAdapter().getCount());
		// Rows keep the served order, so commentid 3 comes before commentid 2.
		assertEquals("13800000002", row(lv, 0, R.id.username));
		assertEquals("鱼很新鲜", row(lv, 1, R.id.content));
		Activity shown = (Activity) lv.getContext();
		Phone.press(shown, "写评论");
		assertEquals("101", shadowOf(shown).getNextStartedActivity().getStringExtra("itemid"));

		Activity none = Robolectric.buildActivity(PingJiaListActivity.class, item("103")).setup().get();
		// An item with no comments shows a null_tv view, which is polled for.
		assertTrue(Phone.until(() -> none.findViewById(R.id.null_tv) != null, 5000));
		Phone.press(none, "写评论");
		Intent next = shadowOf(none).getNextStartedActivity();
		assertEquals(PingJiaActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("103", next.getStringExtra("itemid"));
		// Logs in after the list screen is built but before the write screen is built.
		Phone.prefs("micx_dl").edit().putString("uid", "7").putString("username", "13900000007").commit();
		PingJiaActivity write = Robolectric.buildActivity(PingJiaActivity.class, next).setup().get();
		((EditText) write.findViewById(R.id.pingjia_content)).setText("桃花正好");
		Phone.press(write, "发表评论");
		assertTrue(Phone.until(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()), 5000));

		// A new list built from the same intent shows only the comment just posted, with the
		// logged-in username.
		lv = list(next);
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("13900000007", row(lv, 0, R.id.username));
		assertEquals("桃花正好", row(lv, 0, R.id.content));
	}

	@Test
	public void asksToLogInAndRefusesAnEmptyComment() {
		PingJiaActivity write = Robolectric.buildActivity(PingJiaActivity.class, item("101")).setup().get();
		((EditText) write.findViewById(R.id.pingjia_content)).setText("好");
		Phone.press(write, "发表评论");
		assertEquals("请先登录再发表评论", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		// Login is written after this screen was built, and it still counts on the next press.
		Phone.prefs("micx_dl").edit().putString("uid", "1").putString("username", "13800000001").commit();
		((EditText) write.findViewById(R.id.pingjia_content)).setText(" ");
		Phone.press(write, "发表评论");
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
	}
}
