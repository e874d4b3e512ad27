/*
 * Endless image banner for a ViewPager: each page is an ImageView showing the picture of list
 * entry position modulo the list size. Every page instantiation reads the phone's device id,
 * stores it through Util and reads it back into the shared DeviceId field. Tapping the banner for
 * entry 0 or 1 opens MyWebActivity with that entry's address extended by the device id and a
 * random number.
 */
package nxt.guajiayu.adapter;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.gallavik.application.ImageAppLication;

import java.util.List;

import nxt.guajiayu.MyWebActivity;
import nxt.guajiayu.domain.PicImg;
import nxt.guajiayu.utils.Util;

@SuppressLint("NewApi")
public class MyPagerAda extends PagerAdapter {
	
	private List<PicImg> list;
	Context context;
	String keyStr = "YOUR_16BYTE_KEY_";
	private Util util;
	/**
	 * Overwritten on every instantiateItem call. The click handlers read this field at click time,
	 * so they use the most recent value.
	 */
	private String DeviceId;
	public interface OnItemActionClickListener{
		void onclick(int position);
	}

	public MyPagerAda(List<PicImg> list,Context context) {
		this.list=list;
		this.context=context;
	}

	@Override
	public int getCount() {
		// effectively endless paging; positions wrap around the list
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@SuppressLint("NewApi")
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		Log.d("TAG", "position === :: "+position);
		// Maps the unbounded pager position onto the list: with 3 entries, position 7 gives 1. An
		// empty list makes the modulo throw ArithmeticException.
		final int pos=position % list.size();
		Log.d("TAG", "pos =++= :: "+pos);
		util=new Util(context);
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the phone-state permission at runtime.
		String mDeviceId = tm.getDeviceId(); 
		Log.d("TAG", "mDeviceId :: "+mDeviceId);
		util.saveToSp("deviceId", mDeviceId);
		DeviceId=  util.getFromSp("deviceId","");
		Log.d("TAG", "DeviceId :: "+DeviceId);
		final String strUrl=list.get(pos).getAddress();
		ImageView img =new ImageView(context);
		android.app.ActionBar.LayoutParams params=new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.WRAP_CONTENT);
		// The height of 180 is in pixels, so the banner's physical size varies with screen
		// density.
		params.height=180;
		params.width=android.app.ActionBar.LayoutParams.MATCH_PARENT;
		img.setLayoutParams(params);
		 img.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		// The index here equals pos, so the picture and the click target come from the same entry.
		ImageLoader.getInstance().displayImage(list.get(position
				% list.size()).getPic(), img, ImageAppLication.getImageOptions());
		
		// The view is added to the container and also returned, so isViewFromObject can match it
		// by identity.
		container.addView(img);
		Log.d("TAG", "position +++ :: "+position);
		img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only entries 0 and 1 open a page, with namestr "cjh" and "pcj". Case 1 falls
				// into default, which just breaks, and any other entry does nothing.
				switch (pos) {
				case 0:
					// The random number runs from 0 to 99 and is appended after "&", so the URL
					// ends in "mob=<id>&42".
					int rand = (int) (Math.random() * 100);
					Intent itent = new Intent(context, MyWebActivity.class);
					itent.putExtra("namestr", "cjh");
					itent.putExtra("srcurl", strUrl + "mob="
							+ DeviceId + "&" + rand);
					Log.d("TAG",
							"address :: "
									+ list.get(pos).getAddress());
					((Activity) context).startActivity(itent);
					break;
				case 1:
					int rand2 = (int) (Math.random() * 100);
					Intent itent2 = new Intent(context, MyWebActivity.class);
					itent2.putExtra("namestr", "pcj");
					itent2.putExtra("srcurl", strUrl + "mob="
							+ DeviceId + "&" + rand2);
					Log.d("TAG",
							"list.get(pos) :: "
									+ list.get(pos).getAddress()
									+ DeviceId + "&"
									+ rand2);
					((Activity) context).startActivity(itent2);
					
				default:
					break;
				}
			}
		});

		return img;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same ImageView that instantiateItem returned as the page object.
		container.removeView((View) object);
	}

}
