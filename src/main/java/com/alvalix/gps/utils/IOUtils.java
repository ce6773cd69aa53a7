/*
 * Static helpers shared by the screens: toasts, URL query building, date text, hiding the
 * keyboard, the saved brand image, and three filters that copy matching vehicles into a new list
 * and leave the input unchanged.
 */
package com.alvalix.gps.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.alvalix.gps.pojo.VehicleData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class IOUtils {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    // Builds "key=value&..." with each part URL-encoded
    public static String getQuery(ContentValues values) {
        // Pairs come in the order valueSet() yields, which need not be the order they were put in.
        // For example, accountid "a b" gives accountid=a+b, because URLEncoder turns a space into
        // '+'.
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : values.valueSet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this is not expected; it is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        return query.toString();
    }

    public static String getDate(long millis) {
        // Uses a 12-hour clock with AM/PM in the default locale and time zone; a new formatter on
        // each call means callers share no state.
        return new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.getDefault()).format(new Date(millis));
    }

    public static String getTimeAgo(long millis) {
        // The time is given relative to now, counted in minutes at the finest.
        return DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // Nothing happens when no view has focus.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static String getBrandImage(Context context) {
        // Needs a saved user, since getUser() is null otherwise.
        return new AppSettings(context).getUser().getBrandImage();
    }

    public static ArrayList<VehicleData> doFilterVehicleDataAsPerStatus(ArrayList<VehicleData> vehicles, String status) {
        ArrayList<VehicleData> filtered = new ArrayList<>();
        for (VehicleData vehicle : vehicles) {
            // status is the receiver, so it must not be null, while a vehicle with a null status
            // simply does not match.
            if (status.equalsIgnoreCase(vehicle.getStatus())) {
                filtered.add(vehicle);
            }
        }
        return filtered;
    }

    public static ArrayList<VehicleData> doFilterVehicleDataAsPerWaitingStatus(ArrayList<VehicleData> vehicles) {
        ArrayList<VehicleData> filtered = new ArrayList<>();
        for (VehicleData vehicle : vehicles) {
            // Null and empty messages are both left out.
            if (vehicle.getWaitingStatusMessage() != null && !vehicle.getWaitingStatusMessage().isEmpty()) {
                filtered.add(vehicle);
            }
        }
        return filtered;
    }

    public static ArrayList<VehicleData> doFilterVehicleDataAsPerLockStatus(ArrayList<VehicleData> vehicles) {
        ArrayList<VehicleData> filtered = new ArrayList<>();
        for (VehicleData vehicle : vehicles) {
            // Only the exact string "1" counts as locked.
            if ("1".equals(vehicle.getIsLocked())) {
                filtered.add(vehicle);
            }
        }
        return filtered;
    }
}
