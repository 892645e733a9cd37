/*
 * Callbacks for one request: onRequestSuccess receives the body text, onRequestFail a message and
 * a code.
 */
package com.velnora.lewaimai.fastdistribution.manager.listener;

/**
 * Outcome of one HttpManager.sendRequest call.
 */
public interface HttpRequestListener {
    void onRequestSuccess(String result);

    void onRequestFail(String msg, String code);

    void onCompleted();
}
