/*
 * Holds one telephone string; getPlatformTel and getApp_telephone both return that same field,
 * which is null until it is set.
 */
package com.fennoria.zhanshang.ui.main.bean;

public class ContactUsBean {
    private String app_telephone;

    public String getApp_telephone() {
        return app_telephone;
    }

    public void setApp_telephone(String app_telephone) {
        this.app_telephone = app_telephone;
    }
    public String getPlatformTel(){
        return app_telephone;
    }
}
