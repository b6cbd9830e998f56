package com.sydador.databean;

import java.io.Serializable;

/**
 * WeChat Pay order returned by pay/wechat and handed unread to WxPayUtils.pay. No field is read in
 * the app, and no payment runs here, so none is kept.
 */
public class WxOrderDataBean implements Serializable {
}
