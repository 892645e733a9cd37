package com.velnora.lewaimai.fastdistribution.function.mine.internal;

import com.velnora.lewaimai.fastdistribution.base.IBaseView;

/**
 * Outcomes of binding and unbinding a developer platform (BindThirdPresenter).
 */
public interface IBindView extends IBaseView {
    void bindSuc();

    void bindFail();

    void unbindSuc();

    void unbindFail();
}
