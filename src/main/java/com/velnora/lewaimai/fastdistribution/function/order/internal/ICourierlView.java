/*
 * Callbacks a courier-info screen implements, so CourierPresenter can hand it a parsed response or
 * report a failed fetch.
 */
package com.velnora.lewaimai.fastdistribution.function.order.internal;

import com.velnora.lewaimai.fastdistribution.base.IBaseView;
import com.velnora.lewaimai.fastdistribution.bean.CouirerInfoResponse;

public interface ICourierlView extends IBaseView {
    void loadDataToView(CouirerInfoResponse couirerInfoResponse);

    void loadFail();
}
