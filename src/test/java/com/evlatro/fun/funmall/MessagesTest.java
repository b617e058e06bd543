/*
 * Tests the message list with its system and personal tabs, the message detail screen, and the
 * feedback screen. The tab helper finds a tab fragment by its class-name tag and waits for its
 * list to show a given number of rows, using RecordsTest.rows. row reads the bean behind a row.
 * Gallery is a content provider registered under test.gallery; the feedback test returns its Uri
 * as the result of a picture pick. Every test signs in first.
 */
package com.evlatro.fun.funmall;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.evlatro.fun.funmall.model.data.MessageBean;
import com.evlatro.fun.funmall.view.activities.MessageDetailActivity;
import com.evlatro.fun.funmall.view.activities.MineMessageActivity;
import com.evlatro.fun.funmall.view.activities.SuggestActivity;
import com.evlatro.fun.funmall.view.fragments.MessagePersonFragment;
import com.evlatro.fun.funmall.view.fragments.MessageSystemFragment;
import com.evlatro.fun.funmall.web.WebActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.Supplier;

import static com.evlatro.fun.funmall.RecordsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages, message detail, feedback. */
public class MessagesTest extends AppTestBase {

    @Before
    public void login() {
        signIn();
    }

    /** The tab's list once it shows the given number of rows. */
    private PullToRefreshListView tab(MineMessageActivity activity, Class<?> tab, int count) {
        // The tab fragment may not be in the manager yet right after setup, so the lookup waits
        // for it.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tab.getName()) != null);
        PullToRefreshListView list = (PullToRefreshListView) activity.getSupportFragmentManager()
                .findFragmentByTag(tab.getName()).getView().findViewById(R.id.refresh_list);
        // rows is -1 until the list has an adapter, so this wait also covers the first load.
        waitFor(() -> rows(list) == count);
        return list;
    }

    private static MessageBean.DataBean row(PullToRefreshListView view, int i) {
        // Position 0 is the pull header, so row i sits at position i + 1.
        return (MessageBean.DataBean) view.getRefreshableView().getItemAtPosition(i + 1);
    }

    @Test
    public void bothTabsListTheirTypeAndRowsOpenWebOrDetail() {
        MineMessageActivity activity = Robolectric.buildActivity(MineMessageActivity.class).setup().get();
        PullToRefreshListView system = tab(activity, MessageSystemFragment.class, 3);
        assertEquals(1, row(system, 2).getNotifyType());
        // a message without a picture drops the picture its row showed before
        ListView list = system.getRefreshableView();
        // ListView only has children for visible rows. Row 0 is at position 1, so its child index
        // is 1 minus the first visible position.
        Supplier<ImageView> picture = () -> (ImageView) list.getChildAt(1 - list.getFirstVisiblePosition())
                .findViewById(R.id.message_img);
        // The picture loads after the rows appear, so the test waits for a drawable first.
        waitFor(() -> picture.get().getDrawable() != null);
        row(system, 0).setIcon(null);
        ((BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
        // Runs what the refresh posted, including delayed work within a second, before checking
        // that the rebound row view no longer shows a picture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(picture.get().getDrawable());

        activity.findViewById(R.id.layout_person).performClick();
        PullToRefreshListView person = tab(activity, MessagePersonFragment.class, 3);
        assertEquals(2, row(person, 2).getNotifyType());
        // Switching tabs shows the personal tab's flag.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.flag_person).getVisibility());

        // list is still the system tab's list. Position 2 is row 1, which opens WebActivity at the
        // server's /page. Position 1 is row 0, which opens MessageDetailActivity with its title,
        // content and type.
        list.performItemClick(list, 2, 2);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.url() + "/page", web.getStringExtra("url"));
        list.performItemClick(list, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("系统维护通知", detail.getStringExtra("title"));
        assertTrue(detail.getStringExtra("content").startsWith("本周六"));
        assertEquals(1, detail.getIntExtra("type", 0));
    }

    @Test
    public void recreatedScreenKeepsOneFragmentPerTab() {
        ActivityController<MineMessageActivity> controller = Robolectric.buildActivity(MineMessageActivity.class).setup();
        controller.get().findViewById(R.id.layout_person).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MineMessageActivity activity = controller.recreate().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        // After the recreate, the two tab fragments are reused by tag rather than added again, so
        // the frame has exactly two children.
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.frame_layout)).getChildCount());
        Fragment system = fm.findFragmentByTag(MessageSystemFragment.class.getName());
        Fragment person = fm.findFragmentByTag(MessagePersonFragment.class.getName());
        // The personal tab was showing before the recreate but is hidden afterwards.
        assertTrue(person.isHidden());
        activity.findViewById(R.id.layout_person).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(system.isHidden());
        assertFalse(person.isHidden());
    }

    @Test
    public void privateTabPullUpAppendsNextPage() throws Exception {
        // One more borrow and three repays give the personal tab enough messages for the first
        // load to show five rows and the pull-up to append a sixth.
        ask("Borrow/ConfirmBorrow", "CustomerId=10001&borrowAmount=500&period=14");
        for (String no : new String[]{"B1005", "B1006", "B1007"}) {
            repay(no);
        }
        MineMessageActivity activity = Robolectric.buildActivity(MineMessageActivity.class).setup().get();
        activity.findViewById(R.id.layout_person).performClick();
        PullToRefreshListView person = tab(activity, MessagePersonFragment.class, 5);
        RecordsTest.pull(person, true);
        waitFor(() -> rows(person) == 6);
        // The appended row is the oldest message, the one about B1001.
        assertTrue(row(person, 5).getDetail().contains("B1001"));
        RecordsTest.pull(person, false);
        // Checked straight after the pull-down, before its answer, so the list must already agree
        // with its adapter's count.
        RecordsTest.assertInStep(person);
        waitFor(() -> rows(person) == 5);
    }

    @Test
    public void detailShowsFieldsAndTypeTwoHidesPicture() {
        // type 2 is the case that hides the picture, as the last assertion checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class)
                .putExtra("title", "还款成功").putExtra("time", "2024-01-02").putExtra("content", "已还清").putExtra("type", 2);
        Activity activity = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        assertEquals("还款成功", text(activity, R.id.txt_title));
        assertEquals("2024-01-02", text(activity, R.id.txt_time));
        assertEquals("已还清", text(activity, R.id.txt_content));
        assertEquals(View.GONE, activity.findViewById(R.id.img_message).getVisibility());
    }

    /** The gallery's media provider: any query answers one row holding the picture's path. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by the test before each pick. The provider instance reads it on every query.
         */
        static String path;

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One column named MediaStore.Images.Media.DATA. The Uri, projection and selection are
            // all ignored.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        /**
         * Returning true reports that the provider loaded.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void feedbackCountsTextPicksPictureAndPostsIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A real temporary file, so the path the provider answers with exists on disk.
        Gallery.path = File.createTempFile("pick", ".png").getAbsolutePath();
        // Registered under the authority of the Uri that pickFirstPicture returns as the pick
        // result.
        Robolectric.setupContentProvider(Gallery.class, "test.gallery");
        SuggestActivity activity = Robolectric.buildActivity(SuggestActivity.class).setup().get();

        activity.findViewById(R.id.btn_commit).performClick();
        // Committing with nothing typed gives the prompt to enter a suggestion.
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
        EditText problem = activity.findViewById(R.id.edit_problem);
        problem.setText("页面太慢");
        problem.getText().insert(2, "加载");
        // Inserting 加载 at index 2 turns 页面太慢 into 页面加载太慢, six characters. The counter follows
        // edits, not only setText.
        assertEquals("6/200", text(activity, R.id.txt_num));

        pickFirstPicture(activity);
        // Once the first slot has a picture, the second slot is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_suggest_two).getVisibility());
        problem.setText("  ");
        activity.findViewById(R.id.btn_commit).performClick();
        // Blank text typed after a picture gets a different message from the empty first try.
        assertEquals("请填写反馈内容", waitForToast());
        Gallery.path = File.createTempFile("other", ".png").getAbsolutePath();
        // Picking into the first slot again replaces its picture, so only one file is posted at
        // the end.
        pickFirstPicture(activity);
        problem.setText("页面加载太慢");

        activity.findViewById(R.id.btn_commit).performClick();
        // A successful commit finishes the screen, so the test waits for that before reading the
        // server.
        waitFor(activity::isFinishing);
        assertEquals("页面加载太慢", server.suggestions().get(0).content);
        // The contact sent is the signed-in phone.
        assertEquals("13800000000", server.suggestions().get(0).contact);
        assertEquals(1, server.suggestions().get(0).files.size());
    }

    private static void pickFirstPicture(Activity activity) {
        activity.findViewById(R.id.img_suggest_one).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns the test.gallery Uri as the pick result, so the screen reads Gallery.path
        // through the provider.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.gallery/1")));
    }
}
