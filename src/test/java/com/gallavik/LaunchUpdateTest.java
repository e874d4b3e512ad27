/*
 * Launches MainActivity with a served version section and watches what the launch-time check does.
 * A higher versioncode brings up the 软件更新 dialog and the report's logged answer; an equal one
 * stores the update content and shows no dialog. launch builds the data, clears the device
 * position and sets a device id before Phone.main, so both tests start from the same launch state.
 */
package com.gallavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.baidu.location.LocationClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** At launch with a network: the update check against the manifest's versionCode 3, and FirstUtil's report. */
@RunWith(RobolectricTestRunner.class)
public class LaunchUpdateTest {
	@Rule public final Phone.App app = new Phone.App(null);

	private MainActivity launch(String versioncode) throws Exception {
		app.serve("{'version': {'versioncode': '" + versioncode + "', 'updatecontent': '1.新增摇一摇抢票'},"
				+ " 'items': [{'id': '101', 'name': '金海湖渔家', 'cid': '2'}, {'id': '102', 'name': '挂甲峪山庄', 'cid': '2'}]}");
		// Clears the position that install set, so the launch runs without a device fix.
		LocationClient.fix = null;
		Context ctx = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		return Phone.main();
	}

	private static boolean updateAsked() {
		return ShadowAlertDialog.getLatestAlertDialog() != null
				&& "软件更新".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
	}

	@Test
	public void newerVersionAsksToUpdateAndTheReportIsAnswered() throws Exception {
		launch("4");
		assertTrue(Phone.until(LaunchUpdateTest::updateAsked, 5000));
		assertEquals("发现程序有更新的版本1.新增摇一摇抢票",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// FirstUtil.onPostExecute logs the server's "ok"
		assertTrue(Phone.until(() -> ShadowLog.getLogsForTag("MLCX_PATH").stream().anyMatch(l -> "ok".equals(l.msg)), 5000));
	}

	@Test
	public void sameVersionAsksNothing() throws Exception {
		MainActivity main = launch("3");
		// Waits first for the stored upcontent, which shows the check has answered; only after
		// that does the short 500 ms wait for no dialog mean anything.
		assertTrue(Phone.until(() -> main.getSharedPreferences("new_versions", 0).getString("upcontent", null) != null, 5000));
		assertFalse(Phone.until(LaunchUpdateTest::updateAsked, 500));
	}
}
