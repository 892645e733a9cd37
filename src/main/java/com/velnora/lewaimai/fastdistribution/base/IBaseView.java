package com.velnora.lewaimai.fastdistribution.base;

/**
 * Callbacks every presenter may call on its view.
 */
public interface IBaseView {
    void dialogDismiss();

    void showToast(String msg);
}
