/*
 * Reuses the system message list but asks for notify type "2".
 */
package com.evlatro.fun.funmall.view.fragments;

/**
 * 私信
 */
public class MessagePersonFragment extends MessageSystemFragment {

    @Override
    protected String getNotifyType() {
        return "2";
    }
}
