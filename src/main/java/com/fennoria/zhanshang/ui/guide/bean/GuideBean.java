/*
 * Holds one guide-page record: its picture address and sort order, plus an id, timestamps, creator
 * and updater ids and a delete flag. Numbers are boxed Integers and times are strings, so any
 * field the source leaves out stays null. It is Serializable so it can be passed whole, and each
 * setter returns the same object so that calls can be chained.
 */
package com.fennoria.zhanshang.ui.guide.bean;

import java.io.Serializable;

/**
 * 描述：引导页
*/
public class GuideBean implements Serializable {
    /**
     * id
     */
    private Integer id;

    /**
     * 创建时间
     */
    private String createTime;

    /**
     * 更新时间
     */
    private String updateTime;

    /**
     * 创建id
     */
    private Integer createId;

    /**
     * 更新id
     */
    private Integer updateId;

    /**
     * 是否删除
     */
    private Integer isDelete;

    /**
     * 图片地址
     */
    private String picUrl;

    /**
     * 排序
     */
    private Integer sort;

    /**
     * Prints every field, wrapping strings in single quotes; a null string prints as 'null', and a
     * null number prints as null.
     */
    @Override
    public String toString() {
        // For example, a record with only id 1 and sort 2 set gives GuideBean{id=1,
        // createTime='null', updateTime='null', createId=null, updateId=null, isDelete=null,
        // picUrl='null', sort=2}.
        return "GuideBean{" +
                "id=" + id +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", createId=" + createId +
                ", updateId=" + updateId +
                ", isDelete=" + isDelete +
                ", picUrl='" + picUrl + '\'' +
                ", sort=" + sort +
                '}';
    }

    public Integer getId() {
        return id;
    }

    /**
     * Returns this, so new GuideBean().setId(1).setSort(2) builds a record in one expression.
     */
    public GuideBean setId(Integer id) {
        this.id = id;
        return this;
    }

    public String getCreateTime() {
        return createTime;
    }

    public GuideBean setCreateTime(String createTime) {
        this.createTime = createTime;
        return this;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public GuideBean setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
        return this;
    }

    public Integer getCreateId() {
        return createId;
    }

    public GuideBean setCreateId(Integer createId) {
        this.createId = createId;
        return this;
    }

    public Integer getUpdateId() {
        return updateId;
    }

    public GuideBean setUpdateId(Integer updateId) {
        this.updateId = updateId;
        return this;
    }

    public Integer getIsDelete() {
        return isDelete;
    }

    public GuideBean setIsDelete(Integer isDelete) {
        this.isDelete = isDelete;
        return this;
    }

    /**
     * Read by GuidePagerAdapter to load each page's image.
     */
    public String getPicUrl() {
        return picUrl;
    }

    public GuideBean setPicUrl(String picUrl) {
        this.picUrl = picUrl;
        return this;
    }

    public Integer getSort() {
        return sort;
    }

    public GuideBean setSort(Integer sort) {
        this.sort = sort;
        return this;
    }
}
