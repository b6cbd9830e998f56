/*
 * Wraps a JSONObject's String.valueOf text in an OkHttp body typed as UTF-8 JSON; a null object
 * becomes the text "null".
 */
package com.fennoria.zhanshang.util;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class RequestBodyUtils {
    public static RequestBody getRequestBody(JSONObject jsonObject){
        return  RequestBody.create(MediaType.get("application/json;charset=UTF-8"),String.valueOf(jsonObject));
    }
}
