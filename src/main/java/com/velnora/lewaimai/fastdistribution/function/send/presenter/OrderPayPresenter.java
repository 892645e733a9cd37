/*
 * Loads the available payment types and submits payments through HttpManager, reporting to one
 * IOrderPayView. Every URL is the fixed base followed by the tag, which also serves as the
 * HttpManager request tag. getData parses a PayTypeResponse for loadPaytype, and pay parses a
 * PayResponse for the view's pay. payBalance sends the same request as pay but only signals
 * payBanlance. On failure each method dismisses the dialog, reports loadFial or payFial, and
 * toasts the message, and onCompleted dismisses the dialog again.
 */
package com.velnora.lewaimai.fastdistribution.function.send.presenter;

import com.google.gson.Gson;
import com.velnora.lewaimai.fastdistribution.bean.send.PayResponse;
import com.velnora.lewaimai.fastdistribution.bean.send.PayTypeResponse;
import com.velnora.lewaimai.fastdistribution.function.send.internal.IOrderPayView;
import com.velnora.lewaimai.fastdistribution.function.send.request.OrderPayRequest;
import com.velnora.lewaimai.fastdistribution.manager.HttpManager;
import com.velnora.lewaimai.fastdistribution.manager.listener.HttpRequestListener;

public class OrderPayPresenter {
    private IOrderPayView iOrderPayView;

    public OrderPayPresenter(IOrderPayView iOrderPayView) {
        this.iOrderPayView = iOrderPayView;
    }

    /**
     * No arguments beyond the tag, since OrderPayRequest.PayTypeRequest builds the request from
     * the URL alone.
     */
    public void getData(final String tag) {
        String url = "https://api.delivery.example/tcseller/" + tag;
        HttpManager.sendRequest(tag, OrderPayRequest.PayTypeRequest(url), new HttpRequestListener() {
            @Override
            public void onRequestSuccess(String result) {
                // A reply that is not valid JSON throws from fromJson here, and loadPaytype is not
                // called.
                Gson gson = new Gson();
                PayTypeResponse response = gson.fromJson(result, PayTypeResponse.class);
                iOrderPayView.loadPaytype(response);
            }

            @Override
            public void onRequestFail(String msg, String error) {
                iOrderPayView.dialogDismiss();
                iOrderPayView.loadFial();
                iOrderPayView.showToast(msg);
            }

            @Override
            public void onCompleted() {
                iOrderPayView.dialogDismiss();
            }
        });
    }

    /**
     * The four values go to OrderPayRequest.PayRequest in this order, together with the URL.
     */
    public void pay(final String tag, String id, String price, String online_pay_type, String order_no) {
        String url = "https://api.delivery.example/tcseller/" + tag;
        HttpManager.sendRequest(tag, OrderPayRequest.PayRequest(url, id, price, online_pay_type, order_no), new HttpRequestListener() {
            @Override
            public void onRequestSuccess(String result) {
                Gson gson = new Gson();
                PayResponse response = gson.fromJson(result, PayResponse.class);
                iOrderPayView.pay(response);
            }

            @Override
            public void onRequestFail(String msg, String error) {
                iOrderPayView.dialogDismiss();
                iOrderPayView.payFial();
                iOrderPayView.showToast(msg);
            }

            @Override
            public void onCompleted() {
                iOrderPayView.dialogDismiss();
            }
        });
    }

    /**
     * Builds exactly the request pay builds. Only the success handling differs: the reply is not
     * parsed.
     */
    public void payBalance(final String tag, String id, String price, String online_pay_type, String order_no) {
        String url = "https://api.delivery.example/tcseller/" + tag;
        HttpManager.sendRequest(tag, OrderPayRequest.PayRequest(url, id, price, online_pay_type, order_no), new HttpRequestListener() {
            @Override
            public void onRequestSuccess(String result) {
                // Nothing from the reply reaches the view; only the fact that the call succeeded
                // does.
                iOrderPayView.payBanlance();
            }

            @Override
            public void onRequestFail(String msg, String error) {
                iOrderPayView.dialogDismiss();
                iOrderPayView.payFial();
                iOrderPayView.showToast(msg);
            }

            @Override
            public void onCompleted() {
                iOrderPayView.dialogDismiss();
            }
        });
    }
}
