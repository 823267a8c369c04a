// Stand-in for the JPush push SDK (no registry serves it): own code written from its callers in this app.
package cn.jpush.proto.message;

import com.google.protobuf.jpush.ByteString;

/**
 * Stand-in for the push SDK's SetAliasTags request message: a sequence number, the alias and the tags.
 */
public class SetAliasTagsRequest {
    final long sequence;
    final ByteString alias;
    final ByteString tags;

    SetAliasTagsRequest(long sequence, ByteString alias, ByteString tags) {
        this.sequence = sequence;
        this.alias = alias;
        this.tags = tags;
    }

    public static SetAliasTagsRequestBuilder newBuilder() {
        return new SetAliasTagsRequestBuilder();
    }
}
