/*
 * Requests one page of balance details for the path in api_key, parses the reply with Gson into a
 * BalanceDetailResponse and hands it to the IBalanceDetailView. The presenter holds only the view,
 * so the caller keeps track of which page to ask for next.
 */
package com.velnora.lewaimai.fastdistribution.function.mine.presenter;

import com.google.gson.Gson;
import com.velnora.lewaimai.fastdistribution.bean.BalanceDetailResponse;
import com.velnora.lewaimai.fastdistribution.function.mine.internal.IBalanceDetailView;
import com.velnora.lewaimai.fastdistribution.function.mine.request.BalanceDetailRequest;
import com.velnora.lewaimai.fastdistribution.manager.HttpManager;
import com.velnora.lewaimai.fastdistribution.manager.listener.HttpRequestListener;

public class BalanceDetailPresenter {

    private IBalanceDetailView balanceDetailView;

    public BalanceDetailPresenter(IBalanceDetailView balanceDetailView) {
        this.balanceDetailView = balanceDetailView;
    }

    /**
     * api_key is a path under the shared base URL, used as the request key and appended to the
     * base for the full URL. pageNum is passed through as text, unchanged.
     */
    public void getData(String api_key, String pageNum) {
        // The full URL is the shared base joined to api_key. For an api_key of "a/b" the request
        // goes to the base plus "a/b", while the bare "a/b" stays the request key.
        HttpManager.sendRequest(api_key, BalanceDetailRequest.BalanceDetailRequest("https://api.delivery.example/tcseller/"+api_key, pageNum), new HttpRequestListener() {
            @Override
            public void onRequestSuccess(String result) {
                // A reply that is not valid JSON makes Gson throw here, before loadDataToView
                // runs.
                BalanceDetailResponse balanceDetailResponse = new Gson().fromJson(result,BalanceDetailResponse.class);
                balanceDetailView.loadDataToView(balanceDetailResponse);
            }

            @Override
            public void onRequestFail(String rsp_txt, String rsp_code) {
                balanceDetailView.dialogDismiss();
                balanceDetailView.loadFail();
                balanceDetailView.showToast(rsp_txt);
            }

            @Override
            public void onCompleted() {
                balanceDetailView.dialogDismiss();
            }
        });
    }
}
