/*
 * Integer result codes for local defaults and failures, token states, and the HTTP statuses 200
 * and 404.
 */
package network;

public class ResultCode {
    public static final int CODE_DEFAULT = 0;
    public static final int CODE_FAILURE = -1;
    public static final int CODE_NETWORK_ERROR = -9999;

    public static final int CODE_TOKEN_INVALID = 9000;
    public static final int CODE_TOKEN_EXPIRED = 9001;

    public static final int CODE_HTTP_OK = 200;
    public static final int CODE_NOT_FOUND = 404;
}
