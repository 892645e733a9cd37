/*
 * Sends the common-address requests through HttpManager and hands each outcome to one
 * ICommonAddressView. getData and Search parse the reply with Gson into CommonAddressResponse for
 * loadDataToView. EditAddress, AddAddress, DeleteAddress and CollectAddress ignore the reply body
 * and only call the view's matching success hook. getData reports failure through dialogDismiss
 * and loadFail, while the other five use opDismissDialog and opFial, so each closes a different
 * dialog. Each failure handler closes its dialog before reporting and then shows the message as a
 * toast, and onCompleted closes the same dialog.
 */
package com.velnora.lewaimai.fastdistribution.function.send.presenter;

import com.google.gson.Gson;
import com.velnora.lewaimai.fastdistribution.bean.send.CommonAddressResponse;
import com.velnora.lewaimai.fastdistribution.function.order.request.OrderRequest;
import com.velnora.lewaimai.fastdistribution.function.send.internal.ICommonAddressView;
import com.velnora.lewaimai.fastdistribution.manager.HttpManager;
import com.velnora.lewaimai.fastdistribution.manager.listener.HttpRequestListener;

import java.util.HashMap;

public class CommonAddressPresenter {
    private ICommonAddressView iCommonAddressView;

    public CommonAddressPresenter(ICommonAddressView iCommonAddressView) {
        this.iCommonAddressView = iCommonAddressView;
    }

    /**
     * The tag serves both as the request tag for HttpManager and as the path appended to the fixed
     * base URL. For a tag "abc", the URL is that base followed by "abc". The body string goes with
     * the URL into OrderRequest.OrderRequest.
     */
    public void getData(final String tag, String body) {
        String url = "https://api.delivery.example/tcseller/" + tag;
        HttpManager.sendRequest(tag, OrderRequest.OrderRequest(url, body), new HttpRequestListener() {
            @Override
            public void onRequestSuccess(String result) {
                // A new Gson is made per reply. Malformed JSON makes fromJson throw here, so
                // loadDataToView is not reached. A null result parses to null and is passed on as
                // is.
                Gson gson = new Gson();
                CommonAddressResponse response = gson.fromJson(result, CommonAddressResponse.class);
                iCommonAddressView.loadDataToView(response);
            }

            @Override
            public void onRequestFail(String msg, String error) {
                // Dismisses first, then marks the load as failed, then shows the server or network
                // message.
                iCommonAddressView.dialogDismiss();
                iCommonAddressView.loadFail();
                iCommonAddressView.showToast(msg);
            }

            @Override
            public void onCompleted() {
                iCommonAddressView.dialogDismiss();
            }
        });
    }


    /**
     * No URL is built here; the map goes to HttpManager unchanged with the tag. On success the
     * reply is not read, and the dialog is closed only by onCompleted.
     */
    public void EditAddress(final String tag, HashMap<String, String> body) {
        HttpManager.sendRequest(tag, body, new HttpRequestListener() {
            @Override
            public void onRequestSuccess(String result) {
                iCommonAddressView.editAddress();
            }

            @Override
            public void onRequestFail(String msg, String error) {
                iCommonAddressView.opDismissDialog();
                iCommonAddressView.opFial();
                iCommonAddressView.showToast(msg);
            }

            @Override
            public void onCompleted() {
                iCommonAddressView.opDismissDialog();
            }
        });
    }

    /**
     * Same flow as EditAddress. Only the success hook differs: addAddress.
     */
    public void AddAddress(final String tag, HashMap<String, String> body) {
        HttpManager.sendRequest(tag, body, new HttpRequestListener() {
            @Override
            public void onRequestSuccess(String result) {
                iCommonAddressView.addAddress();
            }

            @Override
            public void onRequestFail(String msg, String error) {
                iCommonAddressView.opDismissDialog();
                iCommonAddressView.opFial();
                iCommonAddressView.showToast(msg);
            }

            @Override
            public void onCompleted() {
                iCommonAddressView.opDismissDialog();
            }
        });
    }

    /**
     * Same flow as EditAddress, reporting success through deleteAddress.
     */
    public void DeleteAddress(final String tag, HashMap<String, String> body) {
        HttpManager.sendRequest(tag, body, new HttpRequestListener() {
            @Override
            public void onRequestSuccess(String result) {
                iCommonAddressView.deleteAddress();
            }

            @Override
            public void onRequestFail(String msg, String error) {
                iCommonAddressView.opDismissDialog();
                iCommonAddressView.opFial();
                iCommonAddressView.showToast(msg);
            }

            @Override
            public void onCompleted() {
                iCommonAddressView.opDismissDialog();
            }
        });
    }

    /**
     * Same flow as EditAddress, reporting success through collect. The adapter's star changes only
     * after the view refreshes the data.
     */
    public void CollectAddress(final String tag, HashMap<String, String> body) {
        HttpManager.sendRequest(tag, body, new HttpRequestListener() {
            @Override
            public void onRequestSuccess(String result) {
                iCommonAddressView.collect();
            }

            @Override
            public void onRequestFail(String msg, String error) {
                iCommonAddressView.opDismissDialog();
                iCommonAddressView.opFial();
                iCommonAddressView.showToast(msg);
            }

            @Override
            public void onCompleted() {
                iCommonAddressView.opDismissDialog();
            }
        });
    }

    /**
     * Parses the reply like getData, but its failure and completion use the op dialog callbacks,
     * not dialogDismiss and loadFail.
     */
    public void Search(final String tag, HashMap<String, String> body) {
        HttpManager.sendRequest(tag, body, new HttpRequestListener() {
            @Override
            public void onRequestSuccess(String result) {
                Gson gson = new Gson();
                CommonAddressResponse response = gson.fromJson(result, CommonAddressResponse.class);
                iCommonAddressView.loadDataToView(response);
            }

            @Override
            public void onRequestFail(String msg, String error) {
                iCommonAddressView.opDismissDialog();
                iCommonAddressView.opFial();
                iCommonAddressView.showToast(msg);
            }

            @Override
            public void onCompleted() {
                iCommonAddressView.opDismissDialog();
            }
        });
    }
}
