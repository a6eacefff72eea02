/*
 * Tests Me › More's message centre and feedback screen against BackendServer. The message test
 * marks an unpaid housekeeping order finished, then checks that its completion message appears and
 * opens MessageDetailActivity, while the welcome message opens nothing. The feedback test checks
 * that whitespace-only text is refused with nothing stored, and that real text updates the
 * remaining-character count, is stored and closes the screen.
 */
package com.quabevia.jiazheng.person;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quabevia.jiazheng.AppTestBase;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.more.MoreInfoActivity;
import com.quabevia.jiazheng.more.SuggestionReturnActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Me › More › message centre, and Me › More › feedback. */
public class MessageFeedbackTest extends AppTestBase {

    @Test
    public void theMessagesForTheUserAndOneOpened() {
        logIn(DEMO);
        // the unpaid housekeeping order is served: the stand-in tells the user, and that message may be opened
        String sn = null;
        // The loop keeps the last unpaid order of kind "house". sn stays null if the demo user has
        // none.
        for (String order : BackendServer.orders(DEMO)) {
            if ("house".equals(BackendServer.orderKind(order)) && BackendServer.orderState(order) == 0) {
                sn = order;
            }
        }
        BackendServer.finish(sn);
        MoreInfoActivity more = openMore();
        more.findViewById(R.id.message_center_layout).performClick();
        MessageCenterActivity centre = startNext(MessageCenterActivity.class);
        final ListView list = (ListView) centre.findViewById(R.id.listview_message);
        // The expected message embeds the order number, so the wait only ends once the server has
        // produced the message for this very order.
        final String done = "您的订单" + sn + "已完成服务，欢迎评价。";
        waitUntil("the messages", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(list).contains(done);
            }
        });
        assertTrue(visibleTexts(list).contains("欢迎加入，新用户优惠券已放入您的账户。"));

        int welcome = shownRowPosition(list, "欢迎加入，新用户优惠券已放入您的账户。");
        // Clicking the welcome message must start no activity.
        list.performItemClick(list.getChildAt(welcome), welcome, list.getAdapter().getItemId(welcome));
        assertNull(shadowOf(centre).getNextStartedActivity());
        int row = shownRowPosition(list, done);
        list.performItemClick(list.getChildAt(row), row, list.getAdapter().getItemId(row));
        MessageDetailActivity detail = startNext(MessageDetailActivity.class);
        assertEquals(done, ((TextView) detail.findViewById(R.id.message_content)).getText().toString());
    }

    @Test
    public void feedbackIsSentAndKeptButNotEmptyText() {
        logIn(DEMO);
        MoreInfoActivity more = openMore();
        more.findViewById(R.id.layout_more_info_suggestion_return).performClick();
        final SuggestionReturnActivity feedback = startNext(SuggestionReturnActivity.class);
        EditText content = (EditText) feedback.findViewById(R.id.et_suggestion_return_content);

        // Text made only of spaces counts as empty and is refused with a toast.
        content.setText("   ");
        feedback.findViewById(R.id.tv_suggestion_return_commit).performClick();
        assertEquals("意见不能为空", ShadowToast.getTextOfLatestToast());
        // settle(300) gives any request time to arrive, so the empty feedback list proves nothing
        // was sent rather than not yet sent.
        settle(300);
        assertEquals(Collections.<String>emptyList(), BackendServer.feedback());
        assertFalse(feedback.isFinishing());

        content.setText("阿姨很准时，希望能增加晚上的时段");
        // The limit counts down from 200: the feedback text is 16 characters, leaving 184.
        assertEquals("还可输入184字", ((TextView) feedback.findViewById(R.id.tv_suggestion_return_limit)).getText().toString());
        feedback.findViewById(R.id.tv_suggestion_return_commit).performClick();
        // Sending happens asynchronously, and the screen finishes only after the server accepts
        // the text.
        waitUntil("the feedback to be sent", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return feedback.isFinishing();
            }
        });
        assertEquals("感谢您的反馈，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("阿姨很准时，希望能增加晚上的时段"), BackendServer.feedback());
    }
}
