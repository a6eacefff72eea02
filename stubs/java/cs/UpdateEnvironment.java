// Stand-in for the 360 app store update library's environment (imported as the top-level package
// "cs" by CheckUpdateService): set up once per process with the app's context; it makes the
// notification channel of the library's notifications and names their ids.
package cs;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public final class UpdateEnvironment {

    public static final String CHANNEL_ID = "appstore_update";
    public static final int NOTIFICATION_UPDATE = 360001;
    public static final int NOTIFICATION_DOWNLOAD = 360002;

    private static final UpdateEnvironment INSTANCE = new UpdateEnvironment();

    private Context context;

    private UpdateEnvironment() {
    }

    public static UpdateEnvironment getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (this.context != null) {
            return;
        }
        this.context = context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager =
                    (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "应用更新",
                    NotificationManager.IMPORTANCE_LOW));
        }
    }
}
