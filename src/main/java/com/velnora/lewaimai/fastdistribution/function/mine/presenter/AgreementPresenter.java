/*
 * Fetches a settings record from a fixed path, parses the JSON reply with Gson into an
 * AgreementBean and hands it to the IAgreementView. On failure it closes the dialog, marks the
 * load failed and shows the server text.
 */
package com.velnora.lewaimai.fastdistribution.function.mine.presenter;

import com.google.gson.Gson;
import com.velnora.lewaimai.fastdistribution.bean.AgreementBean;
import com.velnora.lewaimai.fastdistribution.function.mine.internal.IAgreementView;
import com.velnora.lewaimai.fastdistribution.function.mine.request.LoginRequest;
import com.velnora.lewaimai.fastdistribution.manager.HttpManager;
import com.velnora.lewaimai.fastdistribution.manager.listener.HttpRequestListener;

public class AgreementPresenter {

    private IAgreementView agreementView;

    public AgreementPresenter(IAgreementView agreementView) {
        this.agreementView = agreementView;
    }

    public void getData(String api_key, String tc_token) {
        // The same fixed path is both the HttpManager request key and the third argument to
        // getUserXieYiRequest, so changing the endpoint means editing both places.
        HttpManager.sendRequest("customer/common/merchant/settings/customerapp/setinfo", LoginRequest.getUserXieYiRequest(api_key, tc_token,"customer/common/merchant/settings/customerapp/setinfo"), new HttpRequestListener() {
            @Override
            public void onRequestSuccess(String result) {
                AgreementBean agreementBean = new Gson().fromJson(result,AgreementBean.class);
                agreementView.loadDataToView(agreementBean);
            }

            @Override
            public void onRequestFail(String rsp_txt, String rsp_code) {
                // Dismissing first closes the dialog before loadFail and the toast run, and
                // rsp_code is not used.
                agreementView.dialogDismiss();
                agreementView.loadFail();
                agreementView.showToast(rsp_txt);
            }

            @Override
            public void onCompleted() {
                agreementView.dialogDismiss();
            }
        });
    }
}
