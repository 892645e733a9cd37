/*
 * Backs an about screen with two requests: getData fetches version info into a VersionResponse for
 * getVersion, and checkGrayData fetches a GrayResponse for checkIsGray. Each has its own failure
 * callback on the IAboutView, and both dismiss the dialog on failure and on completion.
 */
package com.velnora.lewaimai.fastdistribution.function.mine.presenter;

import com.google.gson.Gson;
import com.velnora.lewaimai.fastdistribution.bean.GrayResponse;
import com.velnora.lewaimai.fastdistribution.bean.VersionResponse;
import com.velnora.lewaimai.fastdistribution.function.mine.internal.IAboutView;
import com.velnora.lewaimai.fastdistribution.function.mine.request.NormalRequest;
import com.velnora.lewaimai.fastdistribution.manager.HttpManager;
import com.velnora.lewaimai.fastdistribution.manager.listener.HttpRequestListener;

import java.util.HashMap;

public class IAboutPresenter {
    private IAboutView iAboutView;

    public IAboutPresenter(IAboutView iAboutView) {
        this.iAboutView = iAboutView;
    }

    /**
     * Parameters arrive as params and then api_key, the reverse of the order sendRequest takes
     * them, and the caller's map is sent unchanged.
     */
    public void getData(HashMap<String, String> params, String api_key) {
        HttpManager.sendRequest(api_key, params, new HttpRequestListener() {
            @Override
            public void onRequestSuccess(String result) {
                // A reply that is not valid JSON makes Gson throw here, so getVersion is not
                // reached.
                VersionResponse versionResponse = new Gson().fromJson(result, VersionResponse.class);
                iAboutView.getVersion(versionResponse);
            }

            @Override
            public void onRequestFail(String rsp_txt, String rsp_code) {
                iAboutView.dialogDismiss();
                iAboutView.getVersionFail();
                iAboutView.showToast(rsp_txt);
            }

            @Override
            public void onCompleted() {
                iAboutView.dialogDismiss();
            }
        });
    }

    public void checkGrayData(String api_key) {
        // checkGrayData builds its body with NormalRequest from the shared base URL and api_key
        // instead of taking a map.
        HttpManager.sendRequest(api_key, NormalRequest.NormalRequest("https://api.delivery.example/tcseller/" + api_key), new HttpRequestListener() {
            @Override
            public void onRequestSuccess(String result) {
                GrayResponse grayResponse = new Gson().fromJson(result, GrayResponse.class);
                iAboutView.checkIsGray(grayResponse);
            }

            @Override
            public void onRequestFail(String rsp_txt, String rsp_code) {
                // Dismissing before checkGrayFial and the toast closes the dialog first, and
                // rsp_code is not read.
                iAboutView.dialogDismiss();
                iAboutView.checkGrayFial();
                iAboutView.showToast(rsp_txt);
            }

            @Override
            public void onCompleted() {
                iAboutView.dialogDismiss();
            }
        });
    }
}
