// Stand-in for the JPush push SDK: the push service's record of this device's alias and tags. It
// keeps the alias (an empty alias clears it) and, when given, the tags, and answers success
// through the TagAliasCallback asynchronously on the main looper.
//
// Test hook: getAlias() gives the alias last set.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class JPushInterface {

    private static String alias = "";
    private static Set<String> tags = Collections.emptySet();

    private JPushInterface() {
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
        setAliasAndTags(context, alias, tags, null);
    }

    /** A null alias or null tags leave that part as it was. */
    public static void setAliasAndTags(Context context, String newAlias, Set<String> newTags,
                                       final TagAliasCallback callback) {
        synchronized (JPushInterface.class) {
            if (newAlias != null) {
                alias = newAlias;
            }
            if (newTags != null) {
                tags = Collections.unmodifiableSet(new LinkedHashSet<String>(newTags));
            }
        }
        if (callback != null) {
            final String answeredAlias = getAlias();
            final Set<String> answeredTags = getTags();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, answeredAlias, answeredTags);
                }
            });
        }
    }

    /** Test hook: the alias last set ("" when none). */
    public static synchronized String getAlias() {
        return alias;
    }

    /** The tags last set. */
    private static synchronized Set<String> getTags() {
        return tags;
    }
}
