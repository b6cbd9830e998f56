/*
 * Serializable data holder for one customer reply record: the server-side fields plus a local
 * selection flag. Every setter returns this, so calls can be chained. CustomerReplayAdapter reads
 * getContext() for the row text and isSelect() for the row icon.
 */
package com.fennoria.zhanshang.ui.workstatus.bean;

import java.io.Serializable;

public class CustomerContentEntry implements Serializable {
    /**
     * The boxed Integer fields stay null when a value is absent, so unboxing them straight into
     * int would throw.
     */
    private Integer id;
    private String createTime;
    private String updateTime;
    private Integer createId;
    /**
     * Typed as Object, so whatever the deserializer produces for this field is kept as is, null
     * included.
     */
    private Object updateId;
    private Integer isDelete;
    /**
     * The reply text itself, shown in the list row.
     */
    private String context;
    private Integer workingId;
    private Integer status;

    /**
     * A primitive, so it is false until something sets it. CustomerReplayAdapter uses it to choose
     * between the selected icon and the delete icon.
     */
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public CustomerContentEntry setSelect(boolean select) {
        isSelect = select;
        return this;
    }

    public Integer getId() {
        return id;
    }

    public CustomerContentEntry setId(Integer id) {
        this.id = id;
        return this;
    }

    public String getCreateTime() {
        return createTime;
    }

    public CustomerContentEntry setCreateTime(String createTime) {
        this.createTime = createTime;
        return this;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public CustomerContentEntry setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
        return this;
    }

    public Integer getCreateId() {
        return createId;
    }

    public CustomerContentEntry setCreateId(Integer createId) {
        this.createId = createId;
        return this;
    }

    public Object getUpdateId() {
        return updateId;
    }

    public CustomerContentEntry setUpdateId(Object updateId) {
        this.updateId = updateId;
        return this;
    }

    public Integer getIsDelete() {
        return isDelete;
    }

    public CustomerContentEntry setIsDelete(Integer isDelete) {
        this.isDelete = isDelete;
        return this;
    }

    public String getContext() {
        return context;
    }

    public CustomerContentEntry setContext(String context) {
        this.context = context;
        return this;
    }

    public Integer getWorkingId() {
        return workingId;
    }

    public CustomerContentEntry setWorkingId(Integer workingId) {
        this.workingId = workingId;
        return this;
    }

    public Integer getStatus() {
        return status;
    }

    public CustomerContentEntry setStatus(Integer status) {
        this.status = status;
        return this;
    }
}
