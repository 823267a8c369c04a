/*
 * Runs one CacheLoader.load call on its own thread, reporting onStart and then the loaded result
 * to the callback; with a null callback nothing is loaded.
 */
package app.image;

class CacheLoadThread extends Thread {
	final CacheLoader loader;
	final String key;
	final int page;
	final String path;
	final CacheLoader.LoadCallback callback;

	CacheLoadThread(CacheLoader loader, CacheLoader.LoadCallback callback, String key, int page, String path) {
		this.loader = loader;
		this.callback = callback;
		this.key = key;
		this.page = page;
		this.path = path;
	}

	@Override
	public void run() {
		if (callback != null) {
			callback.onStart();
			callback.onLoaded(loader.load(key, page, path));
		}
	}
}
