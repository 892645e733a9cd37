package com.velnora.lewaimai.fastdistribution.function.mine.internal;

import com.velnora.lewaimai.fastdistribution.base.IBaseView;
import com.velnora.lewaimai.fastdistribution.bean.GrayResponse;
import com.velnora.lewaimai.fastdistribution.bean.VersionResponse;

/**
 * View callbacks that IAboutPresenter drives for the version query and the gray check.
 */
public interface IAboutView extends IBaseView {
    void getVersion(VersionResponse versionResponse);

    void getVersionFail();

    void checkIsGray(GrayResponse grayResponse);

    void checkGrayFial();
}
