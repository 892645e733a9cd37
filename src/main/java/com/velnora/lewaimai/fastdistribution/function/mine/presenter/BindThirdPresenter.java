/*
 * Drives a third-party binding screen: getData loads platform info for the IBindThirdView, while
 * Bind and Unind post a data payload and report the outcome to the IBindView. Each call joins the
 * shared base URL to api_key for the request body and reuses the bare api_key as the HttpManager
 * key. Bind and Unind differ only in which IBindView callbacks they reach. For the same api_key
 * and data, NormalDevRequest builds the same body for both, so the endpoint named by api_key
 * decides whether binding or unbinding takes place.
 */
package com.velnora.lewaimai.fastdistribution.function.mine.presenter;

import com.google.gson.Gson;
import com.velnora.lewaimai.fastdistribution.bean.ThirdPlatInfoResponse;
import com.velnora.lewaimai.fastdistribution.function.mine.internal.IBindThirdView;
import com.velnora.lewaimai.fastdistribution.function.mine.internal.IBindView;
import com.velnora.lewaimai.fastdistribution.function.mine.request.NormalRequest;
import com.velnora.lewaimai.fastdistribution.manager.HttpManager;
import com.velnora.lewaimai.fastdistribution.manager.listener.HttpRequestListener;

public class BindThirdPresenter {

    private IBindThirdView bindThirdView;
    private IBindView iBindView;

    public BindThirdPresenter(IBindThirdView bindThirdView, IBindView iBindView) {
        this.bindThirdView = bindThirdView;
        this.iBindView = iBindView;
    }

    /**
     * Platform info results and failures both go to bindThirdView, the IBindThirdView.
     */
    public void getData(String api_key) {
        // getData sends nothing beyond the URL, using NormalRequest rather than NormalDevRequest.
        HttpManager.sendRequest(api_key, NormalRequest.NormalRequest("https://api.delivery.example/tcseller/" + api_key), new HttpRequestListener() {
            @Override
            public void onRequestSuccess(String result) {
                // The parsed ThirdPlatInfoResponse goes straight to the view, and a malformed
                // reply makes Gson throw before that.
                ThirdPlatInfoResponse thirdPlatInfoResponse = new Gson().fromJson(result, ThirdPlatInfoResponse.class);
                bindThirdView.loadDataToView(thirdPlatInfoResponse);
            }

            @Override
            public void onRequestFail(String rsp_txt, String rsp_code) {
                bindThirdView.dialogDismiss();
                bindThirdView.loadFail();
                bindThirdView.showToast(rsp_txt);
            }

            @Override
            public void onCompleted() {
                bindThirdView.dialogDismiss();
            }
        });
    }


    /**
     * data passes through to NormalDevRequest unchanged. The reply body is ignored, so success is
     * signalled only through bindSuc.
     */
    public void Bind(String api_key, String data) {
        HttpManager.sendRequest(api_key, NormalRequest.NormalDevRequest("https://api.delivery.example/tcseller/" + api_key, data), new HttpRequestListener() {
            @Override
            public void onRequestSuccess(String result) {
                // Success does not dismiss here. onCompleted dismisses through bindThirdView,
                // so both views must be non-null even for binding.
                iBindView.bindSuc();
            }

            @Override
            public void onRequestFail(String rsp_txt, String rsp_code) {
                // On failure the dialog is closed, bindFail runs, then the server's rsp_txt is
                // shown, and rsp_code is not used.
                iBindView.dialogDismiss();
                iBindView.bindFail();
                iBindView.showToast(rsp_txt);
            }

            @Override
            public void onCompleted() {
                bindThirdView.dialogDismiss();
            }
        });
    }

    /**
     * Same request shape as Bind; success calls unbindSuc without reading the reply.
     */
    public void Unind(String api_key, String data) {
        HttpManager.sendRequest(api_key, NormalRequest.NormalDevRequest("https://api.delivery.example/tcseller/" + api_key, data), new HttpRequestListener() {
            @Override
            public void onRequestSuccess(String result) {
                iBindView.unbindSuc();
            }

            @Override
            public void onRequestFail(String rsp_txt, String rsp_code) {
                // Failure dismisses through iBindView, while completion uses bindThirdView.
                iBindView.dialogDismiss();
                iBindView.unbindFail();
                iBindView.showToast(rsp_txt);
            }

            @Override
            public void onCompleted() {
                bindThirdView.dialogDismiss();
            }
        });
    }
}
