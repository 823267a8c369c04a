/*
 * Button listener of the no-network dialog. It closes the dialog and opens the system wireless
 * settings screen from the activity it was built with.
 */
package app.image;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system network settings from the no-network dialog.
 */
class NetworkDialogSettingsListener implements DialogInterface.OnClickListener {
    final NetworkUtils owner;
    final Activity activity;

    NetworkDialogSettingsListener(NetworkUtils owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is closed first, so it is gone when the user comes back from settings.
        dialog.dismiss();
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
