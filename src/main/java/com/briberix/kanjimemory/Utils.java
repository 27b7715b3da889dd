/*
 * Loads an image asset into a new ImageView, scaled with filtering to a size×size square.
 */
package com.briberix.kanjimemory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class Utils
{
	public static ImageView loadImage(Context c, int size, String path) throws IOException
	{
		ImageView image = new ImageView(c);

		InputStream is = c.getAssets().open(path);
		Bitmap bitmap = BitmapFactory.decodeStream(is);
		// The stream is closed right after decoding, since the bitmap no longer needs it.
		is.close();
		Bitmap resizedbitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);

		image.setImageBitmap(resizedbitmap);

		return image;
	}
}
