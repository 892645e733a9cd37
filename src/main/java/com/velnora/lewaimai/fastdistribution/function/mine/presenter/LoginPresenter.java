/*
 * Sends the account and password to the login endpoint, parses the reply with Gson into a
 * LoginResponse and hands it to the ILoginView. On failure it closes the dialog, calls loadFail
 * and shows the server text.
 */
package com.velnora.lewaimai.fastdistribution.function.mine.presenter;

import com.google.gson.Gson;
import com.velnora.lewaimai.fastdistribution.bean.LoginResponse;
import com.velnora.lewaimai.fastdistribution.function.mine.internal.ILoginView;
import com.velnora.lewaimai.fastdistribution.function.mine.request.LoginRequest;
import com.velnora.lewaimai.fastdistribution.manager.HttpManager;
import com.velnora.lewaimai.fastdistribution.manager.listener.HttpRequestListener;

public class LoginPresenter {

    private ILoginView iLoginView;

    public LoginPresenter(ILoginView iLoginView) {
        this.iLoginView = iLoginView;
    }

    public void getData(String account, String pwd) {
        // The key "login/login" and the end of the URL are the same path written twice, since the
        // URL is spelled out in full rather than built from a parameter. Renaming the endpoint
        // means changing both.
        HttpManager.sendRequest("login/login", LoginRequest.loginRequest(account, pwd, "https://api.delivery.example/tcseller/login/login"), new HttpRequestListener() {
            @Override
            public void onRequestSuccess(String result) {
                LoginResponse loginResponse = new Gson().fromJson(result,LoginResponse.class);
                iLoginView.loadDataToView(loginResponse);
            }

            @Override
            public void onRequestFail(String rsp_txt, String rsp_code) {
                iLoginView.dialogDismiss();
                iLoginView.loadFail();
                iLoginView.showToast(rsp_txt);
            }

            @Override
            public void onCompleted() {
                iLoginView.dialogDismiss();
            }
        });
    }
}
