/*
 * Keeps one blocking progress dialog per screen in a static instance. getInstance reuses the
 * instance while the same Context is passed; otherwise it closes the old one and starts fresh.
 * showLoadDialog builds the dialog on first use and after that only updates its text.
 * closeLoadDialog dismisses it and drops the instance, so the next getInstance builds a new one.
 */
package com.evlatro.fun.funmall.custom;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载框：同一界面共用一个，换了界面（Context）就换一个新的，不持有旧界面
 */
public class LoadingDialog {
    private static LoadingDialog instance;
    private Context mContext;
    private Dialog mDialog;
    private TextView mTxtMessage;

    private LoadingDialog(Context context) {
        mContext = context;
    }

    public static LoadingDialog getInstance(Context context) {
        // Compares Context references, so any other Context object replaces the instance after its
        // dialog is closed.
        if (instance == null || instance.mContext != context) {
            closeLoadDialog();
            instance = new LoadingDialog(context);
        }
        return instance;
    }

    /**
     * 显示加载框，不可取消
     */
    public void showLoadDialog(String msg) {
        // The view tree is built once per instance; later calls reuse it and only change the
        // message.
        if (mDialog == null) {
            mDialog = new Dialog(mContext);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            // Converts 20 dp to pixels, e.g. density 3.0 gives 60 px of padding on each side.
            int padding = (int) (20 * mContext.getResources().getDisplayMetrics().density);
            layout.setPadding(padding, padding, padding, padding);
            layout.addView(new ProgressBar(mContext));
            mTxtMessage = new TextView(mContext);
            layout.addView(mTxtMessage);
            mDialog.setContentView(layout);
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
        }
        mTxtMessage.setText(msg);
        // A null or empty message hides the text, leaving only the spinner.
        mTxtMessage.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        // Skips show on a dialog that is already up, so repeated calls just refresh the text.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * 关闭加载框并释放界面，没有显示时什么也不做
     */
    public static void closeLoadDialog() {
        if (instance == null) {
            return;
        }
        if (instance.mDialog != null && instance.mDialog.isShowing()) {
            instance.mDialog.dismiss();
        }
        // Cleared even when no dialog was showing, so the old Context is released and the next
        // getInstance starts over.
        instance = null;
    }
}
