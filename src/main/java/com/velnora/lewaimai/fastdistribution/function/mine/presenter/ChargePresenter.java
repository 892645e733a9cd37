/*
 * Loads charge information and submits a charge, reporting each to the IChargeView. getData parses
 * a ChargeInfoResponse and chargeData parses a ChargeResponse, and on failure both close the
 * dialog and show the server message. The two calls share only the view, so they can be issued
 * independently.
 */
package com.velnora.lewaimai.fastdistribution.function.mine.presenter;

import com.google.gson.Gson;
import com.velnora.lewaimai.fastdistribution.bean.ChargeInfoResponse;
import com.velnora.lewaimai.fastdistribution.bean.ChargeResponse;
import com.velnora.lewaimai.fastdistribution.function.mine.internal.IChargeView;
import com.velnora.lewaimai.fastdistribution.function.mine.request.NormalRequest;
import com.velnora.lewaimai.fastdistribution.manager.HttpManager;
import com.velnora.lewaimai.fastdistribution.manager.listener.HttpRequestListener;

import java.util.HashMap;

public class ChargePresenter {

    private IChargeView iChargeView;

    public ChargePresenter(IChargeView iChargeView) {
        this.iChargeView = iChargeView;
    }

    public void getData(String api_key) {
        // NormalRequest builds the body from the shared base URL joined to api_key, and api_key
        // alone is the request key.
        HttpManager.sendRequest(api_key, NormalRequest.NormalRequest("https://api.delivery.example/tcseller/" + api_key), new HttpRequestListener() {
            @Override
            public void onRequestSuccess(String result) {
                ChargeInfoResponse chargeInfoResponse = new Gson().fromJson(result, ChargeInfoResponse.class);
                iChargeView.loadData(chargeInfoResponse);
            }

            @Override
            public void onRequestFail(String rsp_txt, String rsp_code) {
                iChargeView.dialogDismiss();
                iChargeView.loadFial();
                iChargeView.showToast(rsp_txt);
            }

            @Override
            public void onCompleted() {
                iChargeView.dialogDismiss();
            }
        });
    }

    public void chargeData(String api_key, HashMap<String, String> params) {
        // Unlike getData, this sends the caller's params map as it is, so the map must already
        // hold every field the charge endpoint needs; nothing is added here.
        HttpManager.sendRequest(api_key, params, new HttpRequestListener() {
            @Override
            public void onRequestSuccess(String result) {
                ChargeResponse chargeResponse = new Gson().fromJson(result, ChargeResponse.class);
                iChargeView.charge(chargeResponse);
            }

            @Override
            public void onRequestFail(String rsp_txt, String rsp_code) {
                // Failure uses chargeFial, separate from loadFial, so the view can tell a failed
                // charge from a failed info load.
                iChargeView.dialogDismiss();
                iChargeView.chargeFial();
                iChargeView.showToast(rsp_txt);
            }

            @Override
            public void onCompleted() {
                iChargeView.dialogDismiss();
            }
        });
    }
}
