// Stand-in for the JPush push SDK (no registry serves it): own code written from its callers in this app.
package cn.jpush.proto.message;

import com.google.protobuf.jpush.ByteString;

/**
 * Stand-in for the push SDK's builder of SetAliasTagsRequest.
 */
public class SetAliasTagsRequestBuilder {
    private long sequence;
    private ByteString alias;
    private ByteString tags;

    public SetAliasTagsRequestBuilder setSequence(long sequence) {
        this.sequence = sequence;
        return this;
    }

    public SetAliasTagsRequestBuilder setAlias(ByteString alias) {
        this.alias = alias;
        return this;
    }

    public SetAliasTagsRequestBuilder setTags(ByteString tags) {
        this.tags = tags;
        return this;
    }

    public SetAliasTagsRequest build() {
        return new SetAliasTagsRequest(sequence, alias, tags);
    }
}
