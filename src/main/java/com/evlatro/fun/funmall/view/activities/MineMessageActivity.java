/*
 * Hosts two tabs, system messages and private messages, in one frame layout. Both fragments are
 * created once with the activity (or taken back from the manager when it is recreated), and
 * switchFragment adds a fragment the first time it is chosen;
 * after that it only hides the current one and shows the target, so each tab keeps its state
 * between switches. onClick commits the switch, then recolours the labels and moves the underline
 * flag. The system tab is shown first from initView.
 */
package com.evlatro.fun.funmall.view.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlatro.fun.funmall.R;
import com.evlatro.fun.funmall.base.MainActivity;
import com.evlatro.fun.funmall.view.fragments.MessagePersonFragment;
import com.evlatro.fun.funmall.view.fragments.MessageSystemFragment;

public class MineMessageActivity extends MainActivity {

    /**
     * Replaced by the target on every switch; before the first switch it holds a new Fragment that
     * was never added to the manager, or the restored person tab after a recreation.
     */
    Fragment currentFragment = new Fragment(); //当前fragment

    private TextView mTxtSystem,mTxtPerson; //系统消息与私信文字

    private View mFlagSystem,mFlagPerson; //系统消息与私信下标签

    private MessageSystemFragment messageSystemFragment=new MessageSystemFragment();

    private MessagePersonFragment messagePersonFragment=new MessagePersonFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addBodyView(R.layout.activity_mine_message);
        setTitle(resToString(R.string.mine_message_title));
        // After a recreation the manager has restored the added tabs; reuse them, and let the
        // person tab be the current one so the first switch hides it, instead of adding copies.
        FragmentManager fm = getSupportFragmentManager();
        Fragment restored = fm.findFragmentByTag(MessageSystemFragment.class.getName());
        if (restored != null) messageSystemFragment = (MessageSystemFragment) restored;
        restored = fm.findFragmentByTag(MessagePersonFragment.class.getName());
        if (restored != null) currentFragment = messagePersonFragment = (MessagePersonFragment) restored;
        initView();
    }

    private void initView() {
        LinearLayout layoutSystem = findViewById(R.id.layout_system);
        layoutSystem.setOnClickListener(this);
        LinearLayout layoutPerson = findViewById(R.id.layout_person);
        layoutPerson.setOnClickListener(this);
        mTxtSystem = findViewById(R.id.txt_system);
        mTxtPerson = findViewById(R.id.txt_person);
        mFlagSystem = findViewById(R.id.flag_system);
        mFlagPerson = findViewById(R.id.flag_person);
        // Only the fragment is switched here; label colours and flags stay as the layout defines
        // them.
        switchFragment(messageSystemFragment).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_system:
                // Tapping the tab that is already selected goes through the isAdded branch with
                // current equal to target, so one fragment is hidden and shown in the same
                // transaction.
                switchFragment(messageSystemFragment).commit();
                // The selected tab's label is dark #333333 and the other is grey #858585.
                mTxtSystem.setTextColor(Color.parseColor("#333333"));
                mTxtPerson.setTextColor(Color.parseColor("#858585"));
                mFlagSystem.setVisibility(View.VISIBLE);
                mFlagPerson.setVisibility(View.GONE);
                break;
            case R.id.layout_person:
                switchFragment(messagePersonFragment).commit();
                mTxtSystem.setTextColor(Color.parseColor("#858585"));
                mTxtPerson.setTextColor(Color.parseColor("#333333"));
                mFlagSystem.setVisibility(View.GONE);
                mFlagPerson.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Returns the transaction uncommitted, so every caller must call commit for the switch to take
     * effect.
     */
    private FragmentTransaction switchFragment(Fragment targetFragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (!targetFragment.isAdded()){
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            // Tagged with the fragment's class name; isAdded then routes every later choice of
            // this fragment to the hide/show branch.
            transaction.add(R.id.frame_layout, targetFragment, targetFragment.getClass().getName());
        } else {
            transaction.hide(currentFragment).show(targetFragment);
        }
        currentFragment = targetFragment;
        return transaction;
    }
}
