/*
 * Callbacks the mine screen's view gets from MinePresenter: profile data or its failure, then
 * image upload success or failure.
 */
package com.velnora.lewaimai.fastdistribution.function.mine.internal;

import com.velnora.lewaimai.fastdistribution.base.IBaseView;
import com.velnora.lewaimai.fastdistribution.bean.MineResponse;

public interface IMineView extends IBaseView {
    void loadData(MineResponse mineResponse);

    void loadFial();

    void update();

    void updateFial();
}
