/*
 * Lets the user pick one top-level category, up to two second-level categories and any number of
 * third-level ones from a sticky-header grid, then returns the choice. requestData asks the
 * presenter for the top level, and getTopGenreSuc wraps each record as a section-0 bean and builds
 * the adapter. Tapping a top entry either reuses its cached children or fetches them through
 * listGenres, and listGenresSuc builds the second and third levels from the reply. typeList is the
 * single flat list the grid shows, so children are spliced in and out of it as selections change.
 * Confirming stores the three levels in DataHolder, posts a TypeSelectEvent and finishes.
 */
package com.fennoria.zhanshang.ui.mine.my;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.event.TypeSelectEvent;
import com.fennoria.zhanshang.ui.home.bean.CompanyBean;
import com.fennoria.zhanshang.ui.home.bean.CompanyCheckBean;
import com.fennoria.zhanshang.ui.home.bean.CompanyStaffBean;
import com.fennoria.zhanshang.ui.home.bean.Exhibitor;
import com.fennoria.zhanshang.ui.home.bean.GenresBean;
import com.fennoria.zhanshang.ui.home.bean.Record;
import com.fennoria.zhanshang.ui.home.bean.TopGenreBean;
import com.fennoria.zhanshang.ui.home.bean.TypeSelectBean;
import com.fennoria.zhanshang.ui.mine.bean.DataHolder;
import com.fennoria.zhanshang.ui.mine.my.adapter.TypeSelectAdapter;
import com.fennoria.zhanshang.ui.mine.my.mvp.BeAExhibitorPresenter;
import com.fennoria.zhanshang.ui.mine.my.mvp.BeAExhibitorView;
import com.fennoria.zhanshang.util.CommonUtil;
import com.fennoria.zhanshang.widget.stickygridheaders.StickyGridHeadersGridView;
import com.yang.base.annotation.BindLayoutRes;
import com.yang.base.base.BaseActivity;
import com.yang.base.utils.system.SPUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@BindLayoutRes(R.layout.activity_type_select)
public class TypeSelectActivity extends BaseActivity<BeAExhibitorPresenter> implements BeAExhibitorView{

    @BindView(R.id.type_select_gridview)
    StickyGridHeadersGridView gridView;

    TypeSelectAdapter mAdapter;
    /**
     * Flat list behind the grid: the top-level beans come first, then the children of the expanded
     * entry appended at the end. Its indices are the grid positions the click handler receives.
     */
    List<TypeSelectBean> typeList = new ArrayList<>();

    /**
     * Index in typeList of the chosen top-level entry, or -1 before any is chosen; confirm refuses
     * while it is negative.
     */
    int curSelect = -1;
    //选中的二级分类
    List<TypeSelectBean> secondSelectList = new ArrayList<>();
    /**
     * Third-level beans ticked under any chosen second-level entry; cleared with the top level and
     * trimmed when their parent is unticked.
     */
    List<TypeSelectBean> thirdSelectList = new ArrayList<>();

    @BindView(R.id.title_bar_right_tv)
    TextView titleBarRightTv;

    @Override
    public BeAExhibitorPresenter initPresenter() {
        return new BeAExhibitorPresenter(this);
    }

    @Override
    public void initView() {
        setTitleBar("选择分类");
        setTitleBarBgc(ContextCompat.getColor(mContext, R.color.theme_color));
        setTitleBarSize(20f);
        setTitleBarColor(ContextCompat.getColor(mContext, R.color.white));
        setTitleRightBarColor(ContextCompat.getColor(mContext, R.color.white));
        setTitleRightBarTitle("确认");
        // The right-hand title text acts as the confirm button that onClick handles.
        titleBarRightTv.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.title_bar_right_tv})
    public void onClick(View view) {
        if(view.getId() == R.id.title_bar_right_tv){
            if(curSelect < 0){
                showErrorMsg("请选择一个一级分类");
                return;
            }
            if(secondSelectList.size() == 0){
                showErrorMsg("请至少选择一个二级分类");
                return;
            }

            // Index 0 holds the single top-level bean, index 1 the second-level choices and index
            // 2 the third-level ones, so the list's positions follow the levels.
            List<List<TypeSelectBean>> selectedLists = new ArrayList<>();
            List<TypeSelectBean> curSelectList = new ArrayList<>();
            curSelectList.add(typeList.get(curSelect));
            selectedLists.add(curSelectList);
            selectedLists.add(secondSelectList);
            selectedLists.add(thirdSelectList);

            // storeId defaults to 0 when absent, so a positive id keys the selection by store;
            // otherwise the shared default key from BeAExhibitorActivity is used.
            String storeId = CommonUtil.toString(SPUtil.get("storeId", 0));
            if(CommonUtil.isNotStrBlank(storeId) && Integer.parseInt(storeId)>0){
                DataHolder.getInstance().save(storeId, selectedLists);
            }else {
                DataHolder.getInstance().save(BeAExhibitorActivity.DEFAULT_TYPE_KEY, selectedLists);
            }

            // The lists are stored before the event goes out.
            EventBus.getDefault().post(new TypeSelectEvent());
            finish();
        }
    }

    /**
     * Called only once the top-level list has arrived, so the grid has no adapter until then. The
     * listener dispatches on each bean's section: 0 is top level, 1 is second level, and any other
     * value is treated as third level.
     */
    private void initAdapter() {
        mAdapter = new TypeSelectAdapter(this, typeList);
        gridView.setAdapter(mAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TypeSelectBean bean = typeList.get(position);
                //点击了父类
                if(bean.getSection() == 0){
                    // Tapping the already chosen top entry does nothing, so its children are not
                    // appended a second time.
                    if(curSelect == position){
                        return;
                    }
                    //清空原先的子类
                    if(curSelect>-1 && curSelect != position){
                        //重新选择
                        typeList.get(curSelect).setSelect(false);
                        //清空二级分类
                        secondSelectList.clear();
                        //2.清除第三级分类
                        thirdSelectList.clear();
                        // Keeps the adapter's count of chosen second-level items in step with the
                        // cleared list.
                        mAdapter.levelTwoSelect = 0;

                        //1.从显示的列表中移除旧分类的二级
                        removeRecords(typeList.get(curSelect).getChildren());
                        //2.从显示的列表中移除旧分类的三级
                        for(TypeSelectBean b : typeList.get(curSelect).getChildren()){
                            removeRecords(b.getChildren());
                        }

                    }

                    mAdapter.levelOneSelect = 1;
                    // Example: tapping position 3 after position 1 first strips entry 1's children
                    // and grandchildren from typeList, then sets curSelect to 3.
                    curSelect = position;
                    bean.setSelect(!bean.isSelect());
                    // Children are fetched only while the entry has none; later taps reuse the
                    // cached tree and only re-append it. listGenresSuc finds the parent through
                    // curSelect, so curSelect must be set before the request.
                    if(bean.getChildren()==null || bean.getChildren().size() == 0){
                        showLoadingDialog();
                        getPresenter().listGenres(bean.getRecord().getId());
                    }else {
                        addRecords(bean.getChildren());
                    }

                }
                //点击了二级分类
                else if(bean.getSection() == 1){
                    // At most two second-level entries can be chosen. A tap on an unticked one is
                    // ignored while two are chosen, but unticking still works.
                    if(!bean.isSelect() && secondSelectList.size() == 2){
                        return;
                    }
                    //编辑状态
                    if(bean.isSelect()){
                        //从二级分类列表中移除
                        if(bean.getChildren().size() > 0){
                            //移除三级分类
                            removeRecords(bean.getChildren());
                            // Ticks among those children also leave thirdSelectList, so no
                            // third-level choice outlives its parent.
                            thirdSelectList.removeAll(bean.getChildren());
                        }

                        bean.setSelect(false);
                        secondSelectList.remove(bean);
                    }else {
                        //从二级分类列表中添加

                        if(bean.getChildren().size() > 0){
                            // addRecords clears each child's flag, so a re-expanded second-level
                            // entry shows its third level unticked.
                            addRecords(bean.getChildren());
                        }

                        bean.setSelect(true);
                        // Guards against adding the same bean twice.
                        if(!secondSelectList.contains(bean)){
                            secondSelectList.add(bean);
                        }
                    }
                    // The adapter receives the current count, from 0 to 2.
                    mAdapter.levelTwoSelect = secondSelectList.size();
                }
                //点击了三级分类
                else {
                    bean.setSelect(!bean.isSelect());
                    if(bean.isSelect()){
                        thirdSelectList.add(bean);
                    }else {
                        thirdSelectList.remove(bean);
                    }
                }
                // Redraws the whole grid after any change above; the early returns skip this
                // because they change nothing.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void requestData() {
        getPresenter().getTopGenre();
    }

    @Override
    public void addMemberSuccess(JsonElement jsonElement) {
    }

    @Override
    public void sendMsgSuccess(JsonElement jsonElement) {

    }

    @Override
    public void changePhoneSuccess(JsonElement jsonElement) {

    }

    @Override
    public void listExhibitorSuc(CompanyBean bean) {

    }

    @Override
    public void getCompanyInfoSuc(Exhibitor exhibitor) {

    }

    @Override
    public void uploadSuc(String path) {

    }

    @Override
    public void listGenresSuc(GenresBean bean) {
        dismissLoadingDialog();
        // Only the first record's children become the second level, and buildBeans nests their
        // children as the third. An empty reply leaves the entry without children, so choosing it
        // again later repeats the request.
        if(bean != null ){
            if(bean.getRecords().size() != 0){
                //添加 至typeList最后面的下标为curSelect的第二级中
                TypeSelectBean parent = typeList.get(curSelect);
                // A fresh list keeps the new tree from being appended to any earlier children.
                parent.setChildren(new ArrayList<>());
                buildBeans(parent, bean.getRecords().get(0).getChildren(), 1);
                addRecords(parent.getChildren());
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void checkCompanySuc(CompanyCheckBean bean) {

    }

    @Override
    public void getMembersSuc(CompanyStaffBean bean) {

    }

    @Override
    public void updateCompanyInfo() {

    }

    @Override
    public void getTopGenreSuc(TopGenreBean bean) {
        // Each top record becomes a section-0 bean. With no records the adapter is never created
        // and the grid stays empty.
        if(bean != null && bean.size() > 0 ){
            for(Record record : bean){
                TypeSelectBean all = new TypeSelectBean(record, 0);
                typeList.add(all);
            }
            initAdapter();
        }
    }

    @Override
    public void error(String txt) {

    }

    @Override
    public void showErrorMsg(String msg) {
        showToast(msg);
    }

    /**
     * 生成好Parent的子集
     * @param parent
     * @param records 新数据
     */
    private void buildBeans(TypeSelectBean parent, List<Record> records, int position){
        // Every level below the second is tagged section 2, so deeper records would also show as
        // third level.
        for (Record record : records){
            TypeSelectBean typeSelectBean = new TypeSelectBean(record, position);
            // Each bean starts with an empty child list, so the click handler's size checks find a
            // list rather than null.
            typeSelectBean.setChildren(new ArrayList<>());
            parent.getChildren().add(typeSelectBean);
            //todo 最多只用到三级分类
            buildBeans(typeSelectBean, record.getChildren(), 2);
        }
    }

    /**
     * 添加新数据
     * @param bean
     */
    private void addRecords(List<TypeSelectBean> bean){
        // A null or empty list is a no-op. Otherwise each bean is unticked and appended to the end
        // of typeList.
        if(bean == null || bean.size() == 0){
            return;
        }
        for (TypeSelectBean typeSelectBean : bean){
            typeSelectBean.setSelect(false);
        }
        typeList.addAll(bean);
    }

    /**
     * 移除旧数据
     * @param bean
     */
    private void removeRecords(List<TypeSelectBean> bean){
        // Beans not currently in typeList are skipped.
        for(TypeSelectBean b : bean){
            if(typeList.contains(b)){
                typeList.remove(b);
            }
        }
    }
}
