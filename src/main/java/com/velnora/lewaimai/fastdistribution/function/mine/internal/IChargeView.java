/*
 * Two request outcomes, each a data callback plus a data-less failure: loadData or loadFial for
 * ChargeInfoResponse, and charge or chargeFial for ChargeResponse.
 */
package com.velnora.lewaimai.fastdistribution.function.mine.internal;

import com.velnora.lewaimai.fastdistribution.base.IBaseView;
import com.velnora.lewaimai.fastdistribution.bean.ChargeInfoResponse;
import com.velnora.lewaimai.fastdistribution.bean.ChargeResponse;

public interface IChargeView extends IBaseView {
    void loadData(ChargeInfoResponse response);

    void loadFial();

    void charge(ChargeResponse response);

    void chargeFial();
}
