/*
 * Item-click handler for a ShareDialog list. It looks up the ShareItem at the clicked position in
 * the given adapter, asks the dialog to share to that item's type, then dismisses the dialog. Both
 * references are fixed at construction.
 */
package com.caltetia.yaya.module.common;

import android.view.View;
import android.widget.AdapterView;

class HorizontalPopupItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // Same contract as PopupItemClickListener: the item is looked up by the clicked position
        // in the given adapter.
        ShareDialog.ShareItem shareitem = adapter.getItem(i);
        popup.shareTo(shareitem.type);
        // Closing comes after sharing, so shareTo always sees the dialog still open.
        popup.dismiss();
    }

    final ShareDialog.ShareAdapter adapter;
    final ShareDialog popup;

    HorizontalPopupItemClickListener(ShareDialog sharedialog, ShareDialog.ShareAdapter shareadapter)
    {
        popup = sharedialog;
        adapter = shareadapter;
    }
}
