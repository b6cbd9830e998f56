/*
 * Serializable record for one selectable work status, with chainable setters. WorkStatusAdapter
 * uses four of its fields: the icon string it hands to Glide, the name as the label, the text
 * color for both the label and the tinted background, and the id for the selection check.
 */
package com.fennoria.zhanshang.ui.workstatus.bean;

import java.io.Serializable;

public class WorkStatusListEntry implements Serializable {
    /**
     * The adapter compares String.valueOf(id) with its selected id, so a null id becomes "null"
     * and never matches a numeric id.
     */
    private Integer id;
    private String createTime;
    private String updateTime;
    private Integer createId;
    /**
     * An Integer here, unlike the Object-typed updateId in CustomerContentEntry.
     */
    private Integer updateId;
    private Integer isDelete;
    private String name;
    private String icon;
    /**
     * Expected in '#RRGGBB' form; when it is null the adapter falls back to '#c7c7c7'.
     */
    private String textColor;

    public Integer getId() {
        return id;
    }

    public WorkStatusListEntry setId(Integer id) {
        this.id = id;
        return this;
    }

    public String getCreateTime() {
        return createTime;
    }

    public WorkStatusListEntry setCreateTime(String createTime) {
        this.createTime = createTime;
        return this;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public WorkStatusListEntry setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
        return this;
    }

    public Integer getCreateId() {
        return createId;
    }

    public WorkStatusListEntry setCreateId(Integer createId) {
        this.createId = createId;
        return this;
    }

    public Integer getUpdateId() {
        return updateId;
    }

    public WorkStatusListEntry setUpdateId(Integer updateId) {
        this.updateId = updateId;
        return this;
    }

    public Integer getIsDelete() {
        return isDelete;
    }

    public WorkStatusListEntry setIsDelete(Integer isDelete) {
        this.isDelete = isDelete;
        return this;
    }

    public String getName() {
        return name;
    }

    public WorkStatusListEntry setName(String name) {
        this.name = name;
        return this;
    }

    public String getIcon() {
        return icon;
    }

    public WorkStatusListEntry setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public String getTextColor() {
        return textColor;
    }

    public WorkStatusListEntry setTextColor(String textColor) {
        this.textColor = textColor;
        return this;
    }
}
