package app.service.callback;

/**
 * 刷新任务
 */
class RefreshTask implements Runnable {
	final GenericParseCallback context;

	RefreshTask(GenericParseCallback context) {
		this.context = context;
	}

	/**
	 * Only tells the cache callback that the request ended; it fetches nothing itself.
	 */
	@Override
	public void run() {
		context.cacheCallback.onFinished();
	}

}
