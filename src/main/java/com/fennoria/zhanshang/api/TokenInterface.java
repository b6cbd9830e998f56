package com.fennoria.zhanshang.api;

/**
 * 需要携带 token 的接口组
 */
public interface TokenInterface {
    String TOKEN = "token";
}
