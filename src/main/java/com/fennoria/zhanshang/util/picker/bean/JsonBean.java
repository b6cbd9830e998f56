/*
 * Holds one province: its picker label and its cities, each city with a name and a list of area
 * names. getCityList returns the field named city, and every getter returns null for a part that
 * was never filled.
 */
package com.fennoria.zhanshang.util.picker.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * 省份数据（assets 中的 json）：省名及其城市列表，城市下为地区名称列表
 */
public class JsonBean implements IPickerViewData {

    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    /**
     * 选择器显示的文字
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
