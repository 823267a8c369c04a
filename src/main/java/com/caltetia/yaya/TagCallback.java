/*
 * Receives the push SDK's result for the tag set sent by YaYaApliction.setPushTags and takes no
 * action on it.
 */
package com.caltetia.yaya;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class TagCallback implements TagAliasCallback {
    final YaYaApliction app;

    TagCallback(YaYaApliction yaYaApliction) {
        app = yaYaApliction;
    }

    @Override
    public void gotResult(int i, String s, Set<String> set) {
    }
}
