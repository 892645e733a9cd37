/*
 * Sends one setting value to the server and reports the outcome to the ISettingView through setSuc
 * or setFial, showing the server text on failure.
 */
package com.velnora.lewaimai.fastdistribution.function.mine.presenter;

import com.velnora.lewaimai.fastdistribution.function.mine.internal.ISettingView;
import com.velnora.lewaimai.fastdistribution.function.mine.request.NormalRequest;
import com.velnora.lewaimai.fastdistribution.manager.HttpManager;
import com.velnora.lewaimai.fastdistribution.manager.listener.HttpRequestListener;

public class ISettingPresenter {

    private ISettingView iSettingView;

    public ISettingPresenter(ISettingView iSettingView) {
        this.iSettingView = iSettingView;
    }

    /**
     * fadan is handed to UpFadanRequest as the new value. No response body is parsed, so success
     * carries nothing back but setSuc.
     */
    public void upData(String api_key, String fadan) {
        // UpFadanRequest builds the body from the shared base URL joined to api_key, while the
        // bare api_key serves as the request key for HttpManager.
        HttpManager.sendRequest(api_key, NormalRequest.UpFadanRequest("https://api.delivery.example/tcseller/" + api_key, fadan), new HttpRequestListener() {
            @Override
            public void onRequestSuccess(String result) {
                iSettingView.setSuc();
            }

            @Override
            public void onRequestFail(String rsp_txt, String rsp_code) {
                // Failure closes the dialog before setFial and the toast, and rsp_code is ignored.
                iSettingView.dialogDismiss();
                iSettingView.setFial();
                iSettingView.showToast(rsp_txt);
            }

            @Override
            public void onCompleted() {
                iSettingView.dialogDismiss();
            }
        });
    }
}
