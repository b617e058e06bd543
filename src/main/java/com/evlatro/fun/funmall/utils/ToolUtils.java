/*
 * Reads the device's last known position, trying the GPS provider first and then the network
 * provider, and saves latitude, longitude and a geocoded address string into SharedPreferences for
 * later requests to read. Callers go through the lazily created shared instance and must already
 * hold location permission. When neither provider has a cached fix, nothing is written, so values
 * saved earlier stay in place.
 */
package com.evlatro.fun.funmall.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 工具类：定位
 */
public class ToolUtils {
    private static ToolUtils instance;

    private ToolUtils() {
    }

    public static ToolUtils getInstance() {
        if (instance == null) {
            instance = new ToolUtils();
        }
        return instance;
    }

    /**
     * 读取最后一次定位（先GPS后网络），经纬度和地址存入SharedPreferences；调用前已获得定位权限
     */
    @SuppressLint("MissingPermission")
    public void getLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location == null) {
            return;
        }
        SharedPreferencesUtils.commitString("latitude", String.valueOf(location.getLatitude()));
        SharedPreferencesUtils.commitString("longitude", String.valueOf(location.getLongitude()));
        SharedPreferencesUtils.commitString("detailAddress", getAddress(context, location));
    }

    /**
     * Reverse-geocodes to at most one result and joins all of its address lines with no separator.
     * It yields an empty string when no geocoder exists, when no result comes back, or when the
     * lookup throws IOException.
     */
    private String getAddress(Context context, Location location) {
        if (!Geocoder.isPresent()) {
            return "";
        }
        try {
            List<Address> list = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (list == null || list.isEmpty()) {
                return "";
            }
            Address address = list.get(0);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                sb.append(address.getAddressLine(i));
            }
            return sb.toString();
        } catch (IOException e) {
            return "";
        }
    }
}
