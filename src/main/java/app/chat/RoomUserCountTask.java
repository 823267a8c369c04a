/*
 * Delivers a polled room user count to the manager's listener as its absolute value.
 */
package app.chat;

class RoomUserCountTask implements Runnable {
    final ChatManager manager;
    final int userCount;
    RoomUserCountTask(ChatManager chatManager, int userCount) {
        this.manager = chatManager;
        this.userCount = userCount;
    }

    @Override
    public void run() {
        manager.listener.onRoomUserCount(Math.abs(userCount));
    }
}
