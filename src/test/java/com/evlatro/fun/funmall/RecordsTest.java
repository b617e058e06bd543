package com.evlatro.fun.funmall;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlatro.fun.funmall.model.data.BorrowRecordBean;
import com.evlatro.fun.funmall.view.activities.BorrowDetailActivity;
import com.evlatro.fun.funmall.view.activities.BorrowRecordActivity;
import com.evlatro.fun.funmall.view.activities.PayBackActivity;
import com.evlatro.fun.funmall.view.activities.PayBackInterestActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import backend.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J14 borrow records and J15 borrow detail.
 */
public class RecordsTest extends AppTestBase {

    @Before
    public void login() {
        signIn();
    }

    /** Posts a form straight to the stub server (to set up its state) and returns its answer. */
    static JSONObject call(StubServer server, String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/" + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Repays a borrow of the seeded customer by bank card. */
    static void repay(StubServer server, String borrowNo) throws IOException {
        call(server, "Customer/SendSMS", "phone=13800000000&type=6");
        call(server, "Borrow/Repay", "CustomerId=10001&payType=4&cardNo=6222020000001234&borrowNo=" + borrowNo
                + "&smsCode=" + server.lastCode("13800000000"));
    }

    /** Runs the list's own pull handler, as a finished pull-down (up = false) or pull-up gesture does. */
    @SuppressWarnings("unchecked")
    static void pull(PullToRefreshListView view, boolean up) throws Exception {
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2<ListView> listener = (PullToRefreshBase.OnRefreshListener2<ListView>) f.get(view);
        if (up) {
            listener.onPullUpToRefresh(view);
        } else {
            listener.onPullDownToRefresh(view);
        }
    }

    private static PullToRefreshListView list(Fragment fragment) {
        return (PullToRefreshListView) fragment.getView().findViewById(R.id.refresh_layout);
    }

    private static int rows(PullToRefreshListView view) {
        ListAdapter adapter = view.getRefreshableView().getAdapter();
        return adapter == null ? 0 : adapter.getCount() - view.getRefreshableView().getHeaderViewsCount()
                - view.getRefreshableView().getFooterViewsCount();
    }

    private static String row(PullToRefreshListView view, int i) {
        BorrowRecordBean.DataBean bean = (BorrowRecordBean.DataBean) view.getRefreshableView().getItemAtPosition(i + 1);
        return bean.getBorrowNo() + " " + bean.getStatusName();
    }

    /** The four tabs in pager order, once each has its first page. */
    private List<Fragment> openRecords(BorrowRecordActivity activity, int... counts) {
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        for (int i = 0; i < counts.length; i++) {
            final PullToRefreshListView view = list(tabs.get(i));
            final int count = counts[i];
            waitFor(() -> rows(view) == count);
        }
        return tabs;
    }

    @Test
    public void fourTabsListTheirStatusesAndRowOpensDetail() {
        BorrowRecordActivity activity = Robolectric.buildActivity(BorrowRecordActivity.class).setup().get();
        List<Fragment> tabs = openRecords(activity, 6, 2, 2, 2);
        assertEquals("B1006 待还款", row(list(tabs.get(0)), 0));
        assertEquals("B1005 待还款", row(list(tabs.get(1)), 1));
        assertEquals("B1002 已还款", row(list(tabs.get(2)), 0));
        assertEquals("B1003 还款中", row(list(tabs.get(3)), 1));

        ListView all = list(tabs.get(0)).getRefreshableView();
        all.performItemClick(all, 2, 2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BorrowDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("B1005", next.getStringExtra("borrowNo"));
    }

    @Test
    public void pullUpAppendsNextPageAndPullDownStartsAgain() throws Exception {
        for (int i = 0; i < 5; i++) {
            call(server, "Borrow/ConfirmBorrow", "CustomerId=10001&borrowAmount=500&period=14");
        }
        BorrowRecordActivity activity = Robolectric.buildActivity(BorrowRecordActivity.class).setup().get();
        PullToRefreshListView all = list(openRecords(activity, 10).get(0));
        pull(all, true);
        waitFor(() -> rows(all) == 11);
        assertEquals("B1001 已还款", row(all, 10));
        pull(all, false);
        waitFor(() -> rows(all) == 10);
    }

    @Test
    public void tabsAndPagerFollowEachOther() {
        BorrowRecordActivity activity = Robolectric.buildActivity(BorrowRecordActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        activity.findViewById(R.id.txt_pay_done).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.txt_pay_done).isSelected());
        pager.setCurrentItem(3);
        assertTrue(activity.findViewById(R.id.txt_no_pay).isSelected());
        assertTrue(!activity.findViewById(R.id.txt_pay_done).isSelected());
    }

    @Test
    public void afterPayBroadcastReloadsEveryTab() throws Exception {
        BorrowRecordActivity activity = Robolectric.buildActivity(BorrowRecordActivity.class).setup().get();
        List<Fragment> tabs = openRecords(activity, 6, 2, 2, 2);
        repay(server, "B1006");
        activity.sendBroadcast(new Intent("com.broadcast.afterPay"));
        waitFor(() -> rows(list(tabs.get(2))) == 3);
        waitFor(() -> rows(list(tabs.get(1))) == 1);
        assertEquals("B1006 已还款", row(list(tabs.get(0)), 0));
        assertEquals(6, rows(list(tabs.get(0))));
    }

    private BorrowDetailActivity detail(String borrowNo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BorrowDetailActivity.class).putExtra("borrowNo", borrowNo);
        BorrowDetailActivity activity = Robolectric.buildActivity(BorrowDetailActivity.class, intent).setup().get();
        TextView amount = (TextView) activity.findViewById(R.id.txt_borrow_amount);
        waitFor(() -> amount.length() > 0);
        return activity;
    }

    private static String text(BorrowDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsBorrowAndOpensPayScreens() {
        BorrowDetailActivity activity = detail("B1006");
        assertEquals("1000元", text(activity, R.id.txt_borrow_amount));
        assertEquals("970元", text(activity, R.id.txt_income_amount));
        assertEquals("1050元", text(activity, R.id.txt_remain_amount));
        TextView trace = (TextView) activity.findViewById(R.id.layout_trace).findViewById(R.id.txt_trace_summary);
        assertEquals("借款放款", trace.getText().toString());

        activity.findViewById(R.id.btn_pay_back).performClick();
        Intent payBack = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayBackActivity.class.getName(), payBack.getComponent().getClassName());
        assertEquals("B1006", payBack.getStringExtra("borrowNo"));
        assertEquals("1050", payBack.getStringExtra("borrow_amount"));

        activity.findViewById(R.id.btn_pay_interest).performClick();
        Intent defer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayBackInterestActivity.class.getName(), defer.getComponent().getClassName());
        assertEquals("30", defer.getStringExtra("service_fee"));
        assertEquals("50", defer.getStringExtra("rate_fee"));
    }

    @Test
    public void paidBorrowHidesPayButtons() {
        BorrowDetailActivity activity = detail("B1001");
        assertEquals(2, ((android.view.ViewGroup) activity.findViewById(R.id.layout_trace)).getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_pay_back).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_pay_interest).getVisibility());
    }
}
