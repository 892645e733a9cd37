/*
 * Fetches one courier's details and pushes them into an ICourierlView. getCourierInfo builds
 * signed params through OrderDetailRequest.CourierRequest and hands them to HttpManager. The
 * listener parses a successful body with Gson into a CouirerInfoResponse; on failure it closes the
 * dialog, calls loadFail and shows a toast.
 */
package com.velnora.lewaimai.fastdistribution.function.order.presenter;

import com.google.gson.Gson;
import com.velnora.lewaimai.fastdistribution.bean.CouirerInfoResponse;
import com.velnora.lewaimai.fastdistribution.function.order.internal.ICourierlView;
import com.velnora.lewaimai.fastdistribution.function.order.request.OrderDetailRequest;
import com.velnora.lewaimai.fastdistribution.manager.HttpManager;
import com.velnora.lewaimai.fastdistribution.manager.listener.HttpRequestListener;

import java.util.HashMap;

public class CourierPresenter {
    private ICourierlView iCourierlView;

    public CourierPresenter(ICourierlView iCourierlView) {
        this.iCourierlView = iCourierlView;
    }

    /**
     * Fetches one courier's info. api_key builds the URL that is signed, and is also what
     * HttpManager receives.
     */
    public void getCourierInfo(final String api_key, String courierId) {
        String url = "https://api.delivery.example/tcseller/" + api_key;
        HashMap<String, String> params = OrderDetailRequest.CourierRequest(url, courierId);
        //请求骑手信息
        HttpManager.sendRequest(api_key, params, new HttpRequestListener() {
            @Override
            public void onRequestSuccess(String result) {
                // A malformed body makes Gson throw JsonSyntaxException, which this listener does
                // not catch, so loadDataToView is not reached.
                CouirerInfoResponse couirerInfoResponse = new Gson().fromJson(result, CouirerInfoResponse.class);
                //加载数据
                iCourierlView.loadDataToView(couirerInfoResponse);
            }

            @Override
            public void onRequestFail(String origin, String msg) {
                // Failure closes the dialog before reporting; the toast shows origin, and msg is
                // not shown.
                iCourierlView.dialogDismiss();
                iCourierlView.loadFail();
                iCourierlView.showToast(origin);
            }

            @Override
            public void onCompleted() {
                // The success branch leaves the dialog open, so on that path this is the only call
                // that closes it.
                iCourierlView.dialogDismiss();
            }
        });
    }

}
