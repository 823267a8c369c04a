/*
 * Runs on the main handler. Before init it runs the full init. Afterwards it logs in again when
 * the API exists, or recreates the API.
 */
package app.chat;

class InitCheckTask implements Runnable {
    final InitStartTask initStartTask;
    InitCheckTask(InitStartTask i) {
        initStartTask = i;
    }

    @Override
    public void run() {
        if (!initStartTask.manager.initialized)
            initStartTask.manager.init(initStartTask.context);
        else {
            if (null != initStartTask.manager.chatApi)
                initStartTask.manager.loginUser();
            else
                initStartTask.manager.createApi();
        }
    }
}
