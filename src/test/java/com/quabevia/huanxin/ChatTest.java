/*
 * Tests the customer-service chat end to end on the app's real screens. A test logs in, opens the
 * chat from the Orders or Me tab, and checks what the app recorded: BackendServer calls,
 * EMChatManager state, the messages, the activities asked for, and toasts. The main looper is
 * paused, so each step waits through the base class helpers until the app asks for the next
 * activity, then starts it. Before every test EMChatManager is reset.
 */
package com.quabevia.huanxin;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.quabevia.huanxin.activtiy.ChatActivity;
import com.quabevia.huanxin.activtiy.ChatLoginActivity;
import com.quabevia.huanxin.activtiy.SqueezeLoginActivity;
import com.quabevia.jiazheng.AppTestBase;
import com.quabevia.jiazheng.IndexActivity;
import com.quabevia.jiazheng.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat with customer service: from Orders and from Me, signed out elsewhere, no network, a failed login. */
public class ChatTest extends AppTestBase {

    /**
     * User id that the chat screen is opened with, and the key of the conversation the sent
     * messages land in.
     */
    private static final String SERVICE = "njbkf";

    @Before
    public void resetChat() {
        // Clears the chat login and conversations, so messages and sign-ins from one test do not
        // show in the next.
        EMChatManager.reset();
    }

    @Test
    public void ordersCustomerServiceLogsInToTheChatAndSendsATypedMessage() {
        logIn(DEMO);
        ChatActivity chat = openChatFromOrders();
        // The chat login must send the uuid that logIn stored for the demo user.
        assertEquals(BackendServer.uuid(DEMO), BackendServer.lastParams("/chatLogin").get("uuid"));
        // The chat user name is the app mobile with the prefix jz.
        assertEquals("jz" + DEMO, EMChatManager.getInstance().getCurrentUser());
        assertEquals(SERVICE, chat.getIntent().getStringExtra("userId"));

        send(chat, "你好，我想预约保洁");
        List<EMMessage> sent = EMChatManager.getInstance().getConversation(SERVICE).getAllMessages();
        // Exactly one message, which rules out a duplicate send from the click.
        assertEquals(1, sent.size());
        assertEquals("jz" + DEMO, sent.get(0).getFrom());
        // The input must be cleared once the message has gone.
        assertEquals("", ((EditText) chat.findViewById(R.id.chat_input)).getText().toString());
    }

    @Test
    public void meOnlineServiceReopensTheSignedInChatWithItsConversation() {
        logIn(DEMO);
        IndexActivity index = openHome("北京市");
        index.findViewById(R.id.tab_person).performClick();
        View online = index.findViewById(R.id.line_costmoer_layout);
        online.performClick();
        // The first click runs the full chat login through ChatLoginActivity.
        ChatActivity chat = chatOpens(startNextWhenAsked(ChatLoginActivity.class));
        send(chat, "在吗");
        chat.finish();

        // signed in to the chat already: the chat opens at once, without asking the backend again
        online.performClick();
        // On the second click the chat is already signed in, so ChatLoginActivity finishes at once
        // and asks for ChatActivity itself.
        assertTrue(startNextWhenAsked(ChatLoginActivity.class).isFinishing());
        final ChatActivity again = startNextWhenAsked(ChatActivity.class);
        // Counts the recorded backend calls: /chatLogin must appear once, from the first opening.
        assertEquals(1, Collections.frequency(BackendServer.calls(), "/chatLogin"));
        waitUntil("the earlier message", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The reopened chat has to load the earlier conversation, so the message sent
                // before must be listed.
                return visibleTexts(again.findViewById(R.id.chat_list)).contains("在吗");
            }
        });
    }

    @Test
    public void signedInElsewhereOpensSqueezeLoginWhichClosesTheChat() {
        logIn(DEMO);
        ChatActivity chat = openChatFromOrders();
        // a plain connection drop is no sign-out
        EMChatManager.reportDisconnected(-1003);
        // Gives the app time to react. The assertion after it checks that the -1003 report started
        // nothing.
        settle(200);
        assertFalse(started().contains(SqueezeLoginActivity.class.getName()));

        // Unlike -1003, this code must make the app ask for SqueezeLoginActivity.
        EMChatManager.reportDisconnected(-1014);
        SqueezeLoginActivity squeeze = startNextWhenAsked(SqueezeLoginActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(dialog.getWindow().getDecorView()).contains("你的账号已在其它设备登录"));
        // The chat must already be signed out while the dialog is showing.
        assertFalse(ChatManager.getInstance().isLoggedIn());
        clickText(dialog.getWindow().getDecorView(), "确定");
        // Confirming the dialog closes both the chat and SqueezeLoginActivity.
        assertTrue(chat.isFinishing());
        assertTrue(squeeze.isFinishing());
    }

    @Test
    public void withoutNetworkTheChatLoginClosesAtOnce() {
        logIn(DEMO);
        IndexActivity index = openHome("北京市");
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the test takes the device offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        index.findViewById(R.id.tab_order).performClick();
        index.orderFragment.getView().findViewById(R.id.customer).performClick();

        ChatLoginActivity login = startNextWhenAsked(ChatLoginActivity.class);
        assertTrue(login.isFinishing());
        assertEquals("网络不可用，请检查网络", ShadowToast.getTextOfLatestToast());
        // Waits long enough for a late request; none may reach /chatLogin.
        settle(300);
        assertFalse(BackendServer.calls().contains("/chatLogin"));
        assertFalse(started().contains(ChatActivity.class.getName()));
    }

    @Test
    public void aFailedChatLoginShowsWhyAndOpensNoChat() {
        // not logged in to the app: the backend gives no chat user
        IndexActivity index = openHome("北京市");
        index.findViewById(R.id.tab_order).performClick();
        View customer = index.orderFragment.getView().findViewById(R.id.customer);
        customer.performClick();
        // Without logIn there is no stored login state for the chat login to use.
        loginFails(startNextWhenAsked(ChatLoginActivity.class), "请先登录后再联系客服");

        // the chat refuses the sign-in
        logIn(DEMO);
        // Makes the next chat sign-in fail. The expected toast joins 登录失败, the message and ":202".
        EMChatManager.setNextLoginError(202, "用户名或密码错误");
        customer.performClick();
        loginFails(startNextWhenAsked(ChatLoginActivity.class), "登录失败用户名或密码错误:202");
    }

    private static ChatActivity openChatFromOrders() {
        IndexActivity index = openHome("北京市");
        index.findViewById(R.id.tab_order).performClick();
        index.orderFragment.getView().findViewById(R.id.customer).performClick();
        // Clicks the customer button on the Orders tab and returns the chat that the successful
        // login opens.
        return chatOpens(startNextWhenAsked(ChatLoginActivity.class));
    }

    /** Waits for the chat login to finish and returns the chat screen it opened. */
    private static ChatActivity chatOpens(final ChatLoginActivity login) {
        waitUntil("the chat login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        // Fails unless ChatLoginActivity asked for ChatActivity on its way out.
        return startNextWhenAsked(ChatActivity.class);
    }

    private static void loginFails(final ChatLoginActivity login, String toast) {
        waitUntil("the failed chat login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        // Lets the looper run briefly, so any toast or activity request posted after finishing is
        // in place before the checks.
        settle(100);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // A failed login must leave the chat signed out.
        assertFalse(EMChat.getInstance().isLoggedIn());
        assertFalse(started().contains(ChatActivity.class.getName()));
    }

    /** The classes of the activities the app asked for since the last look. */
    private static List<String> started() {
        List<String> names = new ArrayList<String>();
        Intent intent;
        // Takes every queued intent, so each later call sees only activities asked for since. An
        // intent without a component adds null.
        while ((intent = application().getNextStartedActivity()) != null) {
            names.add(intent.getComponent() == null ? null : intent.getComponent().getClassName());
        }
        return names;
    }

    private static ShadowApplication application() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /** Types the text, sends it, and waits until the list shows it as sent. */
    private static void send(ChatActivity chat, final String text) {
        ((EditText) chat.findViewById(R.id.chat_input)).setText(text);
        chat.findViewById(R.id.chat_send).performClick();
        final View list = chat.findViewById(R.id.chat_list);
        waitUntil("the sent message", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> texts = visibleTexts(list);
                // Besides its own text, the list must also show 我 before the wait ends.
                return texts.contains(text) && texts.contains("我");
            }
        });
    }
}
