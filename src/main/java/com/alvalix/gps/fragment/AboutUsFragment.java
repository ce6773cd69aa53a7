/*
 * Shows the about_us string as the details text, with no vehicle rows.
 */
package com.alvalix.gps.fragment;

import com.alvalix.gps.R;

public class AboutUsFragment extends InfoFragment {
    @Override
    protected String getDetails() {
        return getString(R.string.about_us);
    }
}
