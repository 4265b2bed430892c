/*
 * Shows a prompt asking the user to turn on device location and, on confirm, opens the system
 * location settings screen for result. The built dialog and its builder are kept in static fields
 * so the click listener can dismiss the dialog through getDialog, and each showLocationDialog call
 * replaces both. isLocationEnabled reports true when either the GPS or the network provider is on,
 * so callers can check it before showing the prompt.
 */
package app.common.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brisario.smartapartment.R;

public class LocationDialog {
    public static Dialog dialog;
    public static AlertDialog.Builder builder;

    public static void openLocationSettings(Activity activity) {
        startLocationSettingsIntent(activity);
    }

    public static void startLocationSettingsIntent(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The calling activity receives request code 1000 in onActivityResult when the user comes
        // back from settings.
        activity.startActivityForResult(intent, 1000);
    }

    public static void showLocationDialog(final Activity activity) {
        builder = new AlertDialog.Builder(activity);
        View inflate = LayoutInflater.from(activity).inflate( R.layout.sure_dialog_layout, null);
        builder.setView(inflate);

        ((TextView) inflate.findViewById(R.id.sure_title)).setText("提示");
        ((TextView) inflate.findViewById(R.id.Sure_info)).setText("请打开手机位置信息,否则无法控制设备");

        ((TextView) inflate.findViewById(R.id.ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLocationSettings(activity);
                // Dismisses whichever dialog the static field holds at click time, which is the
                // one shown most recently.
                LocationDialog.getDialog().dismiss();
            }
        });

        // show builds and displays the dialog in one step, so the field is set only once the
        // dialog is on screen.
        dialog = builder.show();
        dialog.getWindow().setBackgroundDrawableResource(2131034298);

    }

    public static Dialog getDialog() {
        return dialog;
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.
                getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gpsEnabled || networkEnabled;
    }
}
