/*
 * Base for fragments: captures the host context on attach, offers toast, string and
 * status-bar-height helpers, and hands events to the host when it implements OnFragmentListener.
 */
package com.evlatro.fun.funmall.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

/**
 * Fragment基类；宿主Activity实现OnFragmentListener后，mListener.doEvent()交给宿主处理
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected Context mContext;
    protected OnFragmentListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set only in onAttach, so the helpers that use it work only once the fragment is
        // attached.
        mContext = context;
        // If the host does not implement the interface, mListener stays null and any doEvent call
        // on it needs a null check.
        if (context instanceof OnFragmentListener) {
            mListener = (OnFragmentListener) context;
        }
    }

    protected void makeToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    protected String resToString(int resId) {
        return getString(resId);
    }

    protected int getStatusBarHeight() {
        // Looks up the platform's own status_bar_height dimension; an id of 0 means not found, and
        // the method then returns 0 instead of throwing.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public interface OnFragmentListener {
        void doEvent();
    }
}
