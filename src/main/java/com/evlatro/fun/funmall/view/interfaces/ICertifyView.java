/*
 * Adds no methods, so implementers take only the IBaseView callbacks.
 */
package com.evlatro.fun.funmall.view.interfaces;

import com.evlatro.fun.funmall.base.IBaseView;

public interface ICertifyView extends IBaseView {
}
