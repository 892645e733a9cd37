/*
 * Declares the view callbacks for loading pay types or failing to, for a pay response or its
 * failure, and payBanlance.
 */
package com.velnora.lewaimai.fastdistribution.function.send.internal;

import com.velnora.lewaimai.fastdistribution.base.IBaseView;
import com.velnora.lewaimai.fastdistribution.bean.send.PayResponse;
import com.velnora.lewaimai.fastdistribution.bean.send.PayTypeResponse;

public interface IOrderPayView extends IBaseView {
    void loadPaytype(PayTypeResponse response);

    void loadFial();

    void pay(PayResponse response);

    void payFial();

    void payBanlance();
}
