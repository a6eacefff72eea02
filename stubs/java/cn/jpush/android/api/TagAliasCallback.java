// Stand-in for the JPush push SDK: the answer to setting the device's alias and tags (code 0 for
// success).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
