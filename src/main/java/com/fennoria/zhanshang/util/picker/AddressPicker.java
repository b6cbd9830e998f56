/*
 * Builds a three-level province, city and area picker from one of two sources and reports the
 * chosen entries through a callback. The first constructor reads birthplace.json from assets on a
 * pool thread and fills parallel name lists; the second turns a caller's JsonMapBean list into
 * parallel bean lists at once, padding empty levels. Either loader ends by posting
 * MSG_LOAD_SUCCESS to mHandler, which sets isLoaded. The show methods build the picker only after
 * that flag is set, so the constructor must run and its message be handled first; before then they
 * only send a message the handler ignores.
 */
package com.fennoria.zhanshang.util.picker;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.fennoria.zhanshang.util.picker.bean.JsonBean;
import com.fennoria.zhanshang.util.picker.bean.JsonMapBean;
import com.yang.base.utils.check.CheckUtil;
import com.yang.base.utils.thread.ThreadPoolUtil;
import com.yang.base.utils.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;

public class AddressPicker {

    private Context mContext;
    /**
     * Parallel levels for the name mode: province i in options1Items owns the city names at
     * options2Items.get(i) and, for its city c, the area names at options3Items.get(i).get(c), so
     * the three lists must stay index-aligned.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Same index-aligned layout as the name lists, but holding beans so the code-mode callback can
     * hand back names and codes.
     */
    private ArrayList<JsonMapBean> options1MapItems = new ArrayList<>();
    private ArrayList<ArrayList<JsonMapBean.CityBean>> options2MapItems = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<JsonMapBean.AreaBean>>> options3MapItems = new ArrayList<>();

    /**
     * MSG_LOAD_DATA has no case in handleMessage, so sending it has no visible effect.
     */
    private final int MSG_LOAD_DATA = 0x0001;
    private final int MSG_LOAD_SUCCESS = 0x0002;
    private final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Gate read by both show methods; it is written only inside handleMessage.
     */
    private boolean isLoaded = false;

    private OnAddressSelectCallBack mOnAddressSelect;
    private OnAddressCodeSelectCallBack mOnAddressCodeSelect;

    /**
     * A Handler built without a Looper is tied to the thread that creates this picker, so messages
     * sent from the pool thread are handled there and isLoaded flips on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    // parseData still returns the entries it read before failing and initJsonData
                    // carries on, so a success message follows this toast.
                    ToastUtil.error("城市数据解析失败");
                    break;
            }
        }
    };

    public interface OnAddressSelectCallBack {
        public void onAddressSelect(String province, String city, String area, boolean areaWork);
    }

    public interface OnAddressCodeSelectCallBack {
        public void onAddressSelect(JsonMapBean province, JsonMapBean.CityBean city,
                                    JsonMapBean.AreaBean area, boolean areaWork);
    }

    /**
     * Loading runs asynchronously here, so the picker cannot be shown until the success message
     * has been processed.
     */
    public AddressPicker(Context context, OnAddressSelectCallBack callBack) {
        mContext = context;
        mOnAddressSelect = callBack;
        initAddressData(context);
    }

    /**
     * The bean levels are built before this returns, and a province in data with no cities gets a
     * placeholder city written back into that same object.
     */
    public AddressPicker(Context context, ArrayList<JsonMapBean> data, OnAddressCodeSelectCallBack callBack) {
        mContext = context;
        mOnAddressCodeSelect = callBack;
        initReqJsonData(context, data);
    }

    private void initAddressData(Context context) {
        ThreadPoolUtil.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                initJsonData(context);
            }
        });
    }

    /**
     * Shows nothing if loading has not finished; the caller has to call again later.
     */
    public void showAddressPicker(String title, ViewGroup viewGroup, boolean areaWork) {

        if (isLoaded) {
            OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    if (mOnAddressSelect != null) {
                        // options1 picks the province, option2 the city inside it and options3 the
                        // area inside that city, each read from the matching parallel list.
                        mOnAddressSelect.onAddressSelect(
                                options1Items.get(options1).getPickerViewText(),
                                options2Items.get(options1).get(option2),
                                options3Items.get(options1).get(option2).get(options3),
                                areaWork
                        );
                    }
                }
            }).setTitleText(CheckUtil.isEmpty(title) ? "请选择所在城市" : title)
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .setCancelColor(Color.parseColor("#666666"))
                    .setSubmitColor(Color.parseColor("#FB5798"))
                    .setTitleColor(Color.parseColor("#666666"))
                    .setTitleBgColor(Color.parseColor("#FFFFFF"))
                    .setBgColor(Color.parseColor("#FFFFFF"))
                    .setTextColorCenter(Color.parseColor("#FB5798"))
                    .setSelectOptions(13, 0, 6)
                    .isRestoreItem(false)
                    .setContentTextSize(18)
                    .setSubCalSize(16)
                    .setOutSideCancelable(true)
                    .setDecorView(viewGroup)
                    .build();

            // The library reads the levels by the same indexes, so each province needs a city list
            // and each city an area list; the loaders' placeholders keep every inner list
            // non-empty.
            pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
            pvOptions.show();//弹出选择器后，调用 setSelectOptions 不生效
        } else {
            mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        }

    }

    /**
     * Same flow as showAddressPicker, but the callback receives the beans for the chosen indexes.
     */
    public void showAddressCodePicker(String title, ViewGroup viewGroup, boolean areaWork) {

        if (isLoaded) {
            OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    if (mOnAddressCodeSelect != null) {
                        mOnAddressCodeSelect.onAddressSelect(
                                options1MapItems.get(options1),
                                options2MapItems.get(options1).get(option2),
                                options3MapItems.get(options1).get(option2).get(options3),
                                areaWork
                        );
                    }
                }
            }).setTitleText(CheckUtil.isEmpty(title) ? "请选择所在城市" : title)
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .setCancelColor(Color.parseColor("#666666"))
                    .setSubmitColor(Color.parseColor("#FB5798"))
                    .setTitleColor(Color.parseColor("#666666"))
                    .setTitleBgColor(Color.parseColor("#FFFFFF"))
                    .setBgColor(Color.parseColor("#FFFFFF"))
                    .setTextColorCenter(Color.parseColor("#FB5798"))
                    .setSelectOptions(13, 0, 6)
                    .isRestoreItem(false)
                    .setContentTextSize(18)
                    .setSubCalSize(16)
                    .setOutSideCancelable(true)
                    .setDecorView(viewGroup)
                    .build();

            // The code-mode loader fills only the bean lists, so the name lists for levels two and
            // three are derived here, appended to options2Items and options3Items.
            options2MapItems.forEach(item -> {
                List list = item.stream().map(JsonMapBean.CityBean::getName).collect(Collectors.toList());
                if (list.size() == 0) {
                    JsonMapBean.CityBean qt = new JsonMapBean.CityBean();
                    qt.setCode("-1");
                    qt.setName("其他");
                    List<JsonMapBean.AreaBean> areas = new ArrayList<>();
                    JsonMapBean.AreaBean qtarea = new JsonMapBean.AreaBean();
                    qtarea.setCode("-1");
                    qtarea.setName("其他");
                    areas.add(qtarea);
                    qt.setArea(areas);
                    list.add(qt);
                }
                options2Items.add((ArrayList<String>) list);
            });
            // For each province, collects the area names of each city; a city with no areas shows
            // a single "其他" entry so the third level never has an empty column.
            options3MapItems.forEach(item -> {
                ArrayList<ArrayList<String>> twoLevel = new ArrayList<>();
                item.forEach(part -> {
                    List<String> list1 = part.stream().map(JsonMapBean.AreaBean::getName).collect(Collectors.toList());
                    if (list1.size() == 0) list1.add("其他");
                    twoLevel.add((ArrayList<String>) list1);
                });
                // A province whose bean level holds no cities still gets one area column.
                if (twoLevel.size() == 0) {
                    ArrayList<String> qt = new ArrayList<>();
                    qt.add("其他");
                    twoLevel.add(qt);
                }
                options3Items.add(twoLevel);
            });
            // Level one is passed as beans while levels two and three are the name lists just
            // derived from them.
            pvOptions.setPicker(options1MapItems, options2Items, options3Items);//三级选择器
            pvOptions.show();//弹出选择器后，调用 setSelectOptions 不生效
        } else {
            mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        }

    }

    /**
     * Runs on a pool thread; it replaces options1Items and appends to the other two lists before
     * posting the success message.
     */
    private void initJsonData(Context context) {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(context, "birthplace.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        // For province i, cityList and province_AreaList grow together, one entry per city, which
        // keeps levels two and three aligned.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份

            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市

                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    city_AreaList.add("");
                } else {
                    city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                }
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }
            options2Items.add(cityList);
            options3Items.add(province_AreaList);
        }

        // Posted only at the end, so the show methods never read the lists while this loop is
        // filling them.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    private void initReqJsonData(Context context, ArrayList<JsonMapBean> jsonMapBeans) {

        // Keeps the caller's list itself, so the placeholder cities added below are visible
        // through the caller's references too.
        options1MapItems = jsonMapBeans;
        for (int i = 0; i < jsonMapBeans.size(); i++) {

            ArrayList<JsonMapBean.CityBean> cityList = new ArrayList<>();
            ArrayList<ArrayList<JsonMapBean.AreaBean>> province_AreaList = new ArrayList<>();

            // Example: a province named A with code 1 and no cities gets one city A/1 holding one
            // area A/1, so selecting it still yields three beans.
            if (jsonMapBeans.get(i).getCityList().size() == 0) {
                List<JsonMapBean.CityBean> cityBeans = new ArrayList<>();
                JsonMapBean.CityBean qt = new JsonMapBean.CityBean();
                qt.setCode(jsonMapBeans.get(i).getCode());
                qt.setName(jsonMapBeans.get(i).getName());
                List<JsonMapBean.AreaBean> areaBeans = new ArrayList<>();
                JsonMapBean.AreaBean areaBean = new JsonMapBean.AreaBean();
                areaBean.setCode(jsonMapBeans.get(i).getCode());
                areaBean.setName(jsonMapBeans.get(i).getName());
                areaBeans.add(areaBean);
                qt.setArea(areaBeans);
                cityBeans.add(qt);
                jsonMapBeans.get(i).setCityList(cityBeans);
            }

            for (int c = 0; c < jsonMapBeans.get(i).getCityList().size(); c++) {
                // A fresh CityBean copies the name and code, and below it receives this city's
                // area list.
                JsonMapBean.CityBean cb = new JsonMapBean.CityBean();
                if (jsonMapBeans.get(i).getCityList() == null || jsonMapBeans.get(i).getCityList().size() == 0) {
                    cb.setName(jsonMapBeans.get(i).getName());
                    cb.setCode(jsonMapBeans.get(i).getCode());
                } else {
                    String cityName = jsonMapBeans.get(i).getCityList().get(c).getName();
                    String cityCode = jsonMapBeans.get(i).getCityList().get(c).getCode();
                    cb.setName(cityName);
                    cb.setCode(cityCode);
                }
                cityList.add(cb);

                ArrayList<JsonMapBean.AreaBean> city_AreaList = new ArrayList<>();

                // A city without areas gets one area carrying the province's name and code, so the
                // third level has an entry to select.
                if (jsonMapBeans.get(i).getCityList().get(c).getArea() == null
                        || jsonMapBeans.get(i).getCityList().get(c).getArea().size() == 0) {
                    JsonMapBean.AreaBean ab = new JsonMapBean.AreaBean();
                    ab.setCode(jsonMapBeans.get(i).getCode());
                    ab.setName(jsonMapBeans.get(i).getName());
                    city_AreaList.add(ab);
                } else {
                    city_AreaList.addAll(jsonMapBeans.get(i).getCityList().get(c).getArea());
                }
                // The city bean and province_AreaList share this same list object.
                cb.setArea(city_AreaList);
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }
            options2MapItems.add(cityList);
            options3MapItems.add(province_AreaList);
        }

        // Sent from the calling thread, but handled only when its Looper next runs, so isLoaded is
        // still false right after the constructor returns.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Each element of the JSON array is converted to a JsonBean with Gson; on any exception the
     * loop stops, a failure message is posted and the entries read so far are returned.
     */
    private ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                // optJSONObject gives null for an element that is not an object, so toString
                // throws and the catch ends parsing at that element.
                JsonBean entity = gson.fromJson(jsonArray.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }
}
