/*
 * isLocationEnabled asks LocationManager about the GPS and network providers, and showGpsDialog
 * offers a shortcut to the system location settings. The two are not linked, so callers check
 * first and show the dialog themselves.
 */
package net.branebex.aarsa.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.afollestad.materialdialogs.MaterialDialog;

import net.branebex.aarsa.R;

/**
 * Whether the device's location service is on, and a dialog leading to its settings.
 */
public class GpsUtil {

    /**
     * True when GPS or network location is enabled.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager service is treated as location off.
        if (locationManager == null) {
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Asks the user to turn location on; "去设置" opens the system location settings.
     */
    public static void showGpsDialog(final Activity activity) {
        // Not cancelable, so back or an outside tap cannot dismiss it, and the negative button
        // only closes it. Nothing reports whether the user turned location on, so call
        // isLocationEnabled again afterwards.
        new MaterialDialog.Builder(activity)
                .title(R.string.title_dialog)
                .content(R.string.dialog_gps_content)
                .cancelable(false)
                .positiveText(R.string.dialog_setting_go)
                .negativeText(R.string.cancel)
                .onPositive((dialog, which) -> activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .show();
    }
}
