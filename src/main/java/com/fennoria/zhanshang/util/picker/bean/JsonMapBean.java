/*
 * Three-level region tree for pickers: a province with name, code and cities, each city with name,
 * code and areas, and each area with name and code. Only the province implements IPickerViewData,
 * with its name as the picker text. The nested CityBean and AreaBean have setters, so callers can
 * build or edit those levels, while the province's name and code have only getters.
 */
package com.fennoria.zhanshang.util.picker.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * 省市区数据（接口 address/allList 及 R.raw.area）：省 → 城市 → 地区，每级带名称和编码
 */
public class JsonMapBean implements IPickerViewData {

    private String name;
    private String code;
    private List<CityBean> cityList;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show up here.
     */
    public void setCityList(List<CityBean> cityList) {
        this.cityList = cityList;
    }

    /**
     * 选择器显示的文字
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * 城市
     */
    public static class CityBean {
        private String name;
        private String code;
        /**
         * Null until it is set or filled from the data.
         */
        private List<AreaBean> area;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public List<AreaBean> getArea() {
            return area;
        }

        public void setArea(List<AreaBean> area) {
            this.area = area;
        }
    }

    /**
     * 地区
     */
    public static class AreaBean {
        private String name;
        private String code;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
