/*
 * Shows the saved account's name, brand name and account id, read from AppSettings when the view
 * is created; it needs a saved user.
 */
package com.alvalix.gps.fragment;

import com.alvalix.gps.pojo.UserData;
import com.alvalix.gps.utils.AppSettings;

public class ProfileFragment extends InfoFragment {
    @Override
    protected String getDetails() {
        UserData userData = new AppSettings(getActivity()).getUser();
        return "Account name: " + userData.getAccountName() + "\nBrand name: " + userData.getBrandName()
                + "\nAccount id: " + userData.getAccountId();
    }
}
