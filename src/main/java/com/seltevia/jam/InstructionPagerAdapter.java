/*
 * Supplies the instruction screen's pages. The page count follows the length of giftImageIds.
 * Position 0 inflates instruction_viewpager_page_two and every later position inflates
 * instruction_viewpager_page_three. Each page is added to the container it is given and removed
 * from it again.
 */
package com.seltevia.jam;

import android.content.Context;
import android.support.v4.view.s;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.blackfridayz.jam.R;

class InstructionPagerAdapter extends s {

    private final ActivityInstruction instruction;
    LayoutInflater inflater;
    Context context;

    public InstructionPagerAdapter(ActivityInstruction instruction, Context context) {
        this.instruction = instruction;
        this.context = context;

        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int a() {
        // The count is read on every call, so it always matches giftImageIds; with three ids,
        // positions 1 and 2 both use the page_three layout.
        return instruction.giftImageIds.length;
    }

    @Override
    public boolean a(View view, Object object) {
        // Identity check between a view and the object returned when its page was created; the
        // cast needs every page root to be a RelativeLayout.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object a(ViewGroup container, int position) {
        View pageRl;

        if (position == 0)
            pageRl = inflater.inflate(R.layout.instruction_viewpager_page_two, container, false);
        else
            pageRl = inflater.inflate(R.layout.instruction_viewpager_page_three, container, false);

        // The page is inflated with attachToRoot false and added here, so the same view is both
        // attached and returned as that page's object.
        container.addView(pageRl);
        return pageRl;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        // Removes the view returned for this position; the cast throws if a page root is not a
        // RelativeLayout.
        container.removeView((RelativeLayout) object);
    }
}
