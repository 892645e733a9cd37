/*
 * Callbacks for the order-list screen, driven by OrderPresenter. List loads and searches report
 * through loadDataToView and loadFail, while ignore, cancel and send each have their own success
 * and failure callbacks, closed through dismissOther.
 */
package com.velnora.lewaimai.fastdistribution.function.order.internal;

import com.velnora.lewaimai.fastdistribution.base.IBaseView;
import com.velnora.lewaimai.fastdistribution.bean.SendOrderResponse;
import com.velnora.lewaimai.fastdistribution.bean.order.OrderResponse;

public interface IOrderView extends IBaseView {
    void loadDataToView(OrderResponse orderResponse);

    void loadFail();

    void dismissOther();

    void ignore();

    void ignoreFail();

    void cancel();

    void cancelFial();

    void send(SendOrderResponse sendOrderResponse);

    void sendFial();
}
