/*
 * Wraps the work status list response in three parts: the status currently in effect, an untyped
 * reply object, and the list of selectable statuses that WorkStatusAdapter renders. Setters return
 * this for chaining.
 */
package com.fennoria.zhanshang.ui.workstatus.bean;

import java.io.Serializable;
import java.util.List;

public class WorkStatusEntry implements Serializable {

    private WorkStatusListEntry currentWork;
    /**
     * Held as Object, so callers must check its runtime type before using it.
     */
    private Object currentReply;
    private List<WorkStatusListEntry> workingList;

    public WorkStatusListEntry getCurrentWork() {
        return currentWork;
    }

    public WorkStatusEntry setCurrentWork(WorkStatusListEntry currentWork) {
        this.currentWork = currentWork;
        return this;
    }

    public Object getCurrentReply() {
        return currentReply;
    }

    public WorkStatusEntry setCurrentReply(Object currentReply) {
        this.currentReply = currentReply;
        return this;
    }

    public List<WorkStatusListEntry> getWorkingList() {
        return workingList;
    }

    public WorkStatusEntry setWorkingList(List<WorkStatusListEntry> workingList) {
        this.workingList = workingList;
        return this;
    }
}
