/*
 * Gallery that turns each child about its vertical axis, up to 40 degrees, in proportion to how
 * far the child's centre is from the Gallery's centre. It uses a Camera inside the
 * static-transformation hook, which the constructor enables.
 */
package nxt.guajiayu.album;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * 封面流式的Gallery：离中心越远的图片转得越多
 */
public class GalleryFlow extends Gallery {

	private static final int MAX_ROTATION = 40;
	private Camera mCamera = new Camera();

	public GalleryFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without this, Gallery never calls getChildStaticTransformation.
		setStaticTransformationsEnabled(true);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		int childWidth = child.getWidth();
		// Before layout the width is 0; the identity transform is returned instead of dividing by
		// zero.
		if (childWidth == 0) {
			return true;
		}
		// Distance from the centre, measured in child widths. For example, Gallery width 720,
		// child width 200 and left 460 give a centre of 560, so (560 − 360) / 200 = 1.0, which is
		// a −40° turn.
		float offset = (child.getLeft() + childWidth / 2f - getWidth() / 2f) / childWidth;
		// Children more than one width away get the full 40 degrees, not more.
		offset = Math.max(-1f, Math.min(1f, offset));
		Matrix matrix = t.getMatrix();
		mCamera.save();
		mCamera.rotateY(-offset * MAX_ROTATION);
		mCamera.getMatrix(matrix);
		mCamera.restore();
		// Moves the pivot to the child's centre; without these two translations the rotation would
		// turn about the top-left corner.
		matrix.preTranslate(-childWidth / 2f, -child.getHeight() / 2f);
		matrix.postTranslate(childWidth / 2f, child.getHeight() / 2f);
		return true;
	}
}
