/*
 * Keeps the context it is given; it has no other members.
 */
package com.alvalix.gps.utils;

import android.content.Context;

public class DataHelper {
    private final Context mContext;

    public DataHelper(Context context) {
        mContext = context;
    }
}
