// Stand-in for the JPush push SDK (no registry serves it): own code written from its callers in this app.
package cn.jpush.net.action;

/**
 * Stand-in for the push SDK's packet: command, version, request id, the sender's address id and
 * the request it carries.
 */
public class PushPacket {
    final int command;
    final int version;
    final long rid;
    final String addrId;
    final Object body;

    public PushPacket(int command, int version, long rid, String addrId, Object body) {
        this.command = command;
        this.version = version;
        this.rid = rid;
        this.addrId = addrId;
        this.body = body;
    }
}
