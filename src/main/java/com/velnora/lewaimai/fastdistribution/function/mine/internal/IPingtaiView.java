package com.velnora.lewaimai.fastdistribution.function.mine.internal;

import com.velnora.lewaimai.fastdistribution.base.IBaseView;
import com.velnora.lewaimai.fastdistribution.bean.PingtaiResponse;
import com.velnora.lewaimai.fastdistribution.bean.PingtaiUrlResponse;

/**
 * View callbacks that PingtaiPresenter drives for the platforms' bound state and their binding URLs.
 */
public interface IPingtaiView extends IBaseView {
    void loadData(PingtaiResponse response);

    void loadDataUrl(PingtaiUrlResponse response);

    void loadFial();
}
