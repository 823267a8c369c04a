package network;

/**
 * Called through HttpRequest.prepare, HttpRequest.notifyResult and HttpRequest.cancel.
 */
public interface ResponseCallback {

	/** Called on the worker thread before the request is sent (HttpRequest.prepare). */
	public default void onStart() {
	}

	public abstract void onResponse(HttpResponse response);

	public default void onCancelled() {
	}

}
