/*
 * Holds app-wide constant values; currently only a WeChat app ID.
 */
package com.sydador;

public class Constants {

    //微信
   public static final String WX_APP_ID = "YOUR_WX_APP_ID";

}
