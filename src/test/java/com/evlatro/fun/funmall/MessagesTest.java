package com.evlatro.fun.funmall;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J10 messages, J11 message detail, J13 feedback.
 */
public class MessagesTest extends AppTestBase {

    @Before
    public void login() {
        signIn();
    }

    private static PullToRefreshListView list(MineMessageActivity activity, Class<?> tab) {
        return (PullToRefreshListView) activity.getSupportFragmentManager().findFragmentByTag(tab.getName())
                .getView().findViewById(R.id.refresh_list);
    }

    private static MessageBean.DataBean row(PullToRefreshListView view, int i) {
        return (MessageBean.DataBean) view.getRefreshableView().getItemAtPosition(i + 1);
    }

    private void waitRows(PullToRefreshListView view, int count) {
        waitFor(() -> view.getRefreshableView().getAdapter() != null
                && view.getRefreshableView().getAdapter().getCount() == count + 2);
    }

    @Test
    public void bothTabsListTheirTypeAndRowsOpenDetailOrWeb() {
        MineMessageActivity activity = Robolectric.buildActivity(MineMessageActivity.class).setup().get();
        PullToRefreshListView system = list(activity, MessageSystemFragment.class);
        waitRows(system, 3);
        assertEquals("系统维护通知", row(system, 0).getTitle());

        activity.findViewById(R.id.layout_person).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(MessagePersonFragment.class.getName()) != null);
        PullToRefreshListView person = list(activity, MessagePersonFragment.class);
        waitRows(person, 3);
        for (int i = 0; i < 3; i++) {
            assertEquals(2, row(person, i).getNotifyType());
        }
        assertEquals(Color.parseColor("#333333"), ((TextView) activity.findViewById(R.id.txt_person)).getCurrentTextColor());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.flag_person).getVisibility());

        ListView rows = system.getRefreshableView();
        rows.performItemClick(rows, 2, 2);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.url() + "/page", web.getStringExtra("url"));
        rows.performItemClick(rows, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("系统维护通知", detail.getStringExtra("title"));
        assertTrue(detail.getStringExtra("content").startsWith("本周六"));
        assertEquals(1, detail.getIntExtra("type", 0));
    }

    @Test
    public void privateTabPullUpAppendsNextPage() throws Exception {
        RecordsTest.call(server, "Borrow/ConfirmBorrow", "CustomerId=10001&borrowAmount=500&period=14");
        for (String no : new String[]{"B1005", "B1006", "B1007"}) {
            RecordsTest.repay(server, no);
        }
        MineMessageActivity activity = Robolectric.buildActivity(MineMessageActivity.class).setup().get();
        activity.findViewById(R.id.layout_person).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(MessagePersonFragment.class.getName()) != null);
        PullToRefreshListView person = list(activity, MessagePersonFragment.class);
        waitRows(person, 5);
        RecordsTest.pull(person, true);
        waitRows(person, 6);
        assertTrue(row(person, 5).getDetail().contains("B1001"));
    }

    @Test
    public void detailShowsFieldsAndTypeTwoHidesPicture() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class)
                .putExtra("title", "还款成功").putExtra("time", "2024-01-02 10:00:00")
                .putExtra("content", "已还清").putExtra("icon", "").putExtra("type", 2);
        MessageDetailActivity activity = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        assertEquals("还款成功", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("2024-01-02 10:00:00", ((TextView) activity.findViewById(R.id.txt_time)).getText().toString());
        assertEquals("已还清", ((TextView) activity.findViewById(R.id.txt_content)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.img_message).getVisibility());
    }

    /** Stands in for the gallery's media provider: every query answers one row with the picture's path. */
    public static class Gallery extends ContentProvider {
        static String path;

        @Override public boolean onCreate() { return true; }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override public String getType(Uri uri) { return "image/png"; }

        @Override public Uri insert(Uri uri, ContentValues values) { return null; }

        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void feedbackCountsTextPicksPictureAndPostsIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = File.createTempFile("pick", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});
        Gallery.path = picture.getAbsolutePath();
        Robolectric.setupContentProvider(Gallery.class, "test.gallery");
        SuggestActivity activity = Robolectric.buildActivity(SuggestActivity.class).setup().get();

        activity.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
        EditText problem = (EditText) activity.findViewById(R.id.edit_problem);
        problem.setText("页面太慢");
        problem.getText().insert(2, "加载");
        assertEquals("6/200", ((TextView) activity.findViewById(R.id.txt_num)).getText().toString());

        activity.findViewById(R.id.img_suggest_one).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.gallery/1")));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_suggest_two).getVisibility());

        activity.findViewById(R.id.btn_commit).performClick();
        waitFor(activity::isFinishing);
        assertEquals("页面加载太慢", server.suggestions().get(0).content);
        assertEquals("13800000000", server.suggestions().get(0).contact);
        assertEquals(1, server.suggestions().get(0).files.size());
    }
}
