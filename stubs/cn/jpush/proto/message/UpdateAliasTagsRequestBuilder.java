// Stand-in for the JPush push SDK (no registry serves it): own code written from its callers in this app.
package cn.jpush.proto.message;

import com.google.protobuf.jpush.ByteString;

/**
 * Stand-in for the push SDK's builder of UpdateAliasTagsRequest.
 */
public class UpdateAliasTagsRequestBuilder {
    private long sequence;
    private ByteString alias;
    private ByteString tags;

    public UpdateAliasTagsRequestBuilder setSequence(long sequence) {
        this.sequence = sequence;
        return this;
    }

    public UpdateAliasTagsRequestBuilder setAlias(ByteString alias) {
        this.alias = alias;
        return this;
    }

    public UpdateAliasTagsRequestBuilder setTags(ByteString tags) {
        this.tags = tags;
        return this;
    }

    public UpdateAliasTagsRequest build() {
        return new UpdateAliasTagsRequest(sequence, alias, tags);
    }
}
