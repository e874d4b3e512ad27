/*
 * Draws a score from 0 to 10 onto five star ImageViews in view, one star per 2 points.
 */
package nxt.guajiayu.utils;

import android.view.View;
import android.widget.ImageView;

import com.gallavik.R;

/**
 * 计算商家星级数工具类
 */
public class ComputeStar {

	public static void Comstar(Integer score, View view) {

		// Example: score 7 gives fullStar 3 and hasHarf true, so images 0 to 2 are full, image 3
		// is left unchanged, and image 4 is empty.
		int fullStar = score / 2;
		boolean hasHarf = (score / 2.0f) % 1 == 0 ? false : true;
		int[] imageIndex = { R.id.image0, R.id.image1, R.id.image2,
				R.id.image3, R.id.image4 };
		ImageView[] imageViews = new ImageView[imageIndex.length];
		for (int i = 0; i < imageViews.length; i++) {
			imageViews[i] = (ImageView) view.findViewById(imageIndex[i]);
			if (i <= fullStar - 1) {
				imageViews[i].setImageResource(R.drawable.comment_star1);
			} else {
				if (hasHarf && i == fullStar) {
					// The half slot keeps whatever image the layout already holds.
					continue;
				} else {
					imageViews[i].setImageResource(R.drawable.comment_star2);
				}
			}
		}
	}
}
