/*
 * Delivers a BalanceDetailResponse through loadDataToView, or a data-less loadFail, besides
 * IBaseView's callbacks.
 */
package com.velnora.lewaimai.fastdistribution.function.mine.internal;

import com.velnora.lewaimai.fastdistribution.base.IBaseView;
import com.velnora.lewaimai.fastdistribution.bean.BalanceDetailResponse;

public interface IBalanceDetailView extends IBaseView {
    void loadDataToView(BalanceDetailResponse response);

    void loadFail();
}
