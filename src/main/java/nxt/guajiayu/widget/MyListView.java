/*
 * ListView with pull-to-refresh. A text header at position 0 shows the state, and a downward drag
 * from the top longer than pullDistance calls the listener on release. The list stays in the
 * refreshing state until onRefreshComplete is called, and drags during that time are ignored.
 */
package nxt.guajiayu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新的ListView，头部占位置 0
 */
public class MyListView extends ListView {

	private TextView headView;
	private OnRefreshListener refreshListener;
	/** 下拉超过这个距离松手就刷新 */
	private float pullDistance;
	/**
	 * -1 means no drag is being tracked from the top of the list.
	 */
	private float startY = -1;
	private boolean isRefreshing;

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 60 dp, e.g. 120 px at density 2.
		pullDistance = 60 * getResources().getDisplayMetrics().density;
		headView = new TextView(context);
		headView.setGravity(Gravity.CENTER);
		headView.setPadding(0, 10, 0, 10);
		headView.setText("下拉刷新");
		addHeaderView(headView, null, false);
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public interface OnRefreshListener {
		public void onRefresh();
	}

	public void onRefreshComplete() {
		isRefreshing = false;
		headView.setText("下拉刷新");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A drag is tracked only if it starts while the header row is visible; a drag that
			// reaches the top later starts tracking on move.
			startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (startY < 0 && getFirstVisiblePosition() == 0) {
				startY = ev.getY();
			}
			if (startY >= 0 && !isRefreshing) {
				headView.setText(ev.getY() - startY > pullDistance ? "松开刷新" : "下拉刷新");
			}
			break;
		case MotionEvent.ACTION_UP:
			if (startY >= 0 && !isRefreshing && ev.getY() - startY > pullDistance
					&& refreshListener != null) {
				isRefreshing = true;
				headView.setText("正在刷新...");
				refreshListener.onRefresh();
			}
			startY = -1;
			break;
		}
		return super.onTouchEvent(ev);
	}
}
