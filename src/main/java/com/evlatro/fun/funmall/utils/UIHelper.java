/*
 * Static UI helpers shared by screens: clipboard copy with a toast, a global double-tap guard,
 * saving a bitmap as a PNG through MediaStore, and two customer-service contacts. The QQ number
 * and WeChat ID come from SharedPreferences keys written elsewhere. Toasts are the only feedback;
 * none of the methods returns a status.
 */
package com.evlatro.fun.funmall.utils;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 界面相关的公共方法：复制、防连点、保存图片、联系客服
 */
public class UIHelper {
    //两次点击的最小间隔
    private static final long MIN_CLICK_DELAY_TIME = 500;
    /**
     * Starts one interval below zero so the first call after launch is never treated as fast: with
     * elapsedRealtime at 0, the gap is 0 - (-500) = 500, which is not under 500.
     */
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

    /**
     * 复制到剪贴板
     */
    public static void copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
    }

    /**
     * 距上一次有效点击不足500ms返回true
     */
    public static boolean isFastClick() {
        long time = SystemClock.elapsedRealtime();
        // The timestamp only advances on an accepted click, so rejected taps do not extend the
        // window: clicks at 1000, 1300 and 1600 ms give false, true, false.
        if (time - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 保存图片到相册（PNG）
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        // The millisecond timestamp keeps display names distinct between saves.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "code_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try {
            OutputStream out = resolver.openOutputStream(uri);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            Toast.makeText(context, "已保存到相册", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * QQ客服
     */
    public static void serviceQQ(Context context) {
        // With no stored number the uin is empty; a missing QQ app surfaces as
        // ActivityNotFoundException and becomes a toast.
        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + SharedPreferencesUtils.getString("service_qq", "");
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "请先安装QQ", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 微信客服：复制微信号
     */
    public static void serviceWeChat(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("wechat", SharedPreferencesUtils.getString("service_wechat_num", "")));
        Toast.makeText(context, "微信号已复制，请打开微信添加客服", Toast.LENGTH_SHORT).show();
    }
}
