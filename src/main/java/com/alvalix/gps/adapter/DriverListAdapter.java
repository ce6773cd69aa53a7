/*
 * Binds the given vehicle list to row_driver views for a RecyclerView and forwards row taps, with
 * the row's current position, to an optional OnCardItemClick.
 */
package com.alvalix.gps.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvalix.gps.R;
import com.alvalix.gps.listener.OnCardItemClick;
import com.alvalix.gps.pojo.VehicleData;

import java.util.ArrayList;

// One card per vehicle with its driver's name and mobile number
public class DriverListAdapter extends RecyclerView.Adapter<DriverListAdapter.CardHolder> {
    private final Context context;
    /**
     * The list is held, not copied, and getItemCount reads its size each time, so changes to it
     * show once the adapter is notified.
     */
    private final ArrayList<VehicleData> vehicles;
    private OnCardItemClick onCardItemClick;

    public DriverListAdapter(Context context, ArrayList<VehicleData> vehicles) {
        this.context = context;
        this.vehicles = vehicles;
    }

    /**
     * May be set or replaced at any time; the click handler reads the field when tapped, so rows
     * bound earlier use the newest listener, and taps with none set are ignored.
     */
    public void setOnItemClickListener(OnCardItemClick onCardItemClick) {
        this.onCardItemClick = onCardItemClick;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new CardHolder(LayoutInflater.from(context).inflate(R.layout.row_driver, parent, false));
    }

    @Override
    public void onBindViewHolder(final CardHolder holder, int position) {
        VehicleData vehicle = vehicles.get(position);
        holder.txtDriverName.setText(vehicle.getDriverName());
        holder.txtDriverMobile.setText(vehicle.getDriverMobile());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCardItemClick != null) {
                    // getAdapterPosition is read at tap time because the bound position can be
                    // stale after items move; it can be NO_POSITION (-1) while the row is being
                    // removed.
                    onCardItemClick.onItemClick(holder.getAdapterPosition(), view);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return vehicles.size();
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final TextView txtDriverName, txtDriverMobile;

        CardHolder(View itemView) {
            super(itemView);
            txtDriverName = (TextView) itemView.findViewById(R.id.txtDriverName);
            txtDriverMobile = (TextView) itemView.findViewById(R.id.txtDriverMobile);
        }
    }
}
