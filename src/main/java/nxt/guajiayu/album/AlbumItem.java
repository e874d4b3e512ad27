/*
 * ViewPager subclass whose only constructor passes the Context straight to ViewPager.
 */
package nxt.guajiayu.album;

import android.content.Context;
import android.support.v4.view.ViewPager;

/**
 * 分页显示的自定义控件
 * 
 * 
 */

public class AlbumItem extends ViewPager {

	public AlbumItem(Context context) {
		super(context);
	}
}
