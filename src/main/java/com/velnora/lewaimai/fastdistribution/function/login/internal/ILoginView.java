package com.velnora.lewaimai.fastdistribution.function.login.internal;

import com.velnora.lewaimai.fastdistribution.base.IBaseView;
import com.velnora.lewaimai.fastdistribution.bean.LoginResponse;

/**
 * What LoginPresenter calls on the login screen.
 */
public interface ILoginView extends IBaseView {
    void loadDataToView(LoginResponse loginResponse);

    void loadFail();
}
