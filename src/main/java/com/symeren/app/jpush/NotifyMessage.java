/*
 * Holds the type and two IDs from a pushed notification. It is Serializable so MyReceiver can pass
 * it as an Intent extra. It is built either by parsing the JSON extra or from values given
 * directly. MessageType lists the type codes that MyReceiver dispatches on.
 */
package com.symeren.app.jpush;

import com.framework.common.utils.JsonUtils;
import com.framework.common.utils.StringUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class NotifyMessage implements Serializable {
    private static final long serialVersionUID = -3850963012617123259L;

    public int tp;
    public long c_id;
    public long id;
    
    public NotifyMessage(String extraString) {
        // A null or empty string leaves all fields at 0, and a type of 0 matches no MessageType
        // code.
        if (!StringUtils.isEmpty(extraString)) {
            JSONObject object = JsonUtils.parseJsonObject(extraString);
            parse(object);
        }
    }
    
    public NotifyMessage(int type, long cid, long articleId){
    	this.tp = type;
    	this.c_id = cid;
    	this.id = articleId;
    }
    
    public void parse(JSONObject object) {
        if (null != object) {
            // The three fields are read from the object through JsonUtils.
            this.tp = JsonUtils.getInt("", object);
            this.c_id = JsonUtils.getLong("", object);
            this.id = JsonUtils.getLong("", object);
        }
        return;
    }

    /**
     * Codes compared against tp in MyReceiver's switch. RECREATE and INFO open the same screen.
     */
    public static class MessageType {
        public static final int TYPE_INFO = 1;
        public static final int TYPE_VIDEO = 2;
        public static final int TYPE_RECREATE = 3;
        public static final int TYPE_INTERACT = 4;
    }
}
