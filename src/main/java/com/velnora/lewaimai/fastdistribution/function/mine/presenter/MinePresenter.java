/*
 * Loads the mine screen's data and uploads an image, reporting both to the IMineView. getData
 * parses a MineResponse for loadData, and upImage reports update or updateFial without reading the
 * reply. Both join the shared base URL to api_key for the body and use the bare api_key as the
 * request key.
 */
package com.velnora.lewaimai.fastdistribution.function.mine.presenter;

import com.google.gson.Gson;
import com.velnora.lewaimai.fastdistribution.bean.MineResponse;
import com.velnora.lewaimai.fastdistribution.function.mine.internal.IMineView;
import com.velnora.lewaimai.fastdistribution.function.mine.request.NormalRequest;
import com.velnora.lewaimai.fastdistribution.manager.HttpManager;
import com.velnora.lewaimai.fastdistribution.manager.listener.HttpRequestListener;

public class MinePresenter {
    private IMineView iMineView;

    public MinePresenter(IMineView iMineView) {
        this.iMineView = iMineView;
    }


    public void getData(String api_key) {
        HttpManager.sendRequest(api_key, NormalRequest.NormalRequest("https://api.delivery.example/tcseller/"+ api_key), new HttpRequestListener() {
            @Override
            public void onRequestSuccess(String result) {
                MineResponse mineResponse = new Gson().fromJson(result,MineResponse.class);
                iMineView.loadData(mineResponse);
            }

            @Override
            public void onRequestFail(String rsp_txt, String rsp_code) {
                // Failure closes the dialog before loadFial and the toast, and rsp_code is not
                // used.
                iMineView.dialogDismiss();
                iMineView.loadFial();
                iMineView.showToast(rsp_txt);
            }

            @Override
            public void onCompleted() {
                iMineView.dialogDismiss();
            }
        });
    }


    /**
     * image64 goes to UpImageRequest as it is, so any encoding has to be done by the caller.
     */
    public void upImage(String api_key, String image64) {
        HttpManager.sendRequest(api_key, NormalRequest.UpImageRequest("https://api.delivery.example/tcseller/"+ api_key, image64), new HttpRequestListener() {
            @Override
            public void onRequestSuccess(String result) {
                // The reply body is ignored, so any refreshed profile data has to come from a
                // later getData call.
                iMineView.update();
            }

            @Override
            public void onRequestFail(String rsp_txt, String rsp_code) {
                iMineView.dialogDismiss();
                iMineView.updateFial();
                iMineView.showToast(rsp_txt);
            }

            @Override
            public void onCompleted() {
                iMineView.dialogDismiss();
            }
        });
    }
}
