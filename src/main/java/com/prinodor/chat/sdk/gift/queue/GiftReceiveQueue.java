/*
 * Buffers incoming gift notifications in a priority blocking queue that an executor can drain.
 * enqueue adds to the queue while it exists and is not over its size limit; stop shuts the
 * executor down, empties the queue and nulls the queue, executor and static instance.
 */
package com.prinodor.chat.sdk.gift.queue;

import com.prinodor.chat.sdk.interfaces.logic.model.UserGiveGiftNotify;
import com.prinodor.chat.sdk.log.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;

/***
 * 
 * @功能： 接收礼物包的队列
 * 
 */
public class GiftReceiveQueue {
	private static final String TAG = GiftReceiveQueue.class.getSimpleName();

	public PriorityBlockingQueue<UserGiveGiftNotify> queue;

	public static Boolean paused = false;

	public static Boolean enabled = true;

	private ExecutorService executor;

	private Boolean running;

	private static GiftReceiveQueue instance;

	/***
	 * 
	 *  添加消息到队列
	 * @param obj
	 */
	public void enqueue(UserGiveGiftNotify obj) {
		try {
			// After stop() the queue is null, so enqueue silently drops everything.
			if (queue != null) {
				Logger.info(TAG, "添加礼物到队列");
				// Offers only while the queue holds 100 or fewer items; later notifications are
				// dropped rather than growing the queue without bound.
				if (queue.size() <= 100) {
					queue.offer(obj);
				}
			}
		} catch (Exception exception) {

			exception.printStackTrace();
		}
	}

	public void stop() {
		this.running = false;
		if (executor != null) {
			// shutdownNow interrupts tasks that are still running, not only queued ones.
			executor.shutdownNow();
		}

		if (queue != null) {
			queue.clear();
		}

		executor = null;
		queue = null;

		instance = null;

	}

}
