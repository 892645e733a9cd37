/*
 * Runs a login: getData builds a signed parameter map through LoginRequest, sends it with
 * HttpManager, and routes the listener callbacks back to the ILoginView given to the constructor.
 * A success parses the reply into LoginResponse with Gson and passes it to the view. A failure
 * dismisses the dialog, reports the failure and shows the message as a toast.
 */
package com.velnora.lewaimai.fastdistribution.function.login.presenter;

import com.google.gson.Gson;
import com.velnora.lewaimai.fastdistribution.bean.LoginResponse;
import com.velnora.lewaimai.fastdistribution.function.login.internal.ILoginView;
import com.velnora.lewaimai.fastdistribution.function.login.request.LoginRequest;
import com.velnora.lewaimai.fastdistribution.manager.HttpManager;
import com.velnora.lewaimai.fastdistribution.manager.listener.HttpRequestListener;

public class LoginPresenter {

    private ILoginView iLoginView;

    public LoginPresenter(ILoginView iLoginView) {
        this.iLoginView = iLoginView;
    }

    public void getData(String username, String password) {
        // The first argument is a short path, while the full URL goes only into LoginRequest,
        // where it feeds the signature.
        HttpManager.sendRequest("login/login", LoginRequest.loginRequest(username, password,
                "https://api.delivery.example/tcseller/login/login"), new HttpRequestListener() {

            @Override
            public void onRequestSuccess(String result) {
                LoginResponse loginResponse = new Gson().fromJson(result, LoginResponse.class);
                iLoginView.loadDataToView(loginResponse);
            }

            @Override
            public void onRequestFail(String msg, String code) {
                iLoginView.dialogDismiss();
                iLoginView.loadFail();
                iLoginView.showToast(msg);
            }

            @Override
            public void onCompleted() {
                iLoginView.dialogDismiss();
            }
        });
    }
}
