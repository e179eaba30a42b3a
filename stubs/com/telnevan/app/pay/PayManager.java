// Stand-in for the payment SDK's pay entry: nothing is charged on this device, so every order answers unpaid unless a test sets it paid.
package com.telnevan.app.pay;

import android.app.Activity;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

public class PayManager {

    private static boolean paidForTest;

    /** Only a test calls this, to have later orders answer paid. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /**
     * Answers the order in payParams (a JSON object) with a Message to handler: what is the given
     * what, obj the result JSON string {"ret_code","ret_msg"[,"result_pay"],"no_order","money_order"}.
     * Returns false, sending nothing, when payParams is not a JSON object.
     */
    public boolean pay(String payParams, Handler handler, int what, Activity activity, boolean isTestMode) {
        JSONObject result = new JSONObject();
        try {
            JSONObject order = new JSONObject(payParams);
            result.put("ret_code", paidForTest ? "0000" : "1006")
                    .put("ret_msg", paidForTest ? "交易成功" : "未支付")
                    .put("no_order", order.optString("no_order"))
                    .put("money_order", order.optString("money_order"));
            if (paidForTest) {
                result.put("result_pay", "SUCCESS");
            }
        } catch (JSONException | NullPointerException e) {
            return false;
        }
        handler.sendMessage(handler.obtainMessage(what, result.toString()));
        return true;
    }
}
