package com.gallavik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nxt.guajiayu.adapter.ListViewMSAdapter;
import nxt.guajiayu.domain.Datas;

/** Test helpers for the list screens: the loaded list, its item names, the filter bar. */
class Lists {

	/** The screen's list (R.id.listView_all) once its data has arrived. */
	static ListView list(Activity a) {
		shadowOf(Looper.getMainLooper()).idle();
		ListView lv = (ListView) a.findViewById(R.id.listView_all);
		Phone.until(() -> lv.getAdapter() != null, 5000);
		return lv;
	}

	/** The names of the items a MyListView's adapter holds. */
	static List<String> names(ListView lv) {
		List<String> names = new ArrayList<String>();
		for (Datas d : ((ListViewMSAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter()).mdatas) {
			names.add(d.getName());
		}
		return names;
	}

	/** Presses tab button i of the screen's ExpandTabView, clicks row r of the view it opens; the tab's title. */
	static String pick(Activity a, int i, int r) {
		ViewGroup bar = (ViewGroup) a.findViewById(R.id.expandtab_view);
		ViewGroup tabs = (ViewGroup) bar.getChildAt(0);
		tabs.getChildAt(i).performClick();
		ListView rows = (ListView) ((ViewGroup) ((ViewGroup) bar.getChildAt(1)).getChildAt(0)).getChildAt(0);
		rows.performItemClick(null, r, r);
		return ((TextView) tabs.getChildAt(i)).getText().toString();
	}
}
