/*
 * Builds one row per vehicle in a list, showing odometer, last packet time, address, fuel, speed
 * and status, with icons for GPS, battery, power, ignition and lock state. Tapping the address
 * opens a live tracking screen for that vehicle. Tapping the vehicle image asks for confirmation,
 * then sends an HTTP GET that locks or unlocks it. On success, both the row's lock icon and the
 * vehicle model are updated. The signed-in user is reloaded on each getView and later supplies the
 * account credentials for that request.
 */
package com.alvalix.gps.adapter;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvalix.gps.R;
import com.alvalix.gps.activity.DashboardActivity;
import com.alvalix.gps.fragment.AllVehicleDetailsFragment;
import com.alvalix.gps.fragment.LiveTrackingFragment;
import com.alvalix.gps.pojo.UserData;
import com.alvalix.gps.pojo.VehicleData;
import com.alvalix.gps.utils.AppSettings;
import com.alvalix.gps.utils.IOUtils;
import com.alvalix.gps.utils.WebApis;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class VehicleAdapter extends BaseAdapter {
    private final ArrayList<VehicleData> vehicleArrayList;
    private final Context context;
    private final AllVehicleDetailsFragment allVehicleDetailsFragment;
    private final LayoutInflater inflater;
    /**
     * Refreshed from AppSettings on every getView and read by lockUnlockVehicle, so it holds
     * whichever user was loaded when a row was last drawn.
     */
    private UserData userData;

    public VehicleAdapter(Context context, ArrayList<VehicleData> vehicleArrayList, AllVehicleDetailsFragment allVehicleDetailsFragment) {
        this.allVehicleDetailsFragment = allVehicleDetailsFragment;
        this.vehicleArrayList = vehicleArrayList;
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        if (vehicleArrayList.size() != 0) {
            return vehicleArrayList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        userData = new AppSettings(context).getUser();
        // A fresh holder is filled only for a newly inflated row; a recycled row swaps it for the
        // holder already stored in its tag.
        ViewHolder holder = new ViewHolder();

        if (view == null) {
            view = inflater.inflate(R.layout.allvehiclelistviewlayout, viewGroup, false);
            holder.equipmentType = (TextView) view.findViewById(R.id.txtEquipmentType);
            holder.total = (TextView) view.findViewById(R.id.totaltxt);
            holder.vehicleNo = (TextView) view.findViewById(R.id.txtVehicleNo);
            holder.status = (TextView) view.findViewById(R.id.status);
            holder.txtACStatus = (TextView) view.findViewById(R.id.txtACstatus);
            holder.btnAddress = (Button) view.findViewById(R.id.gpsBtn);
            holder.btnGps = (Button) view.findViewById(R.id.gpsImgBtn);
            holder.imgVehicle = (ImageView) view.findViewById(R.id.imgVehicle);
            holder.btnBattery = (Button) view.findViewById(R.id.batteryImgBtn);
            holder.btnPower = (Button) view.findViewById(R.id.powerBtn);
            holder.btnIgnition = (Button) view.findViewById(R.id.ignitionBtn);
            holder.imgLock = (ImageView) view.findViewById(R.id.imgLock);
            holder.txtValidPacketTimeStamp = (TextView) view.findViewById(R.id.txtValidPacketTimeStamp);
            holder.fuelInfo = (TextView) view.findViewById(R.id.listFuelInfo);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();

        final VehicleData vehicle = vehicleArrayList.get(i);

        holder.equipmentType.setText(vehicle.getEquipmentType());
        // Parses the odometer text and pads it to two digits on each side of the separator, so
        // "5.5" becomes "05.50 Km"; text that is not numeric throws here, outside any catch.
        holder.total.setText(new DecimalFormat("00.00").format(Double.parseDouble(vehicle.getTodaysODO())) + " Km");
        holder.vehicleNo.setText(vehicle.getDeviceId());
        // The stored timestamp is in seconds and is multiplied by 1000 to get milliseconds before
        // it is handed to IOUtils.getDate.
        long unix_timestamp = Long.parseLong(vehicle.getValidPacketTimeStamp()) * 1000L;
        holder.txtValidPacketTimeStamp.setText(IOUtils.getDate(unix_timestamp));
        final String status = vehicle.getStatus();

        if (vehicle.getAddress().equals(""))
            holder.btnAddress.setText("N/A");
        else
            holder.btnAddress.setText(vehicle.getAddress());

        // Fuel info is hidden when it is empty or contains "NA" anywhere, ignoring case, so "na"
        // and "Diesel NA" are both hidden.
        if (TextUtils.isEmpty(vehicle.getFuelInfo())) {
            holder.fuelInfo.setVisibility(View.GONE);
        } else if (Pattern.compile(Pattern.quote("NA"), Pattern.CASE_INSENSITIVE).matcher(vehicle.getFuelInfo()).find()) {
            holder.fuelInfo.setVisibility(View.GONE);
        } else {
            holder.fuelInfo.setVisibility(View.VISIBLE);
            holder.fuelInfo.setText(vehicle.getFuelInfo());
        }

        try {
            String vehSpeed = vehicle.getSpeed();
            // An empty or "0.0" speed adds no suffix. Otherwise "42.567" is rounded by "#.##" to
            // "42.57", and "40.00" formats to "40", which Double.valueOf turns back into "40.0",
            // giving "40.0 km/hr". Locale.US keeps a dot separator so that parse succeeds.
            if (TextUtils.isEmpty(vehSpeed) || vehSpeed.equalsIgnoreCase("0.0")) vehSpeed = "";
            else {
                double speed = Double.parseDouble(vehSpeed);
                vehSpeed = Double.valueOf(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(speed))
                        + " km/hr";
            }

            // A waiting message takes priority over everything. Inactive or no-GPS vehicles show
            // their status message without speed; all others get the speed appended. If any step
            // throws, the exception is printed and the status text is left as it was.
            if (TextUtils.isEmpty(vehicle.getWaitingStatusMessage())) {
                if (vehicle.getStatus().equalsIgnoreCase("In-Active") || vehicle.getStatus().equalsIgnoreCase("No GPS")) {
                    holder.status.setText(vehicle.getStatusMessage());
                } else {
                    holder.status.setText(vehicle.getStatusMessage() + " " + vehSpeed);
                }
            } else {
                holder.status.setText(vehicle.getWaitingStatusMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(vehicle.getD1Description())) {
            holder.txtACStatus.setText(vehicle.getD1Description());
        } else {
            holder.txtACStatus.setText("");
        }

        // Caches the icon in memory and on disk. RGB_565 drops alpha and uses two bytes per pixel
        // instead of four.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        ImageLoader.getInstance().displayImage(vehicle.getEquipmentIcon(), holder.imgVehicle, options);


        // Only the exact status "No GPS", ignoring case, greys the GPS icon; every other status
        // shows it green.
        if (status.equalsIgnoreCase("No GPS")) {
            Drawable topIcon = context.getResources().getDrawable(R.drawable.img_gps_gray);
            holder.btnGps.setCompoundDrawablesWithIntrinsicBounds(null, topIcon, null, null);
        } else {
            Drawable topIcon = context.getResources().getDrawable(R.drawable.img_gps_green);
            holder.btnGps.setCompoundDrawablesWithIntrinsicBounds(null, topIcon, null, null);
        }

        // Low battery reported within six hours of the last valid packet
        if (Double.parseDouble(vehicle.getLastLowBatteryTime()) > 0 &&
                Long.parseLong(vehicle.getValidPacketTimeStamp()) - Long.parseLong(vehicle.getLastLowBatteryTime()) < 21600) {
            // With a packet at time T and low battery at T minus 3600, the gap of 3600 is under
            // 21600, so the icon turns grey; a zero low-battery time always gives green.
            Drawable topIcon = context.getResources().getDrawable(R.drawable.img_battery_gray);
            holder.btnBattery.setCompoundDrawablesWithIntrinsicBounds(null, topIcon, null, null);
        } else {
            Drawable topIcon = context.getResources().getDrawable(R.drawable.img_battery_green);
            holder.btnBattery.setCompoundDrawablesWithIntrinsicBounds(null, topIcon, null, null);
        }

        // Power cut reported within four minutes of the last valid packet
        if (Long.parseLong(vehicle.getLastPowerCutTime()) > 0 &&
                                Long.parseLong(vehicle.getValidPacketTimeStamp()) - Long.parseLong(vehicle.getLastPowerCutTime()) < 240) {
            // A packet at T with a power cut at T minus 300 gives a gap of 300, which is not under
            // 240, so the icon stays green.
            Drawable topIcon = context.getResources().getDrawable(R.drawable.img_power_gray);
            holder.btnPower.setCompoundDrawablesWithIntrinsicBounds(null, topIcon, null, null);
        } else {
            Drawable topIcon = context.getResources().getDrawable(R.drawable.img_power_green);
            holder.btnPower.setCompoundDrawablesWithIntrinsicBounds(null, topIcon, null, null);
        }

        if (vehicle.getIgnitionStatus().equalsIgnoreCase("On")) {
            Drawable topIcon = context.getResources().getDrawable(R.drawable.img_ignition_green);
            holder.btnIgnition.setCompoundDrawablesWithIntrinsicBounds(null, topIcon, null, null);
        } else {
            Drawable topIcon = context.getResources().getDrawable(R.drawable.img_ignition_gray);
            holder.btnIgnition.setCompoundDrawablesWithIntrinsicBounds(null, topIcon, null, null);
        }


        // INVISIBLE rather than GONE keeps the lock icon's space reserved, so rows line up whether
        // or not a vehicle is locked.
        if (vehicle.getIsLocked().equals("1")) {
            holder.imgLock.setVisibility(View.VISIBLE);
        } else {
            holder.imgLock.setVisibility(View.INVISIBLE);
        }


        holder.btnAddress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Bundle bd = new Bundle();
                bd.putSerializable("VehicleData", vehicle);

                LiveTrackingFragment ltf = new LiveTrackingFragment();
                // Request code 101 routes any result from the tracking screen back to the list
                // fragment.
                ltf.setTargetFragment(allVehicleDetailsFragment, 101);
                ltf.setArguments(bd);
                // Compares the exact class, so the tracking screen opens only when the context is
                // a DashboardActivity itself and not a subclass. It is added over the container
                // and pushed to the back stack, so Back returns to this list.
                if (context.getClass() == DashboardActivity.class) {
                    FragmentTransaction fragmentTransaction = ((DashboardActivity) context).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.add(R.id.container, ltf, ltf.getClass().getName());
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            }
        });


        // A captured local must be effectively final, and holder is assigned on two paths, so a
        // final copy is taken for the listeners below.
        final ViewHolder finalViewHolder = holder;
        holder.imgVehicle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Only "0" counts as unlocked and offers locking; any other value, including "1",
                // offers unlocking.
                final boolean isUnlocked = vehicle.getIsLocked().equalsIgnoreCase("0");
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                if (isUnlocked)
                    alertDialog.setMessage("Do you want to Lock?");
                else
                    alertDialog.setMessage("Do you want to UnLock?");

                alertDialog.setCancelable(true);
                alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (isUnlocked) {
                            // Passes this row's lock icon so the callback can toggle it once the
                            // server answers.
                            lockUnlockVehicle(true, vehicle, finalViewHolder.imgLock);
                        } else
                            lockUnlockVehicle(false, vehicle, finalViewHolder.imgLock);
                    }
                });

                alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.create().show();
            }
        });
        return view;
    }

    /**
     * Sends the vehicle's position, address and IMEI along with the account id and password of the
     * user loaded by the latest getView. The lock flag picks which endpoint the query string is
     * sent to.
     */
    private void lockUnlockVehicle(final boolean lock, final VehicleData vehicle, final ImageView imgLock) {
        ContentValues values = new ContentValues();
        values.put("lat", vehicle.getLat());
        values.put("lng", vehicle.getLng());
        values.put("address", vehicle.getAddress());
        values.put("imei", vehicle.getImei());
        values.put("accountid", userData.getAccountId());
        values.put("password", userData.getPassword());

        String url;
        if (lock)
            url = "http://203.0.113.1/external_ec_apps/api/v3/lockvehicle?" + IOUtils.getQuery(values);
        else
            url = "http://203.0.113.1/external_ec_apps/api/v3/unlockvehicle?" + IOUtils.getQuery(values);
        WebApis.ApiCall(context, url, null, null, Request.Method.GET, new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                // The response is cast to JSONObject, so a reply of any other type throws here.
                JSONObject jsonObject = (JSONObject) o;
                try {
                    // Only a "success" result changes the icon and the model's isLocked, so the
                    // next tap asks the opposite question. The server's message is toasted either
                    // way.
                    if (jsonObject.getString("apiResult").equalsIgnoreCase("success")) {
                        if (lock) {
                            imgLock.setVisibility(View.VISIBLE);
                            vehicle.setIsLocked("1");
                        } else {
                            imgLock.setVisibility(View.INVISIBLE);
                            vehicle.setIsLocked("0");
                        }
                    }
                    IOUtils.showToast(context, jsonObject.getString("message"));
                    Log.d("VehicleAdaptor", "Json lock/Unlock api Error : " + jsonObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    IOUtils.showToast(context, e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                IOUtils.showToast(context, error.getMessage());
                Log.d("VehicleAdaptor", "JsonError : " + error.getMessage());
            }
        });
    }

    /**
     * Caches the row's child views in the row's tag, so findViewById runs only when a row is first
     * inflated.
     */
    static class ViewHolder {
        Button btnAddress, btnGps, btnBattery, btnPower, btnIgnition;
        ImageView imgVehicle, imgLock;
        TextView equipmentType, vehicleNo, total, status, txtACStatus, txtValidPacketTimeStamp, fuelInfo;
    }
}
