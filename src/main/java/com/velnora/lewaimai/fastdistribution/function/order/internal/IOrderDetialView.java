/*
 * Callbacks an order-detail screen implements; OderDetailPresenter passes the parsed detail to
 * loadDataToView, or calls loadFail when the request fails.
 */
package com.velnora.lewaimai.fastdistribution.function.order.internal;

import com.velnora.lewaimai.fastdistribution.base.IBaseView;
import com.velnora.lewaimai.fastdistribution.bean.order.OrderDetailResponse;

public interface IOrderDetialView extends IBaseView {
    void loadDataToView(OrderDetailResponse orderDetailResponse);

    void loadFail();
}
