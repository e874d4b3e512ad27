/*
 * Stand-in for the Baidu map SDK's MapView: no map tiles are drawn (the renderer is not rebuilt);
 * it paints a plain background and, for every ItemizedOverlay in getOverlays(), each item's marker
 * (or a dot) at its point, projected linearly around the controller's centre (or the first item's
 * point) at 256 * 2^zoom pixels per 360 degrees.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapView extends FrameLayout {

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private final Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		dot.setColor(Color.RED);
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}

	public void refresh() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFFEAE6DC);
		GeoPoint center = controller.center;
		double scale = 256.0 * Math.pow(2, controller.zoom) / 360.0 / 1E6; // 每微度的像素
		int size = (int) (24 * getResources().getDisplayMetrics().density);
		for (Overlay overlay : overlays) {
			if (!(overlay instanceof ItemizedOverlay)) {
				continue;
			}
			ItemizedOverlay<?> itemized = (ItemizedOverlay<?>) overlay;
			for (int i = 0; i < itemized.size(); i++) {
				OverlayItem item = itemized.getItem(i);
				GeoPoint p = item.getPoint();
				if (center == null) {
					center = p;
				}
				int x = getWidth() / 2 + (int) ((p.getLongitudeE6() - center.getLongitudeE6()) * scale);
				int y = getHeight() / 2 - (int) ((p.getLatitudeE6() - center.getLatitudeE6()) * scale);
				Drawable marker = item.marker != null ? item.marker : itemized.defaultMarker;
				if (marker == null) {
					canvas.drawCircle(x, y, size / 4f, dot);
					continue;
				}
				int w = marker.getIntrinsicWidth() > 0 ? marker.getIntrinsicWidth() : size;
				int h = marker.getIntrinsicHeight() > 0 ? marker.getIntrinsicHeight() : size;
				// 标记底边中点落在坐标上
				marker.setBounds(x - w / 2, y - h, x + w / 2, y);
				marker.draw(canvas);
			}
		}
	}
}
