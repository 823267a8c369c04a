// Stand-in for the UMS analytics SDK (no registry serves it): own code written from its callers in this app.
package com.wbtech.ums;

/**
 * Stand-in for the UMS analytics SDK's server answer: code 0 is success, msg tells why not.
 */
class ResponseResult {
    private final int code;
    private final String msg;

    ResponseResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    int getCode() {
        return code;
    }

    String getMsg() {
        return msg;
    }
}
