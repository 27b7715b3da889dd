/*
 * Adapter that shows an array of drawable resource ids as fixed 150-pixel square images in a
 * Gallery. The position doubles as the item id, so a click position indexes straight into the
 * array.
 */
package com.briberix.kanjimemory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.io.IOException;

public class TileGallery extends BaseAdapter
{
	private Context context;
    private int[] card_backs;

	public TileGallery(Context c, int[] cb) throws IOException
	{
		context = c;
        card_backs = cb;
	}

	public int getCount()
    {
		return card_backs.length;
	}

	public Object getItem(int position)
    {
		return card_backs[position];
	}

	public long getItemId(int position)
    {
		return position;
	}

	public View getView(int index, View view, ViewGroup viewGroup)
    {
		ImageView i;

		// A view that is handed back is reused instead of creating a new ImageView.
		if (view == null)
			i = new ImageView(context);
		else
			i = (ImageView)view;

        i.setImageResource(card_backs[index]);
        // The size is fixed, and FIT_XY stretches each back to fill it regardless of the image's
        // proportions.
        i.setLayoutParams(new Gallery.LayoutParams(150, 150));
        i.setScaleType(ImageView.ScaleType.FIT_XY);

		return i;
	}
}
