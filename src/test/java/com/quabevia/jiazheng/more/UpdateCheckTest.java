package com.quabevia.jiazheng.more;

import android.content.Intent;
import android.widget.TextView;

import com.qihoo.appstore.updatelib.CheckUpdateService;
import com.qihoo.appstore.updatelib.UpdateServerClient;
import com.quabevia.jiazheng.AppTestBase;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.update.UpdateVersionActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Me › More › check for update: the store's update library is asked, and its answer is shown. */
public class UpdateCheckTest extends AppTestBase {

    /**
     * The offer is held statically by the update client, so it is cleared after each test to keep
     * it out of the others.
     */
    @After
    public void offerNothing() {
        UpdateServerClient.clearOffer();
    }

    @Test
    public void theCheckShowsWhatTheStoreAnswers() {
        final MoreInfoActivity more = openMore();
        assertEquals("4.8.7", ((TextView) more.findViewById(R.id.version_name)).getText().toString());

        // the store knows no newer version
        more.findViewById(R.id.inspect_update_version).performClick();
        // The app only starts the service. Robolectric does not run started services by itself, so
        // runCheck runs it.
        runCheck();
        waitUntil("the answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertNull(shadowOf(more).getNextStartedActivity());

        // a newer version is offered: the update prompt shows its notes and opens its package
        UpdateServerClient.offerVersion(488, "4.8.8", "http://127.0.0.1/download/app-4.8.8.apk", "新增洗衣服务，修复已知问题");
        more.findViewById(R.id.inspect_update_version).performClick();
        runCheck();
        // The prompt is awaited because the answer arrives asynchronously.
        UpdateVersionActivity prompt = startNextWhenAsked(UpdateVersionActivity.class);
        assertEquals("新增洗衣服务，修复已知问题", ((TextView) prompt.findViewById(R.id.txt_msg_name)).getText().toString());
        prompt.findViewById(R.id.btn_pos).performClick();
        Intent download = shadowOf(prompt).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1/download/app-4.8.8.apk", download.getDataString());
    }

    /** Runs the library's service on the check the app asked for, as the system would. */
    private static void runCheck() {
        Intent check = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CheckUpdateService.class.getName(), check.getComponent().getClassName());
        // Cleared so a later check reads its own service intent, not a leftover one.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        // Flags 0, start id 1: a single start, as the system would deliver it.
        Robolectric.buildService(CheckUpdateService.class, check).create().startCommand(0, 1);
    }
}
