/*
 * Stand-in for the Baidu map SDK's Overlay: the base type of the layers held in
 * MapView.getOverlays(); the MapView stand-in draws the ItemizedOverlay kind.
 */
package com.baidu.mapapi.map;

public abstract class Overlay {
}
