/*
 * Shows a two-button confirmation built on the platform AlertDialog, where only the confirm button
 * runs caller code.
 */
package com.evlatro.fun.funmall.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 提示框：一条消息，确定和取消两个按钮
 */
public class IOSDialog {

    /**
     * 确定先执行onOk再关闭，取消直接关闭
     */
    public static void show(Context context, String message, String okText, String cancelText,
                            final View.OnClickListener onOk) {
        // A null listener leaves the cancel button with no action besides closing the dialog.
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton(cancelText, null)
                .create();
        // Set after create() so the listener can refer to the final dialog and hand its button to
        // onOk.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, okText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // onOk receives the positive button itself as the clicked View.
                onOk.onClick(dialog.getButton(which));
                d.dismiss();
            }
        });
        dialog.show();
    }
}
