/*
 * Hands a field's coordinates to whatever app handles geo URIs.
 */
package com.quabera.e2e.leaguecentre.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import exception.DataParseException;

/**
 * Opens the device's map app at a field. There is no map screen of its own.
 */
public class MapActivity {

    /**
     * Shows the field's place, labelled with its name. The geo is "latitude,longitude"; a missing
     * geo or one that is not two numbers throws DataParseException.
     */
    public static void openGeoLocation(Activity activity, String fieldName, String geo) throws DataParseException {
        double latitude;
        double longitude;
        try {
            // Example: "45.5, -73.6" trims to 45.5 and -73.6 and gives
            // "geo:45.5,-73.6?q=45.5,-73.6(Field%20A)". A null geo throws NullPointerException
            // here, which is caught and wrapped like any other parse failure.
            String[] parts = geo.split(",");
            if (parts.length != 2) {
                throw new IllegalArgumentException("Not a latitude and longitude: " + geo);
            }
            latitude = Double.parseDouble(parts[0].trim());
            longitude = Double.parseDouble(parts[1].trim());
        } catch (RuntimeException e) {
            throw new DataParseException("Invalid geo location: " + geo, e);
        }
        String point = latitude + "," + longitude;
        Uri uri = Uri.parse("geo:" + point + "?q=" + point + "(" + Uri.encode(fieldName) + ")");
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
