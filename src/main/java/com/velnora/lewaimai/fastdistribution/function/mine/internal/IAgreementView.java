/*
 * Splits one load into two callbacks: loadDataToView with the AgreementBean, or loadFail, which
 * carries no data.
 */
package com.velnora.lewaimai.fastdistribution.function.mine.internal;

import com.velnora.lewaimai.fastdistribution.base.IBaseView;
import com.velnora.lewaimai.fastdistribution.bean.AgreementBean;

/**
 * The user agreement that AgreementPresenter loads.
 */
public interface IAgreementView extends IBaseView {
    void loadDataToView(AgreementBean agreementBean);

    void loadFail();
}
