/*
 * Sets the calls an activity with a sliding menu must provide: setting the behind view by layout
 * id or view, reaching the SlidingMenu, showing or toggling either side, and a flag for the
 * sliding action bar.
 */
package nxt.guajiayu.slidingmenu;

import android.view.View;
import android.view.ViewGroup;

/**
 * 带滑动菜单的Activity需实现的接口
 */
public interface SlidingActivityBase {
	
	public void setBehindContentView(int id);
	public void setBehindContentView(View v, ViewGroup.LayoutParams params);
	public void setBehindContentView(View v);
	public SlidingMenu getSlidingMenu();
	public void toggle();
	public void showContent();
	public void showMenu();
	public void showSecondaryMenu();
	public void setSlidingActionBarEnabled(boolean b);

}
