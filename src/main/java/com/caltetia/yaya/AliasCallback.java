/*
 * Receives the push SDK's result for an alias set by YaYaApliction.setPushAlias and takes no
 * action on it.
 */
package com.caltetia.yaya;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class AliasCallback implements TagAliasCallback {
    final YaYaApliction app;

    AliasCallback(YaYaApliction yaYaApliction) {
        app = yaYaApliction;
    }

    @Override
    public void gotResult(int i, String s, Set<String> set) {
    }
}
