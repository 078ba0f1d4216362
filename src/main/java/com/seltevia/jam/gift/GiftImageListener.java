/*
 * Receives the outcome of a b.b.a_2 load started by GiftAdapter. A non-null bitmap is set on the
 * row's image view, and otherwise loader.a() is called on the same loader.
 */
package com.seltevia.jam.gift;

import android.graphics.Bitmap;
import android.widget.ImageView;

class GiftImageListener extends b.b.b.e_2 {
	
	final b.b.a_2 loader;
	
	GiftImageListener(GiftAdapter adapter, b.b.a_2 loader)
	{
		this.loader = loader;
	}

	@Override
	protected void a(String url, ImageView imageView, Bitmap bitmap,
			b.b.b.d_2 status) {
		super.a(url, imageView, bitmap, status);
		if (bitmap != null)
		{
			imageView.setImageBitmap(bitmap);
		}
		else
		{
			loader.a();
		}
	}
}
