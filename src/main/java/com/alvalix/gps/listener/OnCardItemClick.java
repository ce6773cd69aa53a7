/*
 * Callback that passes the tapped card's position and its view.
 */
package com.alvalix.gps.listener;

import android.view.View;

public interface OnCardItemClick {
    void onItemClick(int pos, View view);
}
