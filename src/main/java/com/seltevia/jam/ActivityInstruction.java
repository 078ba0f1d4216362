/*
 * Shows instruction pages in a ViewPager. The pager receives an InstructionPagerAdapter and a
 * PageChangeListener, and the share text and title views get click listeners; each of these is
 * given this activity. Back presses move one page back before the activity is allowed to close.
 */
package com.seltevia.jam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.TextView;

import com.blackfridayz.jam.R;

public class ActivityInstruction extends Activity {

    int[] giftImageIds = {
            R.drawable.ic_ja_gift,
            R.drawable.ic_ja_gift
    };
    TextView instructionTitleView;
    TextView textView;
    ViewPager pager;
    int pageIndex = 0;
    String whatsappText = "Whatsapp us now. Please click the  link below - https://support.example";
    android.content.Intent intent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // requestFeature must run before any content is set, so it comes ahead of setContentView.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instruction);


        InstructionPagerAdapter customSwipeAdapter = new InstructionPagerAdapter(this, ActivityInstruction.this);
        textView = findViewById(R.id.textView2);

        textView.setOnClickListener(new ShareClickListener(this));

        pager = findViewById(R.id.pager);
        pager.a(customSwipeAdapter);
        pager.a(new PageChangeListener(this));

        instructionTitleView = findViewById(R.id.instTitleTv);
        instructionTitleView.setOnClickListener(new NextClickListener(this));

    }

    @Override
    public void onBackPressed() {
        // This local shadows the pageIndex field. The value from pager.c() decides the path: 0
        // lets the activity handle back itself, and anything else is passed to pager.d after
        // subtracting one.
        int pageIndex = pager.c();

        if( pageIndex == 0) {
            super.onBackPressed();
        }
        else {
            pager.d(  pageIndex - 1);
        }
    }
}
