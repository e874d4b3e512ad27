/*
 * Stand-in for the Baidu map SDK's ItemizedOverlay: a layer of marked items that a subclass serves
 * through createItem(int) and size(); the MapView stand-in draws each item's marker (or the
 * default marker) at the item's point.
 */
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

	Drawable defaultMarker;

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		this.defaultMarker = defaultMarker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	public Item getItem(int i) {
		return createItem(i);
	}
}
