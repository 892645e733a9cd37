/*
 * Connects the send-order screen to the network layer: each public method starts an HttpManager
 * request, and its listener either turns the JSON reply into a response bean for the view or
 * drives the view's failure, toast and dialog-dismiss callbacks. The view passed to the
 * constructor is the only state and receives every callback, which HttpManager delivers on the
 * Android main thread once a request has been sent.
 */
package com.velnora.lewaimai.fastdistribution.function.send.presenter;

import com.google.gson.Gson;
import com.velnora.lewaimai.fastdistribution.bean.SendOrderResponse;
import com.velnora.lewaimai.fastdistribution.bean.send.ShopInfoResponse;
import com.velnora.lewaimai.fastdistribution.function.send.internal.ISendOrderView;
import com.velnora.lewaimai.fastdistribution.function.send.request.OrderPayRequest;
import com.velnora.lewaimai.fastdistribution.manager.HttpManager;
import com.velnora.lewaimai.fastdistribution.manager.listener.HttpRequestListener;

import java.util.HashMap;

public class SendOrderPresenter {
    /**
     * Target of every listener callback below; it is set once in the constructor and never
     * replaced.
     */
    private ISendOrderView iSendOrderView;
    public SendOrderPresenter(ISendOrderView iSendOrderView) {
        this.iSendOrderView = iSendOrderView;
    }

    /**
     * 获取门店信息
     */
    public void getData(String requestUrl){
        // The signed fields come from PayTypeRequest, which gets the base URL plus requestUrl as
        // its api_name, while HttpManager gets only requestUrl as the path; the map holds just
        // username, nonce, timestamp and sign until HttpManager adds its two fixed keys.
        HttpManager.sendRequest(requestUrl, OrderPayRequest.PayTypeRequest("https://api.delivery.example/tcseller/"+requestUrl), new HttpRequestListener() {
            @Override
            public void onRequestSuccess(String result) {
                Gson gson = new Gson();
                // Reached only when HttpManager saw errcode "0", so the whole raw reply is parsed
                // a second time, here into ShopInfoResponse.
                ShopInfoResponse shopInfoResponse = gson.fromJson(result, ShopInfoResponse.class);
                iSendOrderView.loadData(shopInfoResponse);
            }

            @Override
            public void onRequestFail(String msg, String code) {
                // dialogDismiss can run twice for one request: a non-zero errcode arrives through
                // onNext, the stream then still completes, and onCompleted below dismisses again.
                iSendOrderView.dialogDismiss();
                iSendOrderView.loadFial();
                iSendOrderView.showToast(msg);
            }

            @Override
            public void onCompleted() {
                iSendOrderView.dialogDismiss();
            }
        });
    }

    /**
     * 发送订单
     * @param requestUrl
     */
    public void sendOrder(String requestUrl, HashMap<String, String> hashMap){
        // The caller's map is sent as the body and is changed in place, because HttpManager adds
        // isOem and admin_id to it; after the call it also holds those two keys.
        HttpManager.sendRequest(requestUrl,hashMap, new HttpRequestListener() {
            @Override
            public void onRequestSuccess(String result) {
                Gson gson = new Gson();
                SendOrderResponse sendOrderResponse = gson.fromJson(result, SendOrderResponse.class);
                // As with getData, only errcode "0" replies get here, and the full reply is mapped
                // to SendOrderResponse.
                iSendOrderView.sendOrder(sendOrderResponse);
            }

            @Override
            public void onRequestFail(String msg, String code) {
                iSendOrderView.dialogDismiss();
                iSendOrderView.sendFail();
                iSendOrderView.showToast(msg);
            }

            @Override
            public void onCompleted() {
                iSendOrderView.dialogDismiss();
            }
        });
    }
}
