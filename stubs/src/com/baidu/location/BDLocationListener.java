/*
 * Stand-in for the Baidu location SDK's BDLocationListener: the LocationClient stand-in calls
 * onReceiveLocation on the main thread with the device's fix.
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
