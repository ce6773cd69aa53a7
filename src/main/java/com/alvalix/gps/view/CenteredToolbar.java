/*
 * Replaces the toolbar's own title with a TextView it adds itself, centred by its layout gravity,
 * and reads the title back from that view.
 */
package com.alvalix.gps.view;

import android.content.Context;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvalix.gps.R;

// A toolbar whose title is shown in its centre
public class CenteredToolbar extends Toolbar {
    private TextView mTitleView;

    public CenteredToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Toolbar's own constructor may set the title before this class's fields exist
        if (mTitleView == null) {
            // Created once, on the first title; later calls only change its text, and the base
            // title view is never used because super.setTitle is not called.
            mTitleView = new TextView(getContext());
            TextViewCompat.setTextAppearance(mTitleView, R.style.TextAppearance_Widget_AppCompat_Toolbar_Title);
            addView(mTitleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        mTitleView.setText(title);
    }

    @Override
    public CharSequence getTitle() {
        // Null before the first setTitle.
        return mTitleView == null ? null : mTitleView.getText();
    }
}
