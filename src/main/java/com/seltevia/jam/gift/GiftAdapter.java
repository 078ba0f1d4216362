/*
 * Supplies the gift list rows from GiftListFragment's gifts list, which is read again on every
 * call so the rows track that shared list. Each row view is inflated once and reused through a
 * GiftImageViewHolder kept in the view's tag. For a row with a non-empty image URL, a new b.b.a_2
 * loader is built on each call, is passed the holder's image view and progress bar, and gets a
 * GiftImageListener for the outcome.
 */
package com.seltevia.jam.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.blackfridayz.jam.R;

class GiftAdapter extends BaseAdapter{
	private LayoutInflater inflater;

	final GiftListFragment fragment;

    public GiftAdapter(GiftListFragment _fragment) {
    	fragment = _fragment;
        // The inflater comes from fragment.activity, so the fragment's activity must already be
        // set when the adapter is built.
        inflater = (LayoutInflater) fragment.activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
    	return fragment.gifts.size();
    }

    @Override
    public Object getItem(int position) {
    	return fragment.gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain row positions, not gift ids.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftImageViewHolder holder;
        View vi = convertView;

        // Check if the view exists otherwise we need to create a new one
        if (vi == null) {
            vi = inflater.inflate(R.layout.gift_list_single_item_layout, null);

            holder = new GiftImageViewHolder(this);
            holder.imageView = vi.findViewById(R.id.imageView);
            holder.progressBar = vi.findViewById(R.id.progressBar);
            // The holder goes into the tag so that a recycled convertView takes the else branch
            // and skips the findViewById lookups.
            vi.setTag(holder);
        } else
            holder = (GiftImageViewHolder) vi.getTag();
        
        String thumbImgUrl = fragment.gifts.get(position).getImage();
        System.out.println(" thumbImgUrl=" + thumbImgUrl);
        
        // getImage() must not return null, because length() is called on it. Rows with an empty
        // URL start no load.
        if(thumbImgUrl.length() > 0)
        {	        	
            // Image View
	        b.b.a_2 loader = new b.b.a_2(fragment.activity);
	        loader.a(holder.imageView);
	        loader.a((Object)holder.progressBar);
	        
	        loader.a(thumbImgUrl, true, true, 150, 0, new GiftImageListener(this, loader));
        }
        
        return vi;
    }
}
