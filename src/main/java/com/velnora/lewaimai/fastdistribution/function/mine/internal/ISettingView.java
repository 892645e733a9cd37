package com.velnora.lewaimai.fastdistribution.function.mine.internal;

import com.velnora.lewaimai.fastdistribution.base.IBaseView;

/**
 * View callbacks that ISettingPresenter drives when the dispatch type is changed.
 */
public interface ISettingView extends IBaseView {
    void setSuc();

    void setFial();
}
