/*
 * Keeps one system connectivity receiver alive through a static reference count and fans each
 * broadcast out to a static list of app receivers. register() and unregister() must be called in
 * pairs; init, destroy and release only forward to them. Adding app receivers does not touch the
 * count, so a receiver added while no system receiver exists hears nothing until register() runs.
 */
package com.caltetia.yaya.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.caltetia.yaya.YaYaApliction;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网络变化接收器：one connectivity receiver for the whole app, registered with the application
 * context while any screen holds it (init/register ... destroy/unregister/release), which hands
 * each change on to the receivers added with register(BroadcastReceiver).
 */
public class NetworkChangedReceive extends BroadcastReceiver {
	private static NetworkChangedReceive instance;
	// init/register calls not yet matched by destroy/unregister/release
	private static int holders;
	private static final List<BroadcastReceiver> receivers = new CopyOnWriteArrayList<BroadcastReceiver>();

	/**
	 * 初始化网络变化接收器
	 */
	public static void init() {
		register();
	}

	public static void destroy() {
		unregister();
	}

	public static void release() {
		unregister();
	}

	public static synchronized void register() {
		// The count rises even when the application context is null; the system receiver is then
		// created by a later register() call.
		holders++;
		if (instance == null) {
			Context context = YaYaApliction.getInstance();
			if (context != null) {
				instance = new NetworkChangedReceive();
				context.registerReceiver(instance, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
			}
		}
	}

	public static synchronized void unregister() {
		// Clamped at zero so extra unregister calls never drive the count negative. Example: two
		// screens register (holders 2); one unregisters (1) and the system receiver stays until
		// the second one does.
		if (holders > 0) {
			holders--;
		}
		if (holders == 0 && instance != null) {
			try {
				// unregisterReceiver throws IllegalArgumentException for a receiver that isn't
				// registered; the catch stops that from escaping, and instance is cleared either
				// way.
				YaYaApliction.getInstance().unregisterReceiver(instance);
			} catch (Exception e) {
				e.printStackTrace();
			}
			instance = null;
		}
	}

	/**
	 * Adds a receiver that gets every connectivity change; adding it twice has no effect.
	 */
	public static void register(BroadcastReceiver receiver) {
		if (receiver != null && !receivers.contains(receiver)) {
			receivers.add(receiver);
		}
	}

	public static void unregister(BroadcastReceiver receiver) {
		receivers.remove(receiver);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The copy-on-write list lets receivers add or remove themselves during dispatch without a
		// ConcurrentModificationException.
		for (BroadcastReceiver receiver : receivers) {
			receiver.onReceive(context, intent);
		}
	}
}
