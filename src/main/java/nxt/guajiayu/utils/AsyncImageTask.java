/*
 * Loads a bitmap for an ImageView in the background from the URL held in the view's tag, and sets
 * it on the view when done. The model picks the ImageTool load path; the sizes pass only scales
 * the result in model 0.
 */
package nxt.guajiayu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.gallavik.R;

import nxt.guajiayu.album.BitmapUtil;
import nxt.guajiayu.data.Constans;

public class AsyncImageTask extends AsyncTask<ImageView, Void, Bitmap> {
	private ImageView gView;
	private int model = 0;
	/**
	 * An empty array means no scaling; a non-empty one must hold at least width and height.
	 */
	private int[] sizes = new int[0];
	private Context mcontext;
	
	public AsyncImageTask() {
		super();
	}
	
	public AsyncImageTask(Context mcontext,int model){
		this.model = model;
		this.mcontext = mcontext;
	}
	
	public AsyncImageTask(Context mcontext,int[] sizes){
		this.sizes = sizes;
		this.mcontext = mcontext;
	}

	@Override
	protected Bitmap doInBackground(ImageView... params) {
		ImageView view = params[0];
		Bitmap bmp = null;
		// A view with no tag gets no download, so onPostExecute shows the placeholder.
		if(view.getTag()!=null){
			switch (model) {
			case 0:
				bmp = ImageTool.getRemoteImage(view.getTag().toString());
				if(sizes.length!=0){
					bmp = BitmapUtil.getBitmap(bmp, sizes[0], sizes[1]);
				}
				
				break;
			case 1:
				bmp = ImageTool.getRemoteImage(view.getTag().toString(),1);
				break;
			case Constans.GONGLUE:
				bmp = ImageTool.getRemoteImage(view.getTag().toString(),Constans.GONGLUE);
				break;
			default:
				break;
			}
		}
		
		// Kept so onPostExecute can reach the view on the UI thread.
		gView = view;
		return bmp;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		if(null != result){			
			// 设置图片显示
			gView.setImageBitmap(result);
			gView = null;
		}else{
			// Placeholder for a failed load, a missing tag, or an unknown model.
			gView.setImageResource(R.drawable.loading_tuijian);
		}
	}
}
