package com.fennoria.zhanshang.util.bean;

/**
 * The one-key login result string, parsed with Gson: the token the server exchanges for a login.
 */
public class TokenResult {
    private String token;

    public String getToken() {
        return token;
    }
}
