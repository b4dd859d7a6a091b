/*
 * Checks where MyImageView and CircleImageView place a picture. Each view is laid out at a fixed
 * size and drawn into an ARGB bitmap, then one pixel is read. Native graphics mode makes the drawn
 * pixels hold real colors.
 */
package com.example.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Draws each view into a bitmap: a picture whose left half is red and right half blue. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageViewsTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private static Bitmap picture(int size) {
		int[] colors = new int[size * size];
		for (int i = 0; i < colors.length; i++) {
			// i % size is the column, so columns below size / 2 are red: with size 50, columns 0
			// to 24 are red and 25 to 49 blue.
			colors[i] = i % size < size / 2 ? Color.RED : Color.BLUE;
		}
		return Bitmap.createBitmap(colors, size, size, Bitmap.Config.ARGB_8888);
	}

	private static int pixel(ImageView view, int width, int height, int x, int y) {
		// layout sets the bounds directly, without a measure pass, so the view draws at exactly
		// width by height.
		view.layout(0, 0, width, height);
		Bitmap drawn = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(drawn));
		return drawn.getPixel(x, y);
	}

	@Test
	public void squareViewScalesThePictureToItsSize() {
		MyImageView view = new MyImageView(activity);
		view.setSize(100, 100);
		view.setImageBitmap(picture(50));
		// The 50-pixel picture is scaled to 100, so x 40 maps to source column 20, still in the
		// red half.
		assertEquals(Color.RED, pixel(view, 100, 100, 40, 50));
	}

	@Test
	public void circleViewShowsThePictureWholeInTheMiddleOfTheView() {
		CircleImageView view = new CircleImageView(activity);
		view.setImageBitmap(picture(40));
		// The 100 by 60 view is centred on x 50, so x 35 falls in the picture's red half and x 65
		// in its blue half.
		assertEquals(Color.RED, pixel(view, 100, 60, 35, 30));
		assertEquals(Color.BLUE, pixel(view, 100, 60, 65, 30));
		// 0 is a fully transparent pixel: near the top-left, nothing is drawn.
		assertEquals(0, pixel(view, 100, 60, 32, 12));
	}
}
