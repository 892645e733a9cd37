/*
 * Loads a list of platforms into a PingtaiResponse and, for a given code, a PingtaiUrlResponse,
 * passing each to the IPingtaiView through loadData or loadDataUrl. Both requests go to the shared
 * base URL joined to api_key. Both close the dialog on failure and then report it through the same
 * loadFial callback.
 */
package com.velnora.lewaimai.fastdistribution.function.mine.presenter;

import com.google.gson.Gson;
import com.velnora.lewaimai.fastdistribution.bean.PingtaiResponse;
import com.velnora.lewaimai.fastdistribution.bean.PingtaiUrlResponse;
import com.velnora.lewaimai.fastdistribution.function.mine.internal.IPingtaiView;
import com.velnora.lewaimai.fastdistribution.function.mine.request.NormalRequest;
import com.velnora.lewaimai.fastdistribution.manager.HttpManager;
import com.velnora.lewaimai.fastdistribution.manager.listener.HttpRequestListener;

public class PingtaiPresenter {
    private IPingtaiView iPingtaiView;

    public PingtaiPresenter(IPingtaiView iPingtaiView) {
        this.iPingtaiView = iPingtaiView;
    }

    public void getData(String api_key) {
        HttpManager.sendRequest(api_key, NormalRequest.NormalRequest("https://api.delivery.example/tcseller/" + api_key), new HttpRequestListener() {
            @Override
            public void onRequestSuccess(String result) {
                // A reply that is not valid JSON makes Gson throw here, so loadData is not called.
                PingtaiResponse pingtaiResponse = new Gson().fromJson(result, PingtaiResponse.class);
                iPingtaiView.loadData(pingtaiResponse);
            }

            @Override
            public void onRequestFail(String rsp_txt, String rsp_code) {
                iPingtaiView.dialogDismiss();
                iPingtaiView.loadFial();
                iPingtaiView.showToast(rsp_txt);
            }

            @Override
            public void onCompleted() {
                iPingtaiView.dialogDismiss();
            }
        });
    }

    public void getDataUrl(String code, String api_key) {
        // code is the first argument to NormalTypeRequest, ahead of the URL, which is the reverse
        // of getDataUrl's own parameter order.
        HttpManager.sendRequest(api_key, NormalRequest.NormalTypeRequest(code, "https://api.delivery.example/tcseller/" + api_key), new HttpRequestListener() {
            @Override
            public void onRequestSuccess(String result) {
                PingtaiUrlResponse pingtaiUrlResponse = new Gson().fromJson(result, PingtaiUrlResponse.class);
                iPingtaiView.loadDataUrl(pingtaiUrlResponse);
            }

            @Override
            public void onRequestFail(String rsp_txt, String rsp_code) {
                iPingtaiView.dialogDismiss();
                // This is the same loadFial that getData calls, so the view gets one callback
                // whichever request failed and cannot tell the two apart from it alone.
                iPingtaiView.loadFial();
                iPingtaiView.showToast(rsp_txt);
            }

            @Override
            public void onCompleted() {
                iPingtaiView.dialogDismiss();
            }
        });
    }
}
