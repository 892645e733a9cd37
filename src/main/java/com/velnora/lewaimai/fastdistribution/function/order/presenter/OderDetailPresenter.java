/*
 * Fetches one order's details and hands them to an IOrderDetialView. getOrderData signs the order
 * id through OrderDetailRequest and sends it through HttpManager. The listener parses success into
 * an OrderDetailResponse for loadDataToView; on failure it closes the dialog, calls loadFail and
 * shows the origin text as a toast.
 */
package com.velnora.lewaimai.fastdistribution.function.order.presenter;

import com.google.gson.Gson;
import com.velnora.lewaimai.fastdistribution.bean.order.OrderDetailResponse;
import com.velnora.lewaimai.fastdistribution.function.order.internal.IOrderDetialView;
import com.velnora.lewaimai.fastdistribution.function.order.request.OrderDetailRequest;
import com.velnora.lewaimai.fastdistribution.manager.HttpManager;
import com.velnora.lewaimai.fastdistribution.manager.listener.HttpRequestListener;

import java.util.HashMap;

public class OderDetailPresenter {
    private IOrderDetialView iOrderDetialView;

    public OderDetailPresenter(IOrderDetialView iOrderDetialView) {
        this.iOrderDetialView = iOrderDetialView;
    }

    /**
     * Fetches one order's details. The URL only feeds the signature; HttpManager is given
     * api_key and the params.
     */
    public void getOrderData(final String api_key, String orderId) {
        String url = "https://api.delivery.example/tcseller/" + api_key;
        // The id goes out under key "id". OrderPresenter's ignore, cancel and send calls build
        // maps with the same keys, so api_key alone separates this fetch from them.
        HashMap<String, String> params = OrderDetailRequest.OrderDetailRequest(url, orderId);
        //请求订单详情数据
        HttpManager.sendRequest(api_key, params, new HttpRequestListener() {
            @Override
            public void onRequestSuccess(String result) {
                // Gson throws JsonSyntaxException on a malformed body; it is not caught here, so
                // the view gets neither loadDataToView nor loadFail.
                OrderDetailResponse orderDetailResponse = new Gson().fromJson(result, OrderDetailResponse.class);
                //加载数据
                iOrderDetialView.loadDataToView(orderDetailResponse);
            }

            @Override
            public void onRequestFail(String origin, String msg) {
                iOrderDetialView.dialogDismiss();
                iOrderDetialView.loadFail();
                iOrderDetialView.showToast(origin);
            }

            @Override
            public void onCompleted() {
                // onRequestSuccess does not close the dialog, so a successful load relies on this
                // callback to close it.
                iOrderDetialView.dialogDismiss();
            }
        });
    }
}
