/*
 * Supplies autocomplete suggestions from a fixed list of strings by case-insensitive substring
 * match. A copy of the full list, taken at construction, is what every filter pass searches. The
 * list given to the base adapter is cleared and refilled with each match set, and getView reads
 * that same list to draw each row.
 */
package com.alvalix.gps.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;

public class SearchAutocompleteAdapter extends ArrayAdapter<String> {


    private final Context context;
    private final int resource;
    /**
     * tempItems is a copy of the starting list and is never changed here, so a narrowed search can
     * widen again. items is the list the base adapter clears and refills. suggestions is a scratch
     * buffer reused on each pass.
     */
    private final ArrayList<String> items, tempItems, suggestions;
    private ArrayList<String> filterList;

    public SearchAutocompleteAdapter(Context context, int resource, ArrayList<String> items) {
        super(context, resource, items);
        this.context = context;
        this.resource = resource;
        this.items = items;
        tempItems = new ArrayList<String>(items);
        suggestions = new ArrayList<String>();
    }


    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Reuses the recycled row when there is one, so the layout resource must have a TextView
        // as its root or these casts fail.
        TextView view = (TextView) convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = (TextView) inflater.inflate(resource, parent, false);
        }
        String serviceObj = items.get(position);
        if (serviceObj != null) {
            view.setText(serviceObj);
        }
        return view;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    /**
     * Custom Filter implementation for custom suggestions we provide.
     */
    private final Filter nameFilter = new Filter() {
        public CharSequence convertResultToString(String resultValue) {
            return resultValue;
        }


        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A constraint of "ma" keeps "Mango Truck" and "Tomato", since both contain "ma" once
            // lowercased; a null constraint returns the whole snapshot.
            if (constraint != null) {
                suggestions.clear();
                for (String people : tempItems) {
                    if (people.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(people);
                    }
                }
                FilterResults filterResults = new FilterResults();
                // Hands out a copy because suggestions is cleared at the start of the next pass.
                filterResults.values = new ArrayList<String>(suggestions);
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                FilterResults filterResults = new FilterResults();
                filterResults.values = tempItems;
                filterResults.count = tempItems.size();
                return filterResults;
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            filterList = (ArrayList<String>) results.values;
            // When nothing matches, the clear is skipped, so the rows shown before stay in place
            // rather than the list going empty.
            if (results != null && results.count > 0) {
                clear();
                for (int i = 0; i < filterList.size(); i++) {
                    add(filterList.get(i));
                    notifyDataSetChanged();
                }
            }
        }
    };
}
