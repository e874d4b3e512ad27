/*
 * A RelativeLayout that inflates the loading layout and animates its ImageView by swapping
 * drawables. show() starts a background thread that posts frame numbers 0 to 7 every 120 ms.
 * mHandler turns each number into an image on the handler's thread, and dismiss() interrupts the
 * thread to end the loop.
 */
package nxt.guajiayu.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gallavik.R;

public class LoadingView extends RelativeLayout {

	Context mContext;
	private RelativeLayout mRLayout;
	private ImageView image;
	private LayoutInflater mLayoutInflater;
	private Thread mThread;

	public LoadingView(Context context) {
		super(context);
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
		mRLayout = (RelativeLayout) mLayoutInflater.inflate(R.layout.loadingview, this,
				true);
		image = (ImageView) mRLayout.findViewById(R.id.loading);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
		mRLayout = (RelativeLayout) mLayoutInflater.inflate(R.layout.loadingview, this,
				true);
		image = (ImageView) mRLayout.findViewById(R.id.loading);
	}

	/**
	 * The previous thread is interrupted before a new one starts, so repeated calls do not stack
	 * animation threads.
	 */
	public void show() {
		dismiss();
		playAnimation();
	}

	public void dismiss() {
		if (mThread != null) {
			mThread.interrupt();
		}
	}

	private void playAnimation() {
		mThread = new Thread() {
			@Override
			public void run() {
				// Loops until the thread is interrupted: sleep then throws InterruptedException,
				// even if the interrupt arrived between sleeps, and run returns. One full cycle
				// takes 8 × 120 = 960 ms.
				while (true) {
					for (int i = 0; i < 8; i++) {
						mHandler.sendEmptyMessage(i);
						try {
							sleep(120);
						} catch (InterruptedException e) {
							return;
						}
					}
				}
			}
		};
		mThread.start();
	}

	/**
	 * The Handler binds to the looper of the thread that constructs this view, so image is changed
	 * only there. Frame 0 matches no case and keeps the previous image, while frames 1 to 7 show
	 * images 1, 2, 3, 4, 3, 2, 1, so the animation plays forward and back.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				image.setImageResource(R.drawable.loading_1);
				break;
			case 2:
				image.setImageResource(R.drawable.loading_2);
				break;
			case 3:
				image.setImageResource(R.drawable.loading_3);
				break;
			case 4:
				image.setImageResource(R.drawable.loading_4);
				break;
			case 5:
				image.setImageResource(R.drawable.loading_3);
				break;
			case 6:
				image.setImageResource(R.drawable.loading_2);
				break;
			case 7:
				image.setImageResource(R.drawable.loading_1);
				break;
			default:
				break;
			}
		}
	};

}
