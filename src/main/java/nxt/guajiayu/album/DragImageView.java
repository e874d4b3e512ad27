/*
 * ImageView that drags with one finger and pinch-zooms with two by calling layout() directly with
 * new bounds. onTouchEvent tracks raw screen positions for dragging and the finger distance for
 * zooming. isZoom keeps a pinch from turning into a drag until a finger lifts. bound clamps drags
 * against screen_W and screen_H when set, otherwise against the parent's size.
 */
package nxt.guajiayu.album;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 可拖动、两指缩放的ImageView，拖动不出屏幕
 */
public class DragImageView extends ImageView {

	private Activity mActivity;
	private int screen_W, screen_H;
	private int start_W, start_H;
	private float lastX, lastY;
	private float beforeLength;
	private boolean isZoom;

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setmActivity(Activity mActivity) {
		this.mActivity = mActivity;
	}

	public void setScreen_W(int screen_W) {
		this.screen_W = screen_W;
	}

	public void setScreen_H(int screen_H) {
		this.screen_H = screen_H;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The size at the first touch after layout becomes the reference for zoom limits and
		// aspect ratio. If width is still 0, the next touch tries again.
		if (start_W == 0) {
			start_W = getWidth();
			start_H = getHeight();
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen coordinates are used because the view moves under the finger, which would
			// shift view-relative coordinates.
			lastX = event.getRawX();
			lastY = event.getRawY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Zoom starts only when exactly two fingers are down; a third finger does not restart
			// it.
			if (event.getPointerCount() == 2) {
				isZoom = true;
				beforeLength = spacing(event);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (isZoom && event.getPointerCount() == 2) {
				float afterLength = spacing(event);
				// Guards against dividing by zero when both fingers start at the same point.
				if (beforeLength > 0) {
					zoom(afterLength / beforeLength);
				}
				// The ratio is taken between consecutive move events and compounds. For example,
				// 200 to 220 and then 220 to 242 grows the width by 1.1 twice.
				beforeLength = afterLength;
			} else if (!isZoom) {
				// Truncated to whole pixels; the remainder is lost because lastX and lastY are
				// reset to the raw position afterwards.
				int dx = (int) (event.getRawX() - lastX);
				int dy = (int) (event.getRawY() - lastY);
				int left = bound(getLeft() + dx, getWidth(), screenW());
				int top = bound(getTop() + dy, getHeight(), screenH());
				layout(left, top, left + getWidth(), top + getHeight());
				lastX = event.getRawX();
				lastY = event.getRawY();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// Resetting the last position on any lift keeps the next drag from jumping by the
			// distance moved while zooming.
			isZoom = false;
			lastX = event.getRawX();
			lastY = event.getRawY();
			break;
		}
		// Always claims the event so the whole gesture keeps arriving here.
		return true;
	}

	// 以中心缩放，宽度在原来的一半到三倍之间
	private void zoom(float scale) {
		// Width scales from the current width; height is then derived from the starting aspect
		// ratio so repeated zooms do not drift.
		int width = (int) (getWidth() * scale);
		// The allowed range is start_W/2 to 3·start_W. For example, with start_W 400, widths of
		// 200 to 1200 are applied, and a step outside that range is skipped entirely.
		if (width < start_W / 2 || width > start_W * 3 || start_W == 0) {
			return;
		}
		int height = width * start_H / start_W;
		// Shifts the origin by half the size change so the centre stays put. For example, growing
		// from 300 to 360 wide moves left by −30.
		int left = getLeft() + (getWidth() - width) / 2;
		int top = getTop() + (getHeight() - height) / 2;
		layout(left, top, left + width, top + height);
	}

	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	// 比屏幕小时不出屏幕，比屏幕大时不露出边
	private int bound(int pos, int size, int screen) {
		// If it fits, the view stays fully on screen. For example, screen 720, size 400 and pos
		// 500 gives 320.
		if (size <= screen) {
			return Math.max(0, Math.min(pos, screen - size));
		}
		// If it is larger, no gap may show. For example, screen 720 and size 1000 limit pos to
		// between −280 and 0.
		return Math.max(screen - size, Math.min(pos, 0));
	}

	private int screenW() {
		// Falls back to the parent's size when no positive screen width was set.
		return screen_W > 0 ? screen_W : ((View) getParent()).getWidth();
	}

	private int screenH() {
		return screen_H > 0 ? screen_H : ((View) getParent()).getHeight();
	}
}
