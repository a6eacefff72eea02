// Stand-in for the 360 app store update library: the base of its service, an IntentService whose
// worker thread carries the given name and handles one intent at a time.
package com.qihoo.appstore.updatelib;

import android.app.IntentService;

public abstract class NamedIntentService extends IntentService {

    public NamedIntentService(String name) {
        super(name);
    }
}
