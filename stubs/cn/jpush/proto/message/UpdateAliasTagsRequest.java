// Stand-in for the JPush push SDK (no registry serves it): own code written from its callers in this app.
package cn.jpush.proto.message;

import com.google.protobuf.jpush.ByteString;

/**
 * Stand-in for the push SDK's UpdateAliasTags request message: a sequence number, the alias and the tags.
 */
public class UpdateAliasTagsRequest {
    final long sequence;
    final ByteString alias;
    final ByteString tags;

    UpdateAliasTagsRequest(long sequence, ByteString alias, ByteString tags) {
        this.sequence = sequence;
        this.alias = alias;
        this.tags = tags;
    }

    public static UpdateAliasTagsRequestBuilder newBuilder() {
        return new UpdateAliasTagsRequestBuilder();
    }
}
