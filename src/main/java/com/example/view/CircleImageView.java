/*
 * Image view that draws its bitmap clipped to a circle centred in the view. setImageBitmap stores
 * the bitmap. Each onDraw rebuilds a shader-backed paint through initBitMap, then fills a circle
 * with it. Because onDraw never calls the superclass, images supplied any other way than
 * setImageBitmap are not drawn.
 */
package com.example.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleImageView extends ImageView {

	private Bitmap bitmap;
	private BitmapShader mBitmapShader;
	private int radius;
	private final Paint mBorderPaint = new Paint();

	public CircleImageView(Context context) {
		super(context);

	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		bitmap = bm;
		// A null bitmap is recorded but not passed to the superclass, and onDraw then draws
		// nothing.
		if (bitmap != null) {
			super.setImageBitmap(bm);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap != null) {
			initBitMap();
			// Radius holds half the shorter bitmap side, so a 200x100 bitmap gives a 100-pixel
			// circle.
			canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius,
					mBorderPaint);
		}
	}

	/**
	 * Recomputes radius and shader from the current bitmap and view size; it runs on every draw,
	 * so a size change is picked up.
	 */
	public void initBitMap() {
		if (bitmap != null) {
			if (bitmap.getWidth() >= bitmap.getHeight()) {
				radius = bitmap.getHeight() / 2;
			}
			if (bitmap.getWidth() < bitmap.getHeight()) {
				radius = bitmap.getWidth() / 2;
			}
			// Repeat tiling never shows inside the circle, since the radius is at most half of
			// each bitmap side and the circle stays within the centred bitmap.
			mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT,
					Shader.TileMode.REPEAT);
			// The bitmap's centre is moved to the view's centre, where the circle is drawn.
			Matrix matrix = new Matrix();
			// For a 300x300 view and a 200x100 bitmap the offset is (50, 100). The bitmap then
			// covers x 50 to 250 and y 100 to 200, so the radius-50 circle at (150, 150) lies
			// inside it.
			matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2, (getHeight() - bitmap.getHeight()) / 2);
			mBitmapShader.setLocalMatrix(matrix);
			mBorderPaint.setShader(mBitmapShader);
		}
	}
}
