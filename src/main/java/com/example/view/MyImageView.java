/*
 * Image view that paints its bitmap through a shader into a square sized from caller-given
 * dimensions. setSize records a target width and height. setImageBitmap stores a non-null bitmap
 * and runs initBitmap, which places the square and builds the scaled shader. onDraw fills only
 * that square and never calls the superclass draw. setSize has to come first, because initBitmap
 * reads the sizes only once; with both still 0 the square is empty and nothing shows.
 */
package com.example.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

public class MyImageView extends ImageView {

	private Bitmap bitmap;
	private final  Paint paintRect = new Paint();
	private final  Rect mDrawableRect =new Rect();
	private final  RectF mBorderRect =new RectF();
	/**
	 * Target size in pixels from setSize; both start at 0.
	 */
	private  int desHeight,decwidth;
	float dx,dy;
	public MyImageView(Context context) {
		super(context);

	}

	public MyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}

	public MyImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public void setSize(int width,int height){
		decwidth = width;
		desHeight = height;
		
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		// A null bitmap is stored but not passed on: the earlier square and shader stay in place,
		// and onDraw skips drawing.
		bitmap = bm;
		if (bitmap != null) {
			if(bitmap!=null){
				initBitmap();	
				}
			
			super.setImageBitmap(bm);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap != null) {
			canvas.drawRect(mBorderRect, paintRect);
		}
	}

	/**
	 * The square's side is the target height for a landscape or square bitmap and the target width
	 * otherwise. Example: target 200x100 with a 400x300 bitmap gives the rect (50, 0, 150, 100)
	 * and a scale of 100/300, about 0.333.
	 */
	public void initBitmap() {
	if(bitmap.getWidth() >= bitmap.getHeight()){
					mBorderRect.set(decwidth/2-desHeight/2, 0,decwidth/2+desHeight/2,desHeight);;	
				}
	if(bitmap.getWidth() < bitmap.getHeight()){
		mBorderRect.set(0, desHeight/2-decwidth/2,decwidth,desHeight/2+decwidth/2);		
					}
			Matrix matrix = new Matrix();
			float scale;
			if((float)bitmap.getWidth()>bitmap.getHeight()){
				 scale = (float)desHeight/bitmap.getHeight();
				}else{
					scale = (float)decwidth/bitmap.getWidth();
				}
			Log.e("aaaa", decwidth+"");
			BitmapShader mBitmapShader = new BitmapShader(bitmap
					, Shader.TileMode.CLAMP, 
					Shader.TileMode.CLAMP);
			dx = bitmap.getWidth()-decwidth*scale;
			dy = bitmap.getHeight()-desHeight*scale;

			matrix.postTranslate(	dx, dy);
		    matrix.setScale(scale, scale);
	         mBitmapShader.setLocalMatrix(matrix);
		paintRect.setShader(mBitmapShader);
		invalidate();
	}
}
