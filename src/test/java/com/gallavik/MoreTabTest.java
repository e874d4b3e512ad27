/*
 * Each test builds a returning user's MainActivity through Phone.main, presses tab5 with
 * Phone.more, clicks a row and reads the result from the started intent, a dialog or a toast.
 * Tests that need other data serve a changed copy of DATA before building the screen. DATA's
 * single quotes are turned into double quotes so those text replacements can target exact JSON
 * values.
 */
package com.gallavik;

import static com.gallavik.Phone.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;

import java.io.File;

import nxt.guajiayu.MyCJHListActivity;
import nxt.guajiayu.MyTeaActivity;
import nxt.guajiayu.ShouCangListActivity;
import nxt.guajiayu.YHJSaveListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The more tab (tab5, MoreFragment): version, update check, cache clearing, app list, about and saved lists. */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {
	/**
	 * In DATA the only value written "3" is versioncode, so replacing "\"3\"" with "\"4\"" changes
	 * the version alone; software_grade holds "4" and "5" and is untouched.
	 */
	private static final String DATA = ("{'apps': [{'software_id': '901', 'software_name': '乡村天气',"
			+ " 'software_image': 'http://203.0.113.58:81/a/901.png', 'software_type': '生活', 'software_size': '1.2M',"
			+ " 'software_grade': '4', 'software_apk': 'http://203.0.113.58:81/a/901.apk', 'top': true},\n"
			+ " {'software_id': '902', 'software_name': '果园管家', 'software_image': 'http://203.0.113.58:81/a/902.png',"
			+ " 'software_type': '农业', 'software_size': '2.5M', 'software_grade': '5', 'software_apk': 'http://203.0.113.58:81/a/902.apk'}],\n"
			+ "'weather': {}, 'version': {'versioncode': '3', 'updatecontent': '修正问题'}}").replace('\'', '"');

	@Rule public final Phone.App app = new Phone.App(DATA);
	private final Context ctx = RuntimeEnvironment.getApplication();

	/** MoreFragment's own update dialog (MainActivity's launch check adds the update content). */
	private static boolean updateDialogShown() {
		// Scans all shown dialogs, not just the latest, because the launch check's dialog may be
		// the most recent one; isShowing skips dialogs already dismissed.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AlertDialog && d.isShowing()
					&& "发现程序有更新的版本".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void versionTextAndUpdateCheck() throws Exception {
		app.serve(DATA.replace("\"3\"", "\"4\""));
		MainActivity main = Phone.more(Phone.main());
		assertEquals("Version3.0@农信通", text(main, R.id.more_version));
		main.findViewById(R.id.more_ruanjiangengxin).performClick();
		assertTrue(Phone.until(MoreTabTest::updateDialogShown, 5000));

		// Serving version 3 again turns the same click into the up-to-date toast.
		app.serve(DATA);
		main.findViewById(R.id.more_ruanjiangengxin).performClick();
		assertTrue(Phone.until(() -> "此版本为最新版本！".equals(ShadowToast.getTextOfLatestToast()), 5000));
	}

	@Test
	public void clearCacheDeletesTheCacheFolders() throws Exception {
		MainActivity main = Phone.more(Phone.main());
		File[] files = new File[3];
		for (int i = 0; i < 3; i++) {
			files[i] = new File(ctx.getCacheDir(), "cache" + i + "/f.jpg");
			files[i].getParentFile().mkdirs();
			files[i].createNewFile();
		}
		// Points the three static cache paths at the new folders; Phone.App.after sets them back
		// to null.
		SplashJJYActivity.path = files[0].getParent();
		SplashJJYActivity.path_str = files[1].getParent();
		SplashJJYActivity.waterfall_path = files[2].getParent();
		main.findViewById(R.id.more_qinglihuancun).performClick();
		// Confirms the clearing dialog; the deletion finishes later, so the toast is awaited
		// before the files are checked.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Phone.until(() -> "缓存清理完毕".equals(ShadowToast.getTextOfLatestToast()), 5000));
		for (File f : files) {
			assertFalse(f.exists());
		}
	}

	@Test
	public void recommendedAppsAndDownloadOpensTheBrowser() throws Exception {
		MainActivity main = Phone.more(Phone.main());
		main.findViewById(R.id.more_ruanjiantuijian).performClick();
		RuanjianTuiJianActivity tuijian = Phone.next(main, RuanjianTuiJianActivity.class);
		ListView lv = Phone.list(tuijian);
		Adapter apps = Phone.rows(lv);
		assertEquals(2, apps.getCount());
		// Builds row 1 straight from the adapter, so no layout pass is needed; Phone.rows unwraps
		// the header adapter first.
		View row = apps.getView(1, null, lv);
		assertEquals("果园管家", text(row, R.id.home_lv_items_title));

		row.findViewById(R.id.home_lv_item_btn).performClick();
		Intent web = shadowOf(tuijian).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		// The download address ends in software_id 902 and is not the item's software_apk value.
		assertEquals("http://203.0.113.58:81/12316appstore/server/index.php/market_interface/softwareDownload/902",
				web.getDataString());
	}

	@Test
	public void aBrokenAppListStillEndsTheLoading() throws Exception {
		// Removes software_id from the first app only; the test passes once listView_all's parent
		// holds a single child, with the broken item still in the data.
		app.serve(DATA.replace("\"software_id\": \"901\", ", ""));
		MainActivity main = Phone.more(Phone.main());
		main.findViewById(R.id.more_ruanjiantuijian).performClick();
		View lv = Phone.next(main, RuanjianTuiJianActivity.class).findViewById(R.id.listView_all);
		assertTrue(Phone.until(() -> ((ViewGroup) lv.getParent()).getChildCount() == 1, 5000));
	}

	@Test
	public void aboutAndSavedListsOpenTheirScreens() throws Exception {
		MainActivity main = Phone.more(Phone.main());
		main.findViewById(R.id.more_guanyu).performClick();
		GuanYuActivity about = Phone.next(main, GuanYuActivity.class);
		assertEquals(ctx.getString(R.string.app_name), text(about, R.id.guanyu_name));
		// The about screen's 3.0 matches the Version3.0 shown on the tab.
		assertEquals("版本：3.0", text(about, R.id.guanyu_version));

		int[] rows = { R.id.more_youhuijuan, R.id.more_wodeshoucang, R.id.more_award, R.id.more_tea };
		Class<?>[] screens = { YHJSaveListActivity.class, ShouCangListActivity.class, MyCJHListActivity.class,
				MyTeaActivity.class };
		for (int i = 0; i < rows.length; i++) {
			main.findViewById(rows[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each check sees only the
			// start caused by its own click.
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
