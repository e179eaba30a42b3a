// Stand-in for the payment SDK's result parser: the answer string as a JSON object.
package com.telnevan.app.pay;

import org.json.JSONException;
import org.json.JSONObject;

public class PayResultParser {

    /** An answer that is not a JSON object gives an empty object. */
    public static JSONObject parse(String result) {
        try {
            return new JSONObject(result);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }
}
