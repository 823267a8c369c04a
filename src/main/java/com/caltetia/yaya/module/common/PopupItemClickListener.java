/*
 * Handles a tap on a share dialog's list row: it reads the share item at the tapped position from
 * the adapter, asks the dialog to share to that item's type, then closes the dialog.
 */
package com.caltetia.yaya.module.common;

import android.view.View;
import android.widget.AdapterView;

class PopupItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        ShareDialog.ShareItem shareitem = adapter.getItem(i);
        popup.shareTo(shareitem.type);
        popup.dismiss();
    }

    final ShareDialog popup;
    final ShareDialog.ShareAdapter adapter;

    PopupItemClickListener(ShareDialog sharedialog, ShareDialog.ShareAdapter shareadapter)
    {
        popup = sharedialog;
        adapter = shareadapter;
    }
}
