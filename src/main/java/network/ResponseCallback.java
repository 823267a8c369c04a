package network;

/**
 * Called through HttpRequest.notifyResult and HttpRequest.cancel.
 */
public interface ResponseCallback {

	public abstract void onResult(HttpResponse2 response);

	public abstract void cancel();

}
