/*
 * Wraps a Record as a selectable node that keeps a section index, a selected flag that starts
 * false, and a list of child nodes. Children start as an empty ArrayList, so getChildren returns a
 * non-null list until setChildren replaces it.
 */
package com.fennoria.zhanshang.ui.home.bean;

import java.util.ArrayList;
import java.util.List;

public class TypeSelectBean {
    private Record record;
    private boolean isSelect;
    private int section;
    private List<TypeSelectBean> children = new ArrayList<>();

    public TypeSelectBean(Record record, int section) {
        this.record = record;
        this.section = section;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public Record getRecord() {
        return record;
    }

    public void setRecord(Record record) {
        this.record = record;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public List<TypeSelectBean> getChildren() {
        return children;
    }

    public void setChildren(List<TypeSelectBean> children) {
        this.children = children;
    }
}
