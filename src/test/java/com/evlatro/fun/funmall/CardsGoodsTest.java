/*
 * Drives the bank card, add card, goods record and confirm borrow screens under Robolectric
 * against the stub backend, signed in before each test as the seeded customer. Helpers wait for
 * lists to fill from the server, fill one field and read the latest toast, or tap part of a row
 * and let the next frame run. Some tests end by asking the stub server directly what it now holds.
 */
package com.evlatro.fun.funmall;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlatro.fun.funmall.model.data.GoodsRecordBean;
import com.evlatro.fun.funmall.view.activities.AddBankCardActivity;
import com.evlatro.fun.funmall.view.activities.ConfirmBorrowActivity;
import com.evlatro.fun.funmall.view.activities.GoodsRecordActivity;
import com.evlatro.fun.funmall.view.activities.MyBankCardActivity;
import com.evlatro.fun.funmall.web.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My bank cards, add bank card, goods records, confirm borrow. */
public class CardsGoodsTest extends AppTestBase {

    @Before
    public void login() {
        signIn();
    }

    /**
     * Opens the card screen with the given from extra, waits until the list shows count rows, then
     * taps row 0.
     */
    private MyBankCardActivity cards(String from, int count) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyBankCardActivity.class).putExtra("from", from);
        MyBankCardActivity activity = Robolectric.buildActivity(MyBankCardActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.list_bank_card);
        waitFor(() -> list.getCount() == count);
        list.performItemClick(list, 0, 0);
        return activity;
    }

    @Test
    public void cardTapReturnsCardOnlyWhenPicking() {
        // With from "mine" the tap leaves the screen open; with "no_mine" it finishes with result
        // code 2 and the first card's number and bank code.
        assertFalse(cards("mine", 1).isFinishing());
        MyBankCardActivity picking = cards("no_mine", 1);
        assertTrue(picking.isFinishing());
        assertEquals(2, shadowOf(picking).getResultCode());
        assertEquals("6222020000001234", shadowOf(picking).getResultIntent().getStringExtra("BankCardNo"));
        assertEquals("ICBC", shadowOf(picking).getResultIntent().getStringExtra("BankCode"));
    }

    /** Types the value into the field, then taps confirm and returns the notice shown. */
    private static String confirm(AddBankCardActivity activity, int field, String value) {
        ((EditText) activity.findViewById(field)).setText(value);
        // Reads the latest toast right after the click, so only the checks made before any request
        // can be seen this way.
        activity.findViewById(R.id.btn_confirm_borrow).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void addCardChecksFieldsBindsAndListReloads() {
        MyBankCardActivity cards = cards("mine", 1);
        cards.findViewById(R.id.btn_add_card).performClick();
        Intent add = shadowOf(cards).getNextStartedActivity();
        AddBankCardActivity activity = Robolectric.buildActivity(AddBankCardActivity.class, add).setup().get();
        // Each call fills one field and expects the notice for what the screen checks next.
        assertEquals("请输入姓名", confirm(activity, R.id.edit_name, ""));
        assertEquals("请输入银行卡号", confirm(activity, R.id.edit_name, "张三"));
        assertEquals("请输入短信验证码", confirm(activity, R.id.edit_bank_card_no, "6217000000005678"));
        assertEquals("请输入手机号", confirm(activity, R.id.edit_bank_phone, ""));
        ((EditText) activity.findViewById(R.id.edit_bank_phone)).setText("13900000000");

        activity.findViewById(R.id.txt_choose_bank_card).performClick();
        // The bank picker is a popup window; its list row 3 is expected to show as 中国建设银行.
        ListView banks = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.list_bank);
        banks.performItemClick(banks, 3, 3);
        assertEquals("中国建设银行", text(activity, R.id.txt_choose_bank_card));
        activity.findViewById(R.id.btn_code).performClick();
        // The code request goes to the stub and its success message arrives asynchronously, hence
        // waitForToast.
        assertEquals("发送成功", waitForToast());
        // The stub records the code sent to each phone, so lastCode gives the one to type.
        confirm(activity, R.id.edit_code, server.lastCode("13900000000"));
        waitFor(activity::isFinishing);
        assertEquals(3, shadowOf(activity).getResultCode());

        // Delivers the add screen's code 3 to the card list, which should reload and show the new
        // card beside the seeded one.
        shadowOf(cards).receiveResult(add, 3, null);
        ListView list = cards.findViewById(R.id.list_bank_card);
        waitFor(() -> list.getCount() == 2);
    }

    @Test
    public void goodsRecordsListOrdersAndCopyAddress() {
        // Started without extras; the stub holds two orders for the signed-in customer.
        GoodsRecordActivity activity = Robolectric.buildActivity(GoodsRecordActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_goods_record);
        waitFor(() -> list.getCount() == 2);
        // Binds row 0 with no view to reuse, so a fresh row is inflated.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.copy_url).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("广东省深圳市南山区科技园1号", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("蓝牙耳机 S2", ((TextView) row.findViewById(R.id.txt_goods_title)).getText().toString());

        // an order without receiver, bound to that row, shows no receiver
        GoodsRecordBean.DataBean order = (GoodsRecordBean.DataBean) list.getItemAtPosition(1);
        // Clearing both fields on the item checks that rebinding into the used row wipes row 0's
        // receiver text rather than keeping it.
        order.setReciverAddress(null);
        order.setReciverName(null);
        list.getAdapter().getView(1, row, list);
        assertEquals("", ((TextView) row.findViewById(R.id.goods_url)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.goods_pwd)).getText().toString());
    }

    /** Taps a part of a goods row, then lets the next frame lay the list out again. */
    private static void tap(RecyclerView goods, int row, int part) {
        goods.getChildAt(row).findViewById(part).performClick();
        // Idling 20 ms lets the RecyclerView lay out again so getChildAt sees the new selection.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    @Test
    public void confirmBorrowSelectsOneGoodsAndCreatesBorrow() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmBorrowActivity.class)
                .putExtra("Money", "1000").putExtra("Period", "14").putExtra("maxMoney", "5000");
        ConfirmBorrowActivity activity = Robolectric.buildActivity(ConfirmBorrowActivity.class, intent).setup().get();
        RecyclerView goods = activity.findViewById(R.id.recycler_goods);
        waitFor(() -> goods.getChildCount() == 2);
        // Selecting row 1 then row 0 must leave only row 0 selected, since one goods item is
        // picked at a time.
        tap(goods, 1, R.id.layout_right);
        tap(goods, 0, R.id.layout_right);
        assertTrue(goods.getChildAt(0).findViewById(R.id.img_rule).isSelected());
        assertFalse(goods.getChildAt(1).findViewById(R.id.img_rule).isSelected());
        // The left part opens the product page in WebActivity instead of changing the selection.
        tap(goods, 0, R.id.layout_left);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://h5.example/#/product/3", web.getStringExtra("url"));

        activity.findViewById(R.id.btn_confirm_borrow).performClick();
        assertEquals("借款申请成功", waitForToast());
        // The repay amount shows the Money extra, 1000, with the 元 suffix.
        assertEquals("1000元", text(activity, R.id.txt_repay_amount));
        // Checks on the server that the new borrow exists and that the chosen goods became an
        // order.
        JSONObject borrows = ask("Borrow/BorrowList", "CustomerId=10001&status=4&pageSize=10&pageIndex=1");
        assertEquals("B1007", borrows.getJSONArray("data").getJSONObject(0).getString("BorrowNo"));
        JSONObject orders = ask("Customer/GetOrderList", "CustomerId=10001");
        assertEquals("保温杯 500ml", orders.getJSONArray("data").getJSONObject(0).getString("Title"));
    }
}
