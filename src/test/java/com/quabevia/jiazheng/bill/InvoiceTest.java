/*
 * Drives the invoice screens under More with Robolectric against the in-process BackendServer:
 * adding and picking a saved title, submitting an invoice, and the refusals. Each test logs in as
 * DEMO, opens the bill form through openBills, types into fields and clicks views, and waits with
 * waitUntil for results that come back asynchronously. Activity results are not delivered by
 * themselves, so each finished child's result code and intent are passed to its parent with
 * receiveResult before the parent is checked. The private helpers fill the receiver, pick a fixed
 * area on the wheel dialog, wait for the limit text and read a TextView's text.
 */
package com.quabevia.jiazheng.bill;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quabevia.jiazheng.AppTestBase;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.more.MoreInfoActivity;
import com.quabevia.jiazheng.wheel_dialog.widget.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Me › More › bills: the amount that may be invoiced, the titles, the receiver, submit, the history. */
public class InvoiceTest extends AppTestBase {

    /**
     * Adds a title from the empty list and picks it, then checks that the form takes its fields
     * and that a newly opened form starts with the same receiver.
     */
    @Test
    public void aTitleAddedAndPickedFillsTheFormAndIsTheNextDefault() {
        logIn(DEMO);
        MoreInfoActivity more = openMore();
        EditBillActivity edit = openBills(more);

        // none yet: add one, its area picked from the wheels
        edit.findViewById(R.id.layout_edit_bill_init).performClick();
        // startNext returns the activity the click started, typed as asked, so the test can reach
        // its views.
        final PreBillInfoActivity titles = startNext(PreBillInfoActivity.class);
        // The list comes from the server, so the empty-state text is awaited rather than read at
        // once.
        waitUntil("the empty title list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(titles.findViewById(R.id.layout_no_data)).contains("还么有预设发票信息");
            }
        });
        titles.findViewById(R.id.tv_pre_bill_add).performClick();
        final AddPreBillInfoActivity add = startNext(AddPreBillInfoActivity.class);
        type(add, R.id.et_add_pre_bill_title, "北京示例科技有限公司");
        type(add, R.id.number_ed, "91110105MA0000000X");
        type(add, R.id.blank_name, "招商银行");
        type(add, R.id.blank_no, "6225880000000000");
        type(add, R.id.et_add_pre_bill_name, "张先生");
        type(add, R.id.et_add_pre_bill_mobile, "13800138000");
        type(add, R.id.et_add_pre_bill_street, "裕华路1号");
        // pickArea sets province index 2 and third-wheel index 4, which the next assertion expects
        // to read as 河北省 石家庄市 裕华区.
        pickArea(add, R.id.et_add_pre_bill_district);
        assertEquals("河北省 石家庄市 裕华区", value(add, R.id.et_add_pre_bill_district));
        add.findViewById(R.id.tv_add_pre_bill_save).performClick();
        // The add screen finishes only after the save answer, so its finishing is the sign the
        // save came back; the success toast is checked after it.
        waitUntil("the saved title", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return add.isFinishing();
            }
        });
        assertEquals("添加预设发票成功", ShadowToast.getTextOfLatestToast());
        // The add screen's result code and intent are handed to the list by hand so that the list
        // reloads and shows the new title.
        shadowOf(titles).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        final ListView list = (ListView) titles.findViewById(R.id.pre_bill_listView);
        waitUntil("the new title in the list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(list).contains("北京示例科技有限公司");
            }
        });
        // The row index is an adapter position; subtracting getFirstVisiblePosition gives the
        // child among the laid-out views, e.g. row 3 with first visible 1 is child 2.
        int row = shownRowPosition(list, "北京示例科技有限公司");
        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, list.getAdapter().getItemId(row));
        // Picking a row closes the list at once, so this is asserted without waiting.
        assertTrue(titles.isFinishing());
        // The list's result carries the picked title to the form, which fills title, tax number,
        // receiver, area and street from it.
        shadowOf(edit).receiveResult(titles.getIntent(), shadowOf(titles).getResultCode(), shadowOf(titles).getResultIntent());
        assertEquals(Arrays.asList("北京示例科技有限公司", "91110105MA0000000X", "张先生", "河北省 石家庄市 裕华区", "裕华路1号"),
                Arrays.asList(value(edit, R.id.et_edit_bill_title), value(edit, R.id.number_ed),
                        value(edit, R.id.et_edit_bill_name), value(edit, R.id.tv_edit_bill_district),
                        value(edit, R.id.et_edit_bill_street)));

        // the form opened again starts with it as the receiver
        final EditBillActivity again = openBills(more);
        // The second form loads its default receiver from the server, so the name is awaited
        // before title and mobile are checked.
        waitUntil("the default receiver", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "张先生".equals(value(again, R.id.et_edit_bill_name));
            }
        });
        assertEquals("北京示例科技有限公司", value(again, R.id.et_edit_bill_title));
        assertEquals("13800138000", value(again, R.id.et_edit_bill_mobile));
    }

    /**
     * Submits 200 against a limit of 500 and expects the detail to show the invoice, the limit to
     * drop to 300, and the history to list it and open the same detail.
     */
    @Test
    public void anInvoiceSubmittedLowersTheLimitAndStandsInTheHistory() {
        logIn(DEMO);
        final EditBillActivity edit = openBills(openMore());
        // Waiting for ￥500 fixes the starting limit that the later ￥300 is measured against.
        waitForLimit(edit, "￥500");
        fillReceiver(edit);
        type(edit, R.id.et_edit_bill_money, "200");
        edit.findViewById(R.id.btn_edit_bill_ok).performClick();
        final BillDetailActivity detail = startNextWhenAsked(BillDetailActivity.class);
        // The amount fills in only once the detail has loaded, so the wait keys on ￥200 itself.
        waitUntil("the invoice's detail", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "￥200".equals(value(detail, R.id.tv_bill_detail_amount));
            }
        });
        // Collects every visible text in the window, so the checks hold wherever the title, status
        // and address appear; the address is the area joined directly to the street.
        List<String> shown = visibleTexts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("北京示例科技有限公司") && shown.contains("待开票")
                && shown.contains("河北省 石家庄市 裕华区裕华路1号"));
        detail.finish();
        // Passing the detail's result back makes the form reload its limit, which should now be
        // 500 minus 200.
        shadowOf(edit).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
        waitForLimit(edit, "￥300");

        edit.findViewById(R.id.tv_edit_bill_history).performClick();
        final BillInfoListActivity history = startNext(BillInfoListActivity.class);
        final ListView bills = (ListView) history.findViewById(R.id.bill_listView);
        waitUntil("the history", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(bills).contains("北京示例科技有限公司");
            }
        });
        int row = shownRowPosition(bills, "北京示例科技有限公司");
        bills.performItemClick(bills.getChildAt(row - bills.getFirstVisiblePosition()), row, bills.getAdapter().getItemId(row));
        final BillDetailActivity fromHistory = startNext(BillDetailActivity.class);
        waitUntil("the detail from the history", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "￥200".equals(value(fromHistory, R.id.tv_bill_detail_amount));
            }
        });
    }

    /**
     * Exactly one /submitInvoice call is expected: the 501 attempt, whose refusal is awaited like
     * an answer, while the empty title is refused at once with a toast and no call; an empty title
     * on the add screen is likewise refused.
     */
    @Test
    public void anAmountOverTheLimitOrAnEmptyTitleIsRefused() {
        logIn(DEMO);
        EditBillActivity edit = openBills(openMore());
        waitForLimit(edit, "￥500");
        fillReceiver(edit);

        type(edit, R.id.et_edit_bill_money, "501");
        edit.findViewById(R.id.btn_edit_bill_ok).performClick();
        // The 501 refusal is awaited rather than asserted at once, since it arrives
        // asynchronously.
        waitUntil("the refusal of 501", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "开票金额不能超过可开票金额500元".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        type(edit, R.id.et_edit_bill_money, "100");
        type(edit, R.id.et_edit_bill_title, "");
        edit.findViewById(R.id.btn_edit_bill_ok).performClick();
        assertEquals("请填写发票抬头", ShadowToast.getTextOfLatestToast());
        // Gives any pending request time to land before the count, so the check cannot pass just
        // because a call is still in flight.
        settle(300);
        assertEquals(1, count(BackendServer.calls(), "/submitInvoice"));

        // a title left empty is not saved either
        edit.findViewById(R.id.layout_edit_bill_init).performClick();
        PreBillInfoActivity titles = startNext(PreBillInfoActivity.class);
        titles.findViewById(R.id.tv_pre_bill_add).performClick();
        AddPreBillInfoActivity add = startNext(AddPreBillInfoActivity.class);
        type(add, R.id.et_add_pre_bill_name, "张先生");
        type(add, R.id.et_add_pre_bill_mobile, "13800138000");
        // The empty title is caught on the screen: the toast is already there, the screen stays
        // open, and no /addPreBill reaches the server.
        add.findViewById(R.id.tv_add_pre_bill_save).performClick();
        assertEquals("请填写发票抬头", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        settle(300);
        assertFalse(BackendServer.calls().contains("/addPreBill"));
    }

    /** More › bills. */
    private static EditBillActivity openBills(MoreInfoActivity more) {
        // Takes the More screen as a parameter so a test can open the form twice from the same
        // screen, as the first test does.
        more.findViewById(R.id.bill_layout).performClick();
        return startNext(EditBillActivity.class);
    }

    /** Fills the title and the receiver, the area picked as 河北省 石家庄市 裕华区. */
    private static void fillReceiver(EditBillActivity edit) {
        type(edit, R.id.et_edit_bill_title, "北京示例科技有限公司");
        type(edit, R.id.et_edit_bill_name, "张先生");
        type(edit, R.id.et_edit_bill_mobile, "13800138000");
        // On this form the area is set through its layout row, while the add-title screen passes
        // its text field; pickArea works with either id that opens the wheel dialog.
        pickArea(edit, R.id.layout_edit_bill_district);
        type(edit, R.id.et_edit_bill_street, "裕华路1号");
    }

    /** Opens the area picker from the view and picks 河北省 石家庄市 裕华区 (no animated scroll). */
    private static void pickArea(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The picker is taken as the latest dialog, so this must follow the click that opens it.
        Dialog picker = ShadowDialog.getLatestDialog();
        // the wheel draws its rows unattached, as laid out: each label must lie within its row
        WheelView provinces = (WheelView) picker.findViewById(R.id.city_picker_first);
        // getItem with no convert view and no parent builds a fresh row, which is then measured
        // and laid out by hand.
        TextView row = (TextView) provinces.getViewAdapter().getItem(0, null, null);
        // Width exactly 300; a height spec of 0 is UNSPECIFIED, so the row takes its natural
        // height.
        row.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), 0);
        row.layout(0, 0, 300, row.getMeasuredHeight());
        // The first line's left edge minus the horizontal scroll is where the label starts;
        // between 0 and 300 means the first province's label starts inside the row.
        float left = row.getLayout().getLineLeft(0) - row.getScrollX();
        assertTrue("北京市 drawn at " + left, left > 0 && left < 300);
        // Animation is off so the selection takes effect at once; the second wheel is not set
        // here.
        provinces.setCurrentItem(2, false);
        ((WheelView) picker.findViewById(R.id.city_picker_third)).setCurrentItem(4, false);
        picker.findViewById(R.id.city_picker_confirm).performClick();
    }

    private static void waitForLimit(final EditBillActivity edit, final String limit) {
        // Compares the whole text, currency sign included, e.g. ￥500 or ￥300.
        waitUntil("the amount that may be invoiced " + limit, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return limit.equals(value(edit, R.id.tv_edit_bill_max_limit));
            }
        });
    }

    private static String value(android.app.Activity activity, int id) {
        // Casts to TextView, so the id must name a TextView or a subclass such as EditText.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Counts exact matches, so the test can tell one call from several where contains could not.
     */
    private static int count(List<String> calls, String path) {
        int n = 0;
        for (String call : calls) {
            if (call.equals(path)) {
                n++;
            }
        }
        return n;
    }
}
