/*
 * Holds a user's work status: name, icon, text colour, auto-reply text in context, avatar and a
 * status page address. Fields have getters only, and no constructor or setter in this class
 * assigns them.
 */
package com.fennoria.zhanshang.ui.workstatus.bean;

import java.io.Serializable;

/**
 * 用户当前的工作状态。context 为自动回复内容，workUrl 为状态设置页地址。
 */
public class CustomerWorkStatusEntry implements Serializable {
    private String name;
    private String icon;
    private String textColor;
    private String context;
    private String avatar;
    private String workUrl;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getContext() {
        return context;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getWorkUrl() {
        return workUrl;
    }
}
