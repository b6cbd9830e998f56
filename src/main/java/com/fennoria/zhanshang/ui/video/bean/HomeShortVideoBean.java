/*
 * Serializable data holder for a short-video classification entry: a picture URL, name, id and
 * parent id, plus a local selection flag. The data setters return this, so calls can be chained.
 */
package com.fennoria.zhanshang.ui.video.bean;

import java.io.Serializable;

public class HomeShortVideoBean implements Serializable {
    private String picUrl;
    private String name;
    private Integer id;
    private Integer parentId;

    /**
     * Starts false, so an entry is unselected until setSelect is called. Unlike the other setters,
     * setSelect returns nothing.
     */
    private Boolean isSelect=false;

    public Boolean getSelect() {
        return isSelect;
    }

    public void setSelect(Boolean select) {
        isSelect = select;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public HomeShortVideoBean setPicUrl(String picUrl) {
        this.picUrl = picUrl;
        return this;
    }

    public String getName() {
        return name;
    }

    public HomeShortVideoBean setName(String name) {
        this.name = name;
        return this;
    }

    public Integer getId() {
        return id;
    }

    public HomeShortVideoBean setId(Integer id) {
        this.id = id;
        return this;
    }

    public Integer getParentId() {
        return parentId;
    }

    public HomeShortVideoBean setParentId(Integer parentId) {
        this.parentId = parentId;
        return this;
    }
}
