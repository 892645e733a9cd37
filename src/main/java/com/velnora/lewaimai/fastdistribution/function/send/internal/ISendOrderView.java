package com.velnora.lewaimai.fastdistribution.function.send.internal;

import com.velnora.lewaimai.fastdistribution.base.IBaseView;
import com.velnora.lewaimai.fastdistribution.bean.SendOrderResponse;
import com.velnora.lewaimai.fastdistribution.bean.send.ShopInfoResponse;

/**
 * Callbacks that SendOrderPresenter drives for the shop info load and the order submit.
 */
public interface ISendOrderView extends IBaseView {
    void loadData(ShopInfoResponse shopInfoResponse);

    void loadFial();

    void sendOrder(SendOrderResponse response);

    void sendFail();
}
