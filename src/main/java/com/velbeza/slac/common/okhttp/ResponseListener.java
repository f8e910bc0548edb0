/*
 * Callback pair for asynchronous requests: success receives the JSON body, and failure receives
 * the exception.
 */
package com.velbeza.slac.common.okhttp;

import org.json.JSONObject;

public interface ResponseListener {

    public void onSuccess(JSONObject responseObject) throws Exception;

    public void onFail(JSONObject responseObject, Exception e);
}
