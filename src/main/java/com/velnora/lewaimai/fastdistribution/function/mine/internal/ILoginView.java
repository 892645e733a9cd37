package com.velnora.lewaimai.fastdistribution.function.mine.internal;

/**
 * The view of the mine package's LoginPresenter: the same callbacks as the login screen's.
 */
public interface ILoginView extends com.velnora.lewaimai.fastdistribution.function.login.internal.ILoginView {
}
