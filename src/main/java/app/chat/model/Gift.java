/*
 * Pairs a gift item from the chat SDK with an int selection flag for the gift grid; the flag
 * starts at 0, so a new Gift is unselected.
 */
package app.chat.model;

import com.prinodor.chat.sdk.gift.protocol.QueryItemInfo;

/**
 * 礼物：a gift item of the chat SDK and whether it is selected (1) in the gift grid.
 */
public class Gift {
    private QueryItemInfo queryItemInfo;
    private int checked;

    public QueryItemInfo getQueryItemInfo() {
        return queryItemInfo;
    }

    public void setQueryItemInfo(QueryItemInfo queryItemInfo) {
        this.queryItemInfo = queryItemInfo;
    }

    public int isChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }
}
