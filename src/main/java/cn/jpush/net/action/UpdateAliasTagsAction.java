/*
 * Builds an update-alias-and-tags request in the same way as SetAliasTagsAction, but wraps it with
 * the constants 7 and 1. The sequence is always set, and a null alias or tags is left out of the
 * payload.
 */
package cn.jpush.net.action;

import cn.jpush.proto.message.UpdateAliasTagsRequest;
import cn.jpush.proto.message.UpdateAliasTagsRequestBuilder;

public class UpdateAliasTagsAction extends PushAction {
	@ActionField long sequence;
	@ActionField String alias;
	@ActionField String tags;
	
	@Override
	final PushPacket buildPacket(long remoteRid, String addrId) {
		UpdateAliasTagsRequestBuilder payLoadBuilder = UpdateAliasTagsRequest.newBuilder().setSequence(sequence);
		if (null != alias) {
			payLoadBuilder.setAlias(com.google.protobuf.jpush.ByteString.copyFromUtf8(alias));
		}
		if (null != tags) {
			payLoadBuilder.setTags(com.google.protobuf.jpush.ByteString.copyFromUtf8(tags));
		}
		
		return new PushPacket(7,
				1, remoteRid, addrId, payLoadBuilder.build());
	}
}
