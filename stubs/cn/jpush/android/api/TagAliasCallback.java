// Stand-in for the JPush push SDK (no registry serves it): own code written from its callers in this app.
package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for the push SDK's answer to setAlias / setTags (see JPushInterface): code 0 means
 * set, with the alias and tags now kept.
 */
public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
