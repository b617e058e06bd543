/*
 * Base activity that wraps every screen in a shared layout with a title bar and a body frame.
 * onCreate inflates that layout, binds the title widgets, wires the back button and registers the
 * activity with ActivityCollector; onDestroy unregisters it. Subclasses call addBodyView after
 * super.onCreate to place their own layout under the title. Permission results are forwarded to
 * EasyPermissions.
 */
package com.evlatro.fun.funmall.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evlatro.fun.funmall.R;
import com.evlatro.fun.funmall.utils.ActivityCollector;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 所有界面的基类：自带标题栏，子类通过addBodyView加入自己的布局
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    protected Context mContext;
    private View mTitleBar;
    private TextView mTxtTitle;
    private FrameLayout mBodyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Must run before the findViewById calls below, since those views exist only in this
        // layout.
        super.setContentView(R.layout.activity_base);
        mTitleBar = findViewById(R.id.title_bar);
        mTxtTitle = findViewById(R.id.title_text);
        mBodyLayout = findViewById(R.id.body_layout);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Registered here and removed in onDestroy, so ActivityCollector.removeAllActivity can
        // finish every screen still open.
        ActivityCollector.addActivity(this);
    }

    /**
     * 把子类布局加到标题栏下方
     */
    protected void addBodyView(int layoutId) {
        // attachToRoot is true, so the inflated layout goes straight into the body frame; calling
        // this twice stacks both layouts in the frame.
        LayoutInflater.from(this).inflate(layoutId, mBodyLayout, true);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // mTxtTitle is bound in onCreate, so this override needs onCreate to have run first.
        mTxtTitle.setText(title);
    }

    protected void hideTitle(boolean hide) {
        mTitleBar.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /**
     * Takes the activity as a parameter, so it can toggle the fullscreen flag on any activity's
     * window, not only this one.
     */
    protected void fullScreen(Activity activity, boolean full) {
        if (full) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    protected String resToString(int resId) {
        return getString(resId);
    }

    /**
     * duration goes straight to Toast, so pass Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    protected void makeToast(String msg, int duration) {
        Toast.makeText(mContext, msg, duration).show();
    }

    /**
     * Empty default, so subclasses override it only where they register this activity as a click
     * listener.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls the permission callbacks on this
        // activity when a subclass implements them.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }
}
