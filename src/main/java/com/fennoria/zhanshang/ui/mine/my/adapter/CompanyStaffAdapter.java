/*
 * Renders an editable company staff list in which each row can be moved to another rank or
 * deleted. Binding fills the same fields as the read-only staff list and adds the current sort
 * number, a sort control and a delete button. Tapping the sort control opens a picker of ranks
 * 1..n. Picking a new rank finds the member who holds it and calls the row presenter's changeSort.
 * Delete goes through a confirmation popup to deleteMember. The presenter's success callbacks post
 * MemberSortUpdateEvent and show a toast, so subscribers can refresh the list.
 */
package com.fennoria.zhanshang.ui.mine.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.base.AppAdapter;
import com.fennoria.zhanshang.base.BaseAdapter;
import com.fennoria.zhanshang.event.MemberSortUpdateEvent;
import com.fennoria.zhanshang.ui.home.bean.CompanyStaffBean;
import com.fennoria.zhanshang.ui.home.bean.CompanyStaffRecordBean;
import com.fennoria.zhanshang.ui.home.bean.Exhibitor;
import com.fennoria.zhanshang.ui.home.bean.ExhibitorNew;
import com.fennoria.zhanshang.ui.home.mvp.ZCompanyPresenter;
import com.fennoria.zhanshang.ui.home.mvp.ZCompanyView;
import com.fennoria.zhanshang.ui.mine.bean.MyProfile;
import com.fennoria.zhanshang.ui.popup.CommonPopup;
import com.fennoria.zhanshang.util.CommonUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lxj.xpopup.XPopup;
import com.yang.base.glide.GlideUtil;
import com.yang.base.utils.eventbus.EventBusUtil;
import com.yang.base.utils.toast.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class CompanyStaffAdapter extends AppAdapter<CompanyStaffRecordBean> {

    /**
     * Context used for Glide loading and as the host of every XPopup this adapter opens.
     */
    Context mContext;
    private OnItemClickListener onItemClickListener;

    public CompanyStaffAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder implements ZCompanyView {

        private RoundedImageView iv_avatar;
        private TextView tv_name;
        private TextView tv_lever;
        private TextView tv_phone;
        private TextView tv_fz;
        private TextView tv_sort;
        private LinearLayout ll_sort;
        private Button btn_delete;
        /**
         * One presenter per holder, bound to the holder as its view, so sort and delete results
         * come back to the row that started them.
         */
        private ZCompanyPresenter presenter = new ZCompanyPresenter(this); ;

        private ViewHolder() {
            super(R.layout.item_company_staff);
            initView();
        }

        @Override
        public void onBindView(int position) {
            // The record is captured by the click lambdas below, which is why the listeners are
            // reset on every bind.
            CompanyStaffRecordBean entry = getItem(position);
            GlideUtil.loadImg(mContext, entry.getAvatarSource(), iv_avatar);
            tv_name.setText(entry.getName());
            tv_phone.setText(entry.getPhone());
            HashMap<String, String> params = new HashMap<>();
            params.put("id", CommonUtil.toString(entry.getId()));

            // With zero or one member there is nothing to reorder, so the sort control is hidden.
            // For example, a getItemCount of 1 gives GONE, and a count of 3 gives VISIBLE.
            if (getItemCount() < 2 ) {
                ll_sort.setVisibility(View.GONE);
            } else {
                ll_sort.setVisibility(View.VISIBLE);
            }
            // Replaced on each bind, so a recycled row's listener always refers to the record now
            // bound, not an earlier one.
            ll_sort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The options are the strings "1" to "n", where n is the current data size.
                    // For example, three members give ["1","2","3"].
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < getData().size(); i++) {
                        list.add(i + 1 + "");
                    }
                    CommonPopup popup = new CommonPopup(mContext, "", list, entry.getSort());
                    popup.setOnCommonClickListener(i -> {
                        // Compared as strings, so choosing the rank the member already has sends
                        // no request. For example, sort 2 and picked index 1 ("2") do nothing.
                        if (!CommonUtil.toString(entry.getSort()).equals(list.get(i))) {
                            // ide stays 0 if no member has the chosen sort; if several share it,
                            // the last match in list order wins.
                            int ide = 0;
                            for (int u = 0; u < getData().size(); u++) {
                                if (CommonUtil.toString(getData().get(u).getSort()).equals(list.get(i))) {
                                    ide = getData().get(u).getId();
                                }
                            }
                            // Sends the moved member's id, the id of the member at the target rank
                            // and the target rank as an int. For example, entry id 10 picking "3"
                            // while id 12 holds sort 3 gives changeSort(10, 12, 3).
                            presenter.changeSort(entry.getId(), ide, Integer.parseInt(list.get(i)));
                        }
                    });

                    new XPopup.Builder(mContext)
                            .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                            .asCustom(popup)
                            .show();
                }
            });

            btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The confirm button calls deleteMember with this row's id, cancel does
                    // nothing, and autoDismiss closes the popup after either button. The custom
                    // layout replaces the default confirm view.
                    new XPopup.Builder(mContext)
                            .autoDismiss(true)
                            .asConfirm("删除企业成员", "是否将" + entry.getName() + "从企业成员中删除", "取消", "确定",
                                    () -> {
                                        presenter.deleteMember(entry.getId());
                                    }, () -> {

                                    }, false, R.layout.my_popup_staff_delete_confirm)


                            .show();
                }
            });
            // Appending "" turns the sort value into text for the label. For example, a sort of 4
            // shows "4".
            tv_sort.setText(entry.getSort() + "");
            // Null and empty are treated alike, so a member without a position shows this
            // placeholder instead of a blank label.
            if (entry.getPosition() == null || entry.getPosition().equals("")) {
                tv_lever.setText("该成员暂未设置职位");

            } else {
                tv_lever.setText(entry.getPosition());
            }
            // Clearing the text as well as hiding the view keeps a recycled row from showing the
            // previous member's signature.
            if (entry.getAutograph() == null || entry.getAutograph().equals("")) {
                tv_fz.setVisibility(View.GONE);
                tv_fz.setText("");
            } else {
                tv_fz.setVisibility(View.VISIBLE);
                tv_fz.setText(entry.getAutograph());
            }
        }

        private void initView() {
            iv_avatar = findViewById(R.id.iv_avatar);
            tv_name = findViewById(R.id.tv_name);
            tv_lever = findViewById(R.id.tv_lever);
            tv_phone = findViewById(R.id.tv_phone);
            tv_fz = findViewById(R.id.tv_fz);
            tv_sort = findViewById(R.id.tv_sort);
            ll_sort = findViewById(R.id.ll_sort);
            btn_delete = findViewById(R.id.btn_delete);
        }

        @Override
        public void showErrorMsg(String msg) {
            // Presenter errors, including failed sort or delete calls, surface as an error toast.
            ToastUtil.error(msg);
        }

        @Override
        public void showLoading() {

        }

        @Override
        public void showLoadingDialog() {

        }

        @Override
        public void dismissLoadingDialog() {

        }

        @Override
        public void showLoadFailed() {

        }

        @Override
        public void showLoadSuccess() {

        }

        @Override
        public void showEmpty() {

        }

        @Override
        public void companyInfoSuc(Exhibitor exhibitor) {

        }

        @Override
        public void companyNewInfoSuc(ExhibitorNew en) {

        }

        @Override
        public void getMembersSuc(CompanyStaffBean bean) {

        }

        @Override
        public void pointSuc(JsonElement element) {
        }

        @Override
        public void changeSortSuc(JsonElement element) {
            // Posts the update event before the toast, so subscribers can reload the order as soon
            // as the change is confirmed.
            EventBusUtil.post(new MemberSortUpdateEvent());
            ToastUtil.normal("更改成功");

        }

        @Override
        public void addBannerSuc(JsonElement element) {
            // Handled the same way as a deletion result: it posts the same update event so the
            // list can refresh, then shows a deletion-success toast.
            EventBusUtil.post(new MemberSortUpdateEvent());
            ToastUtil.normal("删除成功");
        }

        @Override
        public void createAlbumSuc() {

        }


        @Override
        public void getProfileoSuc(MyProfile entry) {

        }
    }


    /**
     * Stores the listener and returns the adapter, so setup can be chained.
     */
    public CompanyStaffAdapter setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }
}
