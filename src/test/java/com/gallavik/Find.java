package com.gallavik;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import nxt.guajiayu.utils.SPUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Test helpers: the main screen of a returning user, and a Button found by its text. */
class Find {

	/** MainActivity after the first run, with 北京 saved as the city. */
	static MainActivity main() {
		return start().get();
	}

	static ActivityController<MainActivity> start() {
		Context ctx = RuntimeEnvironment.getApplication();
		ctx.getSharedPreferences("isfirst", 0).edit().putBoolean("isfirst", false).commit();
		new SPUtil(ctx).saveToSp("北京", "2", "4", "117.12", "40.14", "2");
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	static Button button(View v, String text) {
		if (v instanceof Button && text.equals(((Button) v).getText().toString())) {
			return (Button) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			Button b = button(((ViewGroup) v).getChildAt(i), text);
			if (b != null) {
				return b;
			}
		}
		return null;
	}
}
