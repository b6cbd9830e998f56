/*
 * Shows an about screen with the app version and a fixed list of five document rows. Tapping a row
 * opens a web page. Its URL comes from the LickConfigBean passed in under the "bean" extra. The
 * row text is both what is displayed and the key used in onItemClick to pick which bean getter
 * supplies the URL. No data is requested from the presenter here, and its callbacks do nothing.
 */
package com.fennoria.zhanshang.ui.mine.my;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.ui.mine.bean.CommonAddBean;
import com.fennoria.zhanshang.ui.mine.bean.LickConfigBean;
import com.fennoria.zhanshang.ui.mine.my.mvp.AppPropagandaPresenter;
import com.fennoria.zhanshang.ui.mine.my.mvp.AppPropagandaView;
import com.fennoria.zhanshang.util.GotoActivityUtilKt;
import com.yang.base.adapter.rvadapter.CommonAdapter;
import com.yang.base.adapter.rvadapter.MultiItemTypeAdapter;
import com.yang.base.adapter.rvadapter.delegate.ViewHolder;
import com.yang.base.adapter.rvadapter.divider.ListDivider;
import com.yang.base.annotation.BindLayoutRes;
import com.yang.base.base.BaseActivity;
import com.yang.base.utils.check.CheckUtil;
import com.yang.base.utils.rv.RvUtil;
import com.yang.base.utils.system.VersionUtil;

import java.util.ArrayList;

@BindLayoutRes(R.layout.activity_company_info)
public class CompanyInfoActivity extends BaseActivity<AppPropagandaPresenter> implements AppPropagandaView {
    @BindView(R.id.rvAbout)
    RecyclerView rvAbout;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    /**
     * The adapter and the click handler both read from list, so a row's position maps to the same
     * entry in both.
     */
    private CommonAdapter<CommonAddBean> adapter;
    private ArrayList<CommonAddBean> list=new ArrayList<>();
    /**
     * This holds the URLs for the rows. It is null when the "bean" extra is absent, and then taps
     * do nothing.
     */
    private LickConfigBean lickConfigBean;

    @Override
    public void requestData() {

    }

    @Override
    public AppPropagandaPresenter initPresenter() {
        return new AppPropagandaPresenter(this);
    }

    @Override
    public void initView() {
        // getExtras() returns null when the intent carries no extras, and this line then throws.
        // The cast fails if "bean" holds a different type.
        lickConfigBean = (LickConfigBean) getIntent().getExtras().getSerializable("bean");
        setTitleBar("复秧介绍");
        // For example, a version name of 1.2.0 shows as "版本1.2.0".
        tvVersion.setText("版本"+ VersionUtil.getVersionName(this));

        // The text of each row must match a case label in onItemClick exactly. A row whose text
        // matches no case opens nothing, so the two lists have to be edited together.
        list.add(new CommonAddBean(-1, "隐私政策", "", "", false, "", false, false));
        list.add(new CommonAddBean(-1, "敏感个人信息清单", "", "", false, "", false, false));
        list.add(new CommonAddBean(-1, "复秧视听第三方SDK调用说明", "", "", false, "", false, false));
        list.add(new CommonAddBean(-1, "复秧视听应用权限申请与使用情况说明", "", "", false, "", false, false));
        list.add(new CommonAddBean(-1, "\"复秧视听\"账号注销须知", "", "", false, "", false, false));

        adapter=new CommonAdapter<CommonAddBean>(this,list,R.layout.act_common_add_rv_item) {
            @Override
            public void convert(ViewHolder holder, CommonAddBean item,int itemPosition) {

                // If info is non-empty, the row shows info followed by unit (for example "5" and
                // "kg" give "5kg"), or info alone when unit is empty, in black1. If info is empty,
                // it shows the prompt in gray1 instead. isImage switches between the normal layout
                // and the image view.
                holder.setText(R.id.actPetAddRvItemTitle,item.getTitle())
                        .setText(R.id.actPetAddRvItemInfo, CheckUtil.isNotEmpty(item.getInfo())?CheckUtil.isNotEmpty(item.getUnit())?String.format("%s%s",item.getInfo(),item.getUnit()):item.getInfo():item.getPrompt())
                        .setTextColor(R.id.actPetAddRvItemInfo, ContextCompat.getColor(mContext,CheckUtil.isNotEmpty(item.getInfo())?R.color.black1: R.color.gray1))
                        .setVisible(R.id.ll_normal,!item.isImage())
                        .setVisible(R.id.iv_notice_voice,item.isImage())
                        .setVisible(R.id.tvUpdate, item.isUpdate())
                        .setVisible(R.id.tv_desc, !item.isClose());


            }
        };
        RvUtil.solveNestQuestion(rvAbout);
        rvAbout.addItemDecoration(ListDivider.get(R.color.gray4));
        rvAbout.setLayoutManager(new LinearLayoutManager(this));
        rvAbout.setAdapter(adapter);
        // Clicks are resolved by title, not by position, so reordering the rows needs no change
        // here.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                String title=list.get(position).getTitle();
                switch (title){
                    case "隐私政策":
                        // The bean is null-checked on every case, because initView accepts a
                        // missing "bean" extra.
                        if(null!=lickConfigBean){
                            // Each case passes the tapped row's title as the page title and a
                            // different bean getter as the address: privacy, sensitive, sdk,
                            // jurisdiction or logout.
                            GotoActivityUtilKt.gotWebDetails(CompanyInfoActivity.this,list.get(position).getTitle(),lickConfigBean.getPrivacy(),false);
                        }

                        break;
                    case "敏感个人信息清单":
                        if(null!=lickConfigBean){
                            GotoActivityUtilKt.gotWebDetails(CompanyInfoActivity.this,list.get(position).getTitle(),lickConfigBean.getSensitive(),false);
                        }
                        break;
                    case "复秧视听第三方SDK调用说明":
                        if(null!=lickConfigBean){
                            GotoActivityUtilKt.gotWebDetails(CompanyInfoActivity.this,list.get(position).getTitle(),lickConfigBean.getSdk(),false);
                        }
                        break;
                    case "复秧视听应用权限申请与使用情况说明":
                        if(null!=lickConfigBean){
                            GotoActivityUtilKt.gotWebDetails(CompanyInfoActivity.this,list.get(position).getTitle(),lickConfigBean.getJurisdiction(),false);
                        }
                        break;
                    case "\"复秧视听\"账号注销须知":
                        if(null!=lickConfigBean){
                            GotoActivityUtilKt.gotWebDetails(CompanyInfoActivity.this,list.get(position).getTitle(),lickConfigBean.getLogout(),false);
                        }
                        break;
                }



            }
        });

    }



    @Override
    public void giftSuc() {

    }

    @Override
    public void giftFail(String error) {

    }

    @Override
    public void showErrorMsg(String msg) {

    }

}
