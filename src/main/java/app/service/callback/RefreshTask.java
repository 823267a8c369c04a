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
	 * Only restarts the cache callback; it fetches nothing itself.
	 */
	@Override
	public void run() {
		context.cacheCallback.onStart();
	}

}
