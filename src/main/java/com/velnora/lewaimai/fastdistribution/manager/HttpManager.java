/*
 * Sends requests through Retrofit and RxJava and reduces each reply to a listener callback.
 * sendRequest checks connectivity, adds two fixed keys to the caller's map, calls
 * BaseApi.getStringData on an IO thread and handles the result on the main thread. A reply is
 * first parsed into BaseBean: errcode "0" goes to onRequestSuccess with the raw string, "10003"
 * may also open LoginActivity, and any other code, an unparsable reply or a transport error goes
 * to onRequestFail.
 */
package com.velnora.lewaimai.fastdistribution.manager;

import android.content.Intent;

import com.google.gson.Gson;
import com.velnora.lewaimai.fastdistribution.base.BaseApi;
import com.velnora.lewaimai.fastdistribution.base.BaseApplication;
import com.velnora.lewaimai.fastdistribution.bean.BaseBean;
import com.velnora.lewaimai.fastdistribution.function.login.activity.LoginActivity;
import com.velnora.lewaimai.fastdistribution.manager.listener.HttpRequestListener;
import com.velnora.lewaimai.fastdistribution.utils.MyLogUtils;
import com.velnora.lewaimai.fastdistribution.utils.NetWorkUtil;
import com.velnora.lewaimai.fastdistribution.utils.SharedPreferencesUtil;
import com.velnora.lewaimai.fastdistribution.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

/**
 * 统一网络请求封装，登录失效处理（重新登录），统一过滤errorCode
 */
public class HttpManager {
    /**
     * 成功
     */
    public static final String CODE_SUCCESS = "0";

    /**
     * 未登录或登录失效，需要重新登录
     */
    public static final String CODE_USER_NO_LOGIN = "10003";

    /**
     * 调用api接口超过了APP路径权限
     */
    public static final String CODE_USER_UNAUTHORIZED = "-301";

    /**
     * 非正确的api调用结果
     */
    public static final String CODE_API_UNAUTHORIZED = "-200";

    /**
     * 调用api接口发生异常
     */
    public static final String CODE_DEFAULT_ERROR = "-1";

    /**
     * 初次默认的错误码
     */
    public static final String CODE_DEFAULT = "-100";

    /**
     * Callback order: a parsed reply gives onRequestSuccess or onRequestFail from onNext, then
     * onCompleted when the stream ends; an offline device or a transport error gives onRequestFail
     * alone, so a listener that shows a dialog must also dismiss it in onRequestFail.
     */
    public static void sendRequest(String requestUrl, Map<String, String> body, final HttpRequestListener httpRequestListener) {

        // Fails fast with code "-1" before any request is built; both this toast and any toast the
        // listener shows for the message may appear.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.showTosat(BaseApplication.getContext(), "网络异常，请检查是否连接！");
            httpRequestListener.onRequestFail("网络异常，请检查是否连接！", HttpManager.CODE_DEFAULT_ERROR);
            return;
        }
        // These are written into the caller's map, so an unmodifiable map would throw
        // UnsupportedOperationException here, and they overwrite any caller values under the same
        // keys; they are added after the request builders computed sign, so they are not in the
        // signed key=value list.
        body.put("isOem","1");
        body.put("admin_id","YOUR_ADMIN_ID");
        // A BaseApi proxy is created from the shared Retrofit instance on every call.
        BaseApi baseApi = RetrofitManager.getInstance().getRetrofit().create(BaseApi.class);
        MyLogUtils.printf(1,"SendRequstToServer",body.toString());
        MyLogUtils.printf(1, "SendRequstToServer", "https://api.delivery.example/tcseller/" + requestUrl);
        // subscribeOn moves the HTTP call onto the IO scheduler, and observeOn delivers onNext,
        // onError and onComplete on the Android main thread, so listeners may update views
        // directly.
        baseApi.getStringData(requestUrl, body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        MyLogUtils.printf(1, "SendRequstToServer", "onNext  response == " + s);
                        try {
                            Gson gson = new Gson();
                            BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                            // Switching on a String compares with equals; a reply with no errcode
                            // gives null here, which throws NullPointerException and lands in the
                            // catch below as code "-2".
                            switch (baseBean.errcode) {
                                case CODE_SUCCESS:
                                    httpRequestListener.onRequestSuccess(s);
                                    break;
                                case CODE_USER_NO_LOGIN:
                                    // When the ISNOTICEDATE flag is set, no login screen opens and
                                    // only the failure is reported; otherwise the saved password
                                    // is cleared before LoginActivity starts.
                                    if(!SharedPreferencesUtil.getISNOTICEDATE()) {
                                        SharedPreferencesUtil.savePass("");
                                        Intent intent = new Intent(BaseApplication.getApplication(), LoginActivity.class);
                                        // FLAG_ACTIVITY_NEW_TASK is required because the activity
                                        // is started from the application context rather than from
                                        // an activity.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        BaseApplication.getApplication().startActivity(intent);
                                    }
                                    httpRequestListener.onRequestFail(baseBean.errmsg,baseBean.errcode);
                                    break;
                                // "-200", "-1", "-301" and every unlisted code take the same path:
                                // the server's errmsg and errcode go straight to onRequestFail.
                                case CODE_API_UNAUTHORIZED:
                                case CODE_DEFAULT_ERROR:
                                    httpRequestListener.onRequestFail(baseBean.errmsg,baseBean.errcode);
                                    break;
                                case CODE_USER_UNAUTHORIZED:
                                    httpRequestListener.onRequestFail(baseBean.errmsg,baseBean.errcode);
                                    break;
                                default:
                                    httpRequestListener.onRequestFail(baseBean.errmsg,baseBean.errcode);
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            MyLogUtils.printf(1, "SendRequstToServer", requestUrl + "返回数据 printStackTrace  Exception == " +e.getMessage());
                            // In this branch onCompleted runs before onRequestFail, and onComplete
                            // calls onCompleted again when the stream ends, so the listener sees
                            // completed, fail, completed.
                            httpRequestListener.onCompleted();
                            httpRequestListener.onRequestFail("服务器返回数据错误！", "-2");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // For HTTP status errors the error body is only logged; the listener gets
                        // no status code.
                        if (e instanceof HttpException) {
                            ResponseBody responseBody = ((HttpException) e).response().errorBody();
                            try {
                                MyLogUtils.printf(1, "SendRequstToServer", "onError500 == " + responseBody.string());
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                            // Both error branches report the same fixed message with code "0", and
                            // RxJava does not call onComplete after onError, so onCompleted is not
                            // called for transport failures.
                            httpRequestListener.onRequestFail("网络请求失败", "0");
                        } else {
                            MyLogUtils.printf(1, "SendRequstToServer", "onError == " + e.toString());
                            httpRequestListener.onRequestFail("网络请求失败", "0");
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Runs after onNext for every reply that reached the parser, whether it
                        // succeeded or failed.
                        httpRequestListener.onCompleted();
                        MyLogUtils.printf(1, "SendRequstToServer", "onCompleted");
                    }
                });
    }
}
