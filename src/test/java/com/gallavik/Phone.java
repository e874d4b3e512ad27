package com.gallavik;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/**
 * The phone's part for the start program and the tests: the app's data folder, the device's
 * position, the network (through the stand-in server), time passing, and the screen.
 */
public class Phone {

	/** Starts the stand-in server with the given data and points the app's connections at it. */
	public static StandInServer network(String dataJson) throws Exception {
		StandInServer server = StandInServer.start(dataJson);
		server.useAsProxy();
		return server;
	}

	public static String read(String path) throws Exception {
		return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
	}

	/** A fresh install: the app's data folder exists and is empty; the device stands at lng, lat. */
	public static void install(double lng, double lat, String city) {
		File dir = new File("/data/data/com.gallavik");
		File[] old = dir.listFiles();
		if (old != null) {
			for (File f : old) {
				f.delete();
			}
		}
		dir.mkdirs();
		BDLocation fix = new BDLocation();
		fix.setLongitude(lng);
		fix.setLatitude(lat);
		fix.setCity(city);
		fix.setDistrict(city);
		fix.setAddrStr(city);
		LocationClient.fix = fix;
		SplashJJYActivity.path = null;
		SplashJJYActivity.path_str = null;
		SplashJJYActivity.waterfall_path = null;
	}

	/** Lets the main thread and background work run until the condition holds or ms pass. */
	public static boolean until(BooleanSupplier condition, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
	}

	/** Draws a view at the given size into a PNG file. */
	public static void picture(View view, int w, int h, String file) throws Exception {
		view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, w, h);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		new File(file).getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
