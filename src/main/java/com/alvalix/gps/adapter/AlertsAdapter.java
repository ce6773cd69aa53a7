/*
 * Fills a two-line platform row for each AlertsDetails item, overwriting the text that
 * ArrayAdapter puts in the first line.
 */
package com.alvalix.gps.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alvalix.gps.pojo.AlertsDetails;

import java.util.ArrayList;

// One row per alert: its name and whether it is active
public class AlertsAdapter extends ArrayAdapter<AlertsDetails> {

    public AlertsAdapter(Context context, ArrayList<AlertsDetails> alerts) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, alerts);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // super.getView reuses convertView or inflates the row and fills text1 with the item's
        // toString(); both lines are then set below. Only an isActive of exactly "1" reads Active;
        // null or any other value reads Not active.
        View view = super.getView(position, convertView, parent);
        AlertsDetails alert = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(alert.getDisplayName());
        ((TextView) view.findViewById(android.R.id.text2)).setText("1".equals(alert.getIsActive()) ? "Active" : "Not active");
        return view;
    }
}
