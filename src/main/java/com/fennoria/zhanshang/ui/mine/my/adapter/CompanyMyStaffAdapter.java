/*
 * Renders a read-only list of company staff records from the base adapter's data. Each row shows
 * an avatar, name and phone, a position label that falls back to a placeholder, and a signature
 * line that is hidden when empty. Each row holder also acts as a ZCompanyView for its own
 * ZCompanyPresenter. Of the view callbacks, only two do anything: errors become an error toast,
 * and a successful sort change posts MemberSortUpdateEvent on the event bus.
 */
package com.fennoria.zhanshang.ui.mine.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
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
import com.fennoria.zhanshang.util.CommonUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yang.base.glide.GlideUtil;
import com.yang.base.utils.eventbus.EventBusUtil;
import com.yang.base.utils.toast.ToastUtil;

import java.util.HashMap;

public class CompanyMyStaffAdapter extends AppAdapter<CompanyStaffRecordBean> {

    /**
     * Context kept from construction and handed to GlideUtil when each row loads its avatar.
     */
    Context mContext;
    private OnItemClickListener onItemClickListener;

    public CompanyMyStaffAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row is built from the same item_company_my_staff layout.
        return new ViewHolder();
    }

    /**
     * Row holder that is also the presenter's view, so presenter results reach the row that owns
     * the presenter rather than the adapter.
     */
    private final class ViewHolder extends BaseAdapter.ViewHolder implements ZCompanyView {

        private RoundedImageView iv_avatar;
        private TextView tv_name;
        private TextView tv_lever;
        private TextView tv_phone;
        private TextView tv_fz;
        /**
         * Created with the holder and bound to it, so each holder carries one presenter for its
         * whole lifetime, across recycling.
         */
        private ZCompanyPresenter presenter = new ZCompanyPresenter(this); ;

        private ViewHolder() {
            // The layout id goes to the base holder first; initView runs after it so the view
            // lookups find the inflated children.
            super(R.layout.item_company_my_staff);
            initView();
        }

        @Override
        public void onBindView(int position) {
            // Reads the record for this position from the adapter's data through the base class.
            CompanyStaffRecordBean entry = getItem(position);
            GlideUtil.loadImg(mContext, entry.getAvatarSource(), iv_avatar);
            tv_name.setText(entry.getName());
            tv_phone.setText(entry.getPhone());
            HashMap<String, String> params = new HashMap<>();
            params.put("id", CommonUtil.toString(entry.getId()));

            // A null and an empty position are treated alike, so the label shows the fixed
            // placeholder rather than going blank.
            if (entry.getPosition() == null || entry.getPosition().equals("")) {
                tv_lever.setText("暂未设置职位");
            } else {
                tv_lever.setText(entry.getPosition());
            }
            // The text is cleared as well as hidden, so a recycled row cannot keep the previous
            // record's signature.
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
        }

        @Override
        public void showErrorMsg(String msg) {
            // Any error the presenter reports is shown as an error toast.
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
            // Posts MemberSortUpdateEvent so any subscriber to that event can reload the staff
            // list after the order has changed.
            EventBusUtil.post(new MemberSortUpdateEvent());

        }

        @Override
        public void addBannerSuc(JsonElement element) {

        }

        @Override
        public void createAlbumSuc() {

        }


        @Override
        public void getProfileoSuc(MyProfile entry) {

        }
    }


    /**
     * Stores the listener and returns the adapter, so the call can be chained right after
     * construction.
     */
    public CompanyMyStaffAdapter setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }
}
