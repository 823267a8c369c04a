// Stand-in for the JPush push SDK (no registry serves it): own code written from its callers in this app.
package cn.jpush.net.action;

/**
 * Stand-in for the push SDK's request to the push server: each action builds the packet that
 * carries it.
 */
public abstract class PushAction {
    abstract PushPacket buildPacket(long remoteRid, String addrId);
}
