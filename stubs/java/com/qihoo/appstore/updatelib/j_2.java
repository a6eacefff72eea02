// Stand-in for the 360 app store update library's text helper (its own obfuscated name): the
// app's string resource of the given name, formatted with the arguments. The names are plain
// resource names in the callers; the strings are in res/values.
package com.qihoo.appstore.updatelib;

import android.content.Context;

final class j_2 {

    private j_2() {
    }

    static String a(Context context, String name, Object... args) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        if (id == 0) {
            return name;
        }
        return args.length == 0 ? context.getString(id) : context.getString(id, args);
    }
}
