package com.velnora.lewaimai.fastdistribution.function.send.internal;

import com.velnora.lewaimai.fastdistribution.base.IBaseView;
import com.velnora.lewaimai.fastdistribution.bean.send.CommonAddressResponse;

/**
 * Callbacks that CommonAddressPresenter drives: the list (and search) loads, and the add, edit,
 * delete and collect operations with their own dialog and failure callbacks.
 */
public interface ICommonAddressView extends IBaseView {
    void loadDataToView(CommonAddressResponse commonAddressResponse);

    void loadFail();

    void addAddress();

    void editAddress();

    void deleteAddress();

    void collect();

    void opDismissDialog();

    void opFial();
}
