/*
 * Delivers the ThirdPlatInfoResponse through loadDataToView, or loadFail with no data, on top of
 * IBaseView's callbacks.
 */
package com.velnora.lewaimai.fastdistribution.function.mine.internal;

import com.velnora.lewaimai.fastdistribution.base.IBaseView;
import com.velnora.lewaimai.fastdistribution.bean.ThirdPlatInfoResponse;

/**
 * The developer platform list that BindThirdPresenter loads.
 */
public interface IBindThirdView extends IBaseView {
    void loadDataToView(ThirdPlatInfoResponse response);

    void loadFail();
}
