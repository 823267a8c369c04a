/*
 * Closes the network dialog when its "否" button is pressed.
 */
package app.image;

import android.content.DialogInterface;

class NetworkDialogCancelListener implements DialogInterface.OnClickListener {
    final NetworkUtils owner;

    NetworkDialogCancelListener(NetworkUtils paramNetworkUtils)
    {
        this.owner = paramNetworkUtils;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        // dismiss runs before cancel, so any cancel listener still fires.
        paramDialogInterface.dismiss();
        paramDialogInterface.cancel();
    }
}
