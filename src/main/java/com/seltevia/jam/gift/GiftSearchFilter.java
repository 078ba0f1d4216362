/*
 * Narrows the fragment's giftList to records whose receiver name contains the typed text, ignoring
 * case, then publishes the result. performFiltering builds a new list and never changes giftList.
 * publishResults stores the result in GiftFragment.gifts, shows or hides the no-result view, and
 * refreshes the adapter. Android's Filter runs the first method off the UI thread and the second
 * on it.
 */
package com.seltevia.jam.gift;

import android.view.View;
import android.widget.Filter;

import com.seltevia.jam.model.GiftRecord;

import java.util.ArrayList;

class GiftSearchFilter extends Filter {
    final GiftFragment fragment;

    GiftSearchFilter(GiftFragment giftFragment, SearchDataChangeListener searchDataChangeListener) {
        fragment = giftFragment;
    }

    @Override
    protected Filter.FilterResults performFiltering(CharSequence constraint) {
        Filter.FilterResults results = new Filter.FilterResults();
        // Both sides are lower-cased, so "ann" matches "Anna" and "JOANNE".
        String text = constraint.toString().toLowerCase();

        if (text != null && text.length() > 0) {
            ArrayList<GiftRecord> giftArrayList = fragment.giftList;
            final ArrayList<GiftRecord> nlist = new ArrayList<>(giftArrayList.size());
            final int count = giftArrayList.size();

            for (int i = 0; i < count; i++) {
                if (giftArrayList.get(i).getReceiverName().toLowerCase().contains(text)) {
                    nlist.add(giftArrayList.get(i));
                }
            }
            results.values = nlist;
            results.count = nlist.size();
        } else {
            // An empty constraint returns giftList itself rather than a copy, so after the search
            // is cleared, gifts and giftList are the same list object.
            results.values = fragment.giftList;
            results.count = fragment.giftList.size();
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
        // Publishing swaps the static list that OrderedGiftAdapter reads, so the adapter shows the
        // result without being rebuilt.
        GiftFragment.gifts = (ArrayList<GiftRecord>) results.values;
        // An empty result shows noResultView, and one or more matches hide it.
        fragment.noResultView.setVisibility(GiftFragment.gifts.size() > 0 ? View.GONE : View.VISIBLE);
        fragment.adapter.notifyDataSetChanged();
    }
}
