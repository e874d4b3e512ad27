/*
 * Builds a Baidu map overlay with one marker for each NearBy entry. The constructor converts each
 * entry's latitude and longitude strings into a GeoPoint, chooses an icon from the entry's
 * position in the list, and stores the items in mOverlays. ItemizedOverlay reads that list through
 * createItem and size, so the two must agree with mOverlays.
 */
package nxt.guajiayu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.gallavik.R;

import java.util.ArrayList;
import java.util.List;

public class MapItemizedOverlay extends ItemizedOverlay<OverlayItem> {

	private Context context;
	private ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();

	private int color = Color.RED;

	private GeoPoint point;
	private String itemName;
	private Bitmap bmp;
	private List<NearBy> nearBies;

	@SuppressWarnings("deprecation")
	public MapItemizedOverlay(Drawable drawable, List<NearBy> nearBies,
			Context context, MapView mMapView) {
		super(drawable, mMapView);

		this.nearBies = nearBies;
		this.context = context;

		// The bitmap takes the default drawable's size. It uses ARGB_8888 unless the drawable
		// reports itself opaque, in which case it uses RGB_565.
		bmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight(),
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
						: Bitmap.Config.RGB_565);
		if (nearBies != null && nearBies.size() != 0) {
			for (int i = 0; i < nearBies.size(); i++) {
				NearBy nby = nearBies.get(i);
				// Coordinate text that is not numeric makes Double.valueOf throw
				// NumberFormatException, which aborts construction.
				double dlat = Double.valueOf(nby.getLat());
				double dlng = Double.valueOf(nby.getLng());
				point = getGeoPoint(dlat, dlng);
				OverlayItem overlayitem = new OverlayItem(point, nby.getName(),
						"sdfsdf");

				// kind is the loop index as text, so kindInt equals i and the marker depends on
				// the entry's position. Entries 2, 3, 4, 5 and 7 get their own icons, and all
				// others keep the default drawable.
				String kind = i + "";
				int kindInt = 0;
				if (("").equals(kind) || null == kind) {
					kindInt = 0;
				} else {
					kindInt = Integer.parseInt(kind);
				}

				this.setMapItemOverlayMarker(context, kind, kindInt, overlayitem);

				mOverlays.add(overlayitem);
			}
		}

	}

	public void setMapItemOverlayMarker(Context context, String kind,
			int kindInt, OverlayItem overlayitem) {
		switch (kindInt) {
		case 2:
			overlayitem
					.setMarker(context.getResources().getDrawable(R.drawable.wan));
			break;
		case 3:
			overlayitem
					.setMarker(context.getResources().getDrawable(R.drawable.gou));
			break;
		case 4:
			overlayitem
					.setMarker(context.getResources().getDrawable(R.drawable.chi));
			break;
		case 5:
			overlayitem
					.setMarker(context.getResources().getDrawable(R.drawable.map));
			break;
		case 7:
			overlayitem
					.setMarker(context.getResources().getDrawable(R.drawable.zhu));
			break;
		default:
			break;
		}

	}

	@Override
	protected OverlayItem createItem(int i) {
		return mOverlays.get(i);
	}

	private GeoPoint getGeoPoint(double lat, double lng) {
		// Coordinates are stored as integer microdegrees, so latitude 30.5 becomes 30500000. The
		// int cast drops digits beyond the sixth decimal.
		GeoPoint p = new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6));
		return p;
	}

	@Override
	public int size() {
		return mOverlays.size();
	}

}
