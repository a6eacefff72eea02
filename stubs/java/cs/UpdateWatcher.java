// Stand-in for the 360 app store update library's install watcher (imported as the top-level
// package "cs" by CheckUpdateService): while started, it watches packages being added or replaced,
// and when the app itself has been updated it takes the library's update and download
// notifications away.
package cs;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

public class UpdateWatcher {

    private final Context context;
    private BroadcastReceiver receiver;

    public UpdateWatcher(Context context) {
        this.context = context;
    }

    public void start() {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                Uri data = intent.getData();
                if (data != null && context.getPackageName().equals(data.getSchemeSpecificPart())) {
                    NotificationManager manager =
                            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    manager.cancel(UpdateEnvironment.NOTIFICATION_UPDATE);
                    manager.cancel(UpdateEnvironment.NOTIFICATION_DOWNLOAD);
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");
        context.registerReceiver(receiver, filter);
    }

    public void stop() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
