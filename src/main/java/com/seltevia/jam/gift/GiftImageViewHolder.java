/*
 * Keeps a row's image view and progress bar so GiftAdapter can reuse them through the view tag.
 */
package com.seltevia.jam.gift;

import android.widget.ImageView;
import android.widget.ProgressBar;

public class GiftImageViewHolder {
	
	ImageView imageView;
	ProgressBar progressBar;
	
	public GiftImageViewHolder(GiftAdapter adapter)
	{
		
	}
}
