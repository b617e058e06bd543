/*
 * Tests the borrow-record screen, whose four tabs sit in a ViewPager, and the borrow detail
 * screen. The static helpers pull, assertInStep and rows are also used by MessagesTest. open
 * starts BorrowRecordActivity, takes its fragments in manager order as the tabs, and waits until
 * each tab shows its expected row count. row formats a row as "borrowNo statusName" so one string
 * comparison checks both. Every test signs in first.
 */
package com.evlatro.fun.funmall;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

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

import java.lang.reflect.Field;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Borrow records, borrow detail. */
public class RecordsTest extends AppTestBase {

    @Before
    public void login() {
        signIn();
    }

    /** Runs the list's own pull handler, as the end of a pull gesture does. */
    @SuppressWarnings("unchecked")
    static void pull(PullToRefreshListView view, boolean up) throws Exception {
        // The listener is read from PullToRefreshBase's field by reflection, so the same handler a
        // finished gesture triggers can be called directly.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2<ListView> l = (PullToRefreshBase.OnRefreshListener2<ListView>) f.get(view);
        // up calls onPullUpToRefresh, which the tests use to load the next page; otherwise
        // onPullDownToRefresh, which starts again from the first page.
        if (up) l.onPullUpToRefresh(view); else l.onPullDownToRefresh(view);
    }

    /** The list's count must follow its adapter's, or it shows stale rows and its next layout throws. */
    static void assertInStep(PullToRefreshListView view) {
        ListView list = view.getRefreshableView();
        // ListView keeps its own item count, refreshed when the adapter reports a change. A
        // mismatch means the change was not reported.
        assertEquals(list.getAdapter().getCount(), list.getCount());
    }

    /** Rows under the pull header, or -1 before the first answer. */
    static int rows(PullToRefreshListView view) {
        ListView list = view.getRefreshableView();
        // Two non-data positions are subtracted; for example a count of 8 gives 6 rows.
        return list.getAdapter() == null ? -1 : list.getCount() - 2;
    }

    private static PullToRefreshListView tab(List<Fragment> tabs, int i) {
        // Record tabs use refresh_layout, while message tabs use refresh_list.
        return (PullToRefreshListView) tabs.get(i).getView().findViewById(R.id.refresh_layout);
    }

    private static String row(PullToRefreshListView view, int i) {
        BorrowRecordBean.DataBean bean = (BorrowRecordBean.DataBean) view.getRefreshableView().getItemAtPosition(i + 1);
        return bean.getBorrowNo() + " " + bean.getStatusName();
    }

    /** Opens the records and waits until each tab shows the given number of rows. */
    private List<Fragment> open(int... counts) {
        BorrowRecordActivity activity = Robolectric.buildActivity(BorrowRecordActivity.class).setup().get();
        // The tab index is taken as the fragment's position in this list.
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        for (int i = 0; i < counts.length; i++) {
            // A copy of i the lambda can capture, since the loop variable changes.
            int tab = i;
            waitFor(() -> rows(tab(tabs, tab)) == counts[tab]);
        }
        return tabs;
    }

    @Test
    public void fourTabsListTheirStatusesFollowThePagerAndRowOpensDetail() {
        // Six borrows in total, two in each status tab.
        List<Fragment> tabs = open(6, 2, 2, 2);
        assertEquals("B1006 待还款", row(tab(tabs, 0), 0));
        assertEquals("B1005 待还款", row(tab(tabs, 1), 1));
        assertEquals("B1002 已还款", row(tab(tabs, 2), 0));
        assertEquals("B1003 还款中", row(tab(tabs, 3), 1));

        Activity activity = tabs.get(0).getActivity();
        ListView all = tab(tabs, 0).getRefreshableView();
        // Position 2 is row 1, B1005, which opens the detail screen with that borrowNo.
        all.performItemClick(all, 2, 2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BorrowDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("B1005", next.getStringExtra("borrowNo"));

        ViewPager pager = activity.findViewById(R.id.view_pager);
        activity.findViewById(R.id.txt_pay_done).performClick();
        // The paid label moves the pager to page 2 and marks itself selected.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.txt_pay_done).isSelected());
        pager.setCurrentItem(3);
        // Selection also follows the pager when it is moved directly.
        assertTrue(activity.findViewById(R.id.txt_no_pay).isSelected());
        assertFalse(activity.findViewById(R.id.txt_pay_done).isSelected());
    }

    @Test
    public void pullUpAppendsNextPageAndPullDownStartsAgain() throws Exception {
        for (int i = 0; i < 5; i++) {
            // Five more borrows fill the first page to 10 rows. The pull-up appends an eleventh,
            // the oldest borrow, B1001.
            ask("Borrow/ConfirmBorrow", "CustomerId=10001&borrowAmount=500&period=14");
        }
        List<Fragment> tabs = open(10);
        PullToRefreshListView all = tab(tabs, 0);
        pull(all, true);
        waitFor(() -> rows(all) == 11);
        assertEquals("B1001 已还款", row(all, 10));
        for (int i = 0; i < 4; i++) {
            PullToRefreshListView list = tab(tabs, i);
            waitFor(() -> rows(list) > 0);
            pull(list, false);
            // Each tab is checked right after its pull-down, before the answer arrives.
            assertInStep(list);
        }
        // The pull-down took the all-borrows tab back to its first page of 10.
        waitFor(() -> rows(all) == 10);
    }

    @Test
    public void afterPayBroadcastReloadsEveryTab() throws Exception {
        List<Fragment> tabs = open(6, 2, 2, 2);
        // Repaying B1006 moves it from the unpaid tab to the paid one. After the broadcast, the
        // paid tab shows 3 rows and tab 1 shows 1.
        repay("B1006");
        tabs.get(0).getActivity().sendBroadcast(new Intent("com.broadcast.afterPay"));
        waitFor(() -> rows(tab(tabs, 2)) == 3 && rows(tab(tabs, 1)) == 1
                && tab(tabs, 0).getRefreshableView().getItemAtPosition(1) != null);
        assertEquals("B1006 已还款", row(tab(tabs, 0), 0));
        // The all-borrows tab keeps its 6 rows, with B1006 now paid.
        assertEquals(6, rows(tab(tabs, 0)));
    }

    private BorrowDetailActivity detail(String borrowNo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BorrowDetailActivity.class).putExtra("borrowNo", borrowNo);
        BorrowDetailActivity activity = Robolectric.buildActivity(BorrowDetailActivity.class, intent).setup().get();
        // The amount label fills after the detail loads.
        waitFor(() -> !text(activity, R.id.txt_borrow_amount).isEmpty());
        return activity;
    }

    @Test
    public void detailShowsBorrowAndOpensPayScreens() {
        BorrowDetailActivity activity = detail("B1006");
        assertEquals("1000元", text(activity, R.id.txt_borrow_amount));
        assertEquals("970元", text(activity, R.id.txt_income_amount));
        // With the fees passed on below, 30 service and 50 rate, the figures agree: 1000 - 30 =
        // 970 received and 1000 + 50 = 1050 still owed.
        assertEquals("1050元", text(activity, R.id.txt_remain_amount));
        assertEquals("借款放款", text(activity, R.id.txt_trace_summary));

        activity.findViewById(R.id.btn_pay_back).performClick();
        Intent payBack = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayBackActivity.class.getName(), payBack.getComponent().getClassName());
        assertEquals("B1006", payBack.getStringExtra("borrowNo"));
        // borrow_amount carries the remaining 1050 without the 元 suffix.
        assertEquals("1050", payBack.getStringExtra("borrow_amount"));

        activity.findViewById(R.id.btn_pay_interest).performClick();
        Intent defer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayBackInterestActivity.class.getName(), defer.getComponent().getClassName());
        assertEquals("30", defer.getStringExtra("service_fee"));
        assertEquals("50", defer.getStringExtra("rate_fee"));
    }

    @Test
    public void paidBorrowListsTraceAndHidesPayButtons() {
        BorrowDetailActivity activity = detail("B1001");
        // A paid borrow shows two trace entries and neither pay button.
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.layout_trace)).getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_pay_back).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_pay_interest).getVisibility());
    }
}
