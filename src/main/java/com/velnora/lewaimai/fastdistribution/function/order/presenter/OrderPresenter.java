/*
 * Drives the order-list screen. Each public method builds a signed parameter map through
 * OrderRequest or OrderDetailRequest, signing against a fixed base path that ends in api_key, and
 * sends it through HttpManager. An anonymous listener reports the outcome to the single
 * IOrderView. List loads, filtered loads and searches parse the body into an OrderResponse and
 * close the dialog with dialogDismiss. Ignore, cancel and send act on one order id and close with
 * dismissOther instead. Each failure triggers the matching fail callback and a toast of the origin
 * text.
 */
package com.velnora.lewaimai.fastdistribution.function.order.presenter;

import com.google.gson.Gson;
import com.velnora.lewaimai.fastdistribution.bean.SendOrderResponse;
import com.velnora.lewaimai.fastdistribution.bean.order.OrderResponse;
import com.velnora.lewaimai.fastdistribution.function.order.internal.IOrderView;
import com.velnora.lewaimai.fastdistribution.function.order.request.OrderDetailRequest;
import com.velnora.lewaimai.fastdistribution.function.order.request.OrderRequest;
import com.velnora.lewaimai.fastdistribution.manager.HttpManager;
import com.velnora.lewaimai.fastdistribution.manager.listener.HttpRequestListener;

import java.util.HashMap;

public class OrderPresenter {
    /**
     * The only view that any callback reports to; it is set once in the constructor and is not
     * null-checked before use.
     */
    private IOrderView iOrderView;

    public OrderPresenter(IOrderView iOrderView) {
        this.iOrderView = iOrderView;
    }

    /**
     * Loads one page of orders. The URL only feeds the signature; HttpManager is given api_key
     * and the params map. isHistory is signed and sent together with page.
     */
    public void getOrderData(final String api_key, String page, String isHistory) {
        String url = "https://api.delivery.example/tcseller/" + api_key;
        HashMap<String, String> params = OrderRequest.OrderRequest(url, page, isHistory);
        //请求订单列表数据
        HttpManager.sendRequest(api_key, params, new HttpRequestListener() {
            @Override
            public void onRequestSuccess(String result) {
                // A malformed body makes fromJson throw before loadDataToView runs, and that
                // exception is not caught here.
                OrderResponse orderResponse = new Gson().fromJson(result, OrderResponse.class);
                //加载数据
                iOrderView.loadDataToView(orderResponse);
            }

            @Override
            public void onRequestFail(String origin, String msg) {
                iOrderView.dialogDismiss();
                iOrderView.loadFail();
                iOrderView.showToast(origin);
            }

            @Override
            public void onCompleted() {
                // The success branch never closes the dialog, so this is the only call that closes
                // it after a good load.
                iOrderView.dialogDismiss();
            }
        });
    }

    /**
     * Same flow as getOrderData, but OtherOrderRequest also signs and sends status. Results reach
     * the same loadDataToView, so that callback alone does not tell the view which of the two
     * calls produced them.
     */
    public void getOtherOrderData(final String api_key, String page, String status, String isHistory) {
        String url = "https://api.delivery.example/tcseller/" + api_key;
        HashMap<String, String> params = OrderRequest.OtherOrderRequest(url, page, status, isHistory);
        //请求订单列表数据
        HttpManager.sendRequest(api_key, params, new HttpRequestListener() {
            @Override
            public void onRequestSuccess(String result) {
                OrderResponse orderResponse = new Gson().fromJson(result, OrderResponse.class);
                //加载数据
                iOrderView.loadDataToView(orderResponse);
            }

            @Override
            public void onRequestFail(String origin, String msg) {
                iOrderView.dialogDismiss();
                iOrderView.loadFail();
                iOrderView.showToast(origin);
            }

            @Override
            public void onCompleted() {
                iOrderView.dialogDismiss();
            }
        });
    }

    /**
     * Reuses the order-detail builder, so the request carries only id plus the four auth fields,
     * and api_key selects the action. The reply body is never read.
     */
    public void ignoreOrderData(String api_key, String orderId) {
        String url = "https://api.delivery.example/tcseller/" + api_key;
        HashMap<String, String> params = OrderDetailRequest.OrderDetailRequest(url, orderId);
        //忽略订单
        HttpManager.sendRequest(api_key, params, new HttpRequestListener() {
            @Override
            public void onRequestSuccess(String result) {
                iOrderView.ignore();
            }

            @Override
            public void onRequestFail(String origin, String msg) {
                // Action calls close through dismissOther rather than dialogDismiss, both here and
                // in onCompleted.
                iOrderView.dismissOther();
                iOrderView.ignoreFail();
                iOrderView.showToast(origin);
            }

            @Override
            public void onCompleted() {
                iOrderView.dismissOther();
            }
        });
    }

    /**
     * Same shape as ignoreOrderData, with cancel and cancelFial as the outcomes; the reply body is
     * discarded.
     */
    public void cancelOrderData(String api_key, String orderId) {
        String url = "https://api.delivery.example/tcseller/" + api_key;
        HashMap<String, String> params = OrderDetailRequest.OrderDetailRequest(url, orderId);
        //取消订单
        HttpManager.sendRequest(api_key, params, new HttpRequestListener() {
            @Override
            public void onRequestSuccess(String result) {
                iOrderView.cancel();
            }

            @Override
            public void onRequestFail(String origin, String msg) {
                iOrderView.dismissOther();
                iOrderView.cancelFial();
                iOrderView.showToast(origin);
            }

            @Override
            public void onCompleted() {
                iOrderView.dismissOther();
            }
        });
    }

    /**
     * Unlike ignore and cancel, the send reply is parsed into a SendOrderResponse and passed to
     * send().
     */
    public void sendOrderData(String api_key, String orderId) {
        String url = "https://api.delivery.example/tcseller/" + api_key;
        HashMap<String, String> params = OrderDetailRequest.OrderDetailRequest(url, orderId);
        //发单
        HttpManager.sendRequest(api_key, params, new HttpRequestListener() {
            @Override
            public void onRequestSuccess(String result) {
                // A malformed body throws from fromJson here, so send() is not called.
                SendOrderResponse sendOrderResponse = new Gson().fromJson(result, SendOrderResponse.class);
                iOrderView.send(sendOrderResponse);
            }

            @Override
            public void onRequestFail(String origin, String msg) {
                iOrderView.dismissOther();
                iOrderView.sendFial();
                iOrderView.showToast(origin);
            }

            @Override
            public void onCompleted() {
                iOrderView.dismissOther();
            }
        });
    }

    /**
     * The search keyword and type are signed along with page. Results share loadDataToView with
     * the list loads.
     */
    public void searchOrder(String api_key, String param, String type, String page) {
        String url = "https://api.delivery.example/tcseller/" + api_key;
        HashMap<String, String> params = OrderRequest.SearchRequest(url, param, type, page);
        //搜索订单
        HttpManager.sendRequest(api_key, params, new HttpRequestListener() {
            @Override
            public void onRequestSuccess(String result) {
                OrderResponse orderResponse = new Gson().fromJson(result, OrderResponse.class);
                //加载数据
                iOrderView.loadDataToView(orderResponse);
            }

            @Override
            public void onRequestFail(String origin, String msg) {
                iOrderView.dialogDismiss();
                iOrderView.loadFail();
                iOrderView.showToast(origin);
            }

            @Override
            public void onCompleted() {
                iOrderView.dialogDismiss();
            }
        });
    }
}
