/*
 * Runs the exhibitor certification form, which loads, edits and submits one company's profile.
 * requestData starts the address-data load, the top-genre load and a company-info request, which
 * uses the stored exhibitor id when positive. getCompanyInfoSuc copies the result into paramsMap
 * through convent2Map and renders it with initData. Input popups, the address picker, image
 * uploads and the EventBus handlers all write into paramsMap, typeList and brandList. bAExhibitor
 * validates that shared state in a fixed order, then sends it through the presenter or straight
 * through Api. Every edit path is gated on the loaded exhibitor status, which is also what
 * checkColor reads.
 */
package com.fennoria.zhanshang.ui.mine.my;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.api.Api;
import com.fennoria.zhanshang.app.MyApp;
import com.fennoria.zhanshang.event.EditBrandSucEvent;
import com.fennoria.zhanshang.event.EditPhotoSucEvent;
import com.fennoria.zhanshang.event.EditUserInfoSucEvent;
import com.fennoria.zhanshang.event.StoreApplySuccessEvent;
import com.fennoria.zhanshang.event.TypeSelectEvent;
import com.fennoria.zhanshang.event.UserInfoGetEvent;
import com.fennoria.zhanshang.ui.home.bean.BrandItem;
import com.fennoria.zhanshang.ui.home.bean.CompanyBean;
import com.fennoria.zhanshang.ui.home.bean.CompanyCheckBean;
import com.fennoria.zhanshang.ui.home.bean.CompanyStaffBean;
import com.fennoria.zhanshang.ui.home.bean.Exhibitor;
import com.fennoria.zhanshang.ui.home.bean.ExhibitorX;
import com.fennoria.zhanshang.ui.home.bean.GenresBean;
import com.fennoria.zhanshang.ui.home.bean.Record;
import com.fennoria.zhanshang.ui.home.bean.TopGenreBean;
import com.fennoria.zhanshang.ui.home.bean.TopGenreBeanItem;
import com.fennoria.zhanshang.ui.home.bean.TypeSelectBean;
import com.fennoria.zhanshang.ui.main.presenter.WeChatPresenter;
import com.fennoria.zhanshang.ui.mine.bean.DataHolder;
import com.fennoria.zhanshang.ui.mine.bean.OrderPayBean;
import com.fennoria.zhanshang.ui.mine.bean.ReadLocalBean;
import com.fennoria.zhanshang.ui.mine.my.mvp.BeAExhibitorPresenter;
import com.fennoria.zhanshang.ui.mine.my.mvp.BeAExhibitorView;
import com.fennoria.zhanshang.ui.popup.CommonPopup;
import com.fennoria.zhanshang.util.CommonUtil;
import com.fennoria.zhanshang.util.GotoActivityUtilKt;
import com.fennoria.zhanshang.util.MySystemUtil;
import com.fennoria.zhanshang.util.PopupUtil;
import com.fennoria.zhanshang.util.ReadUtil;
import com.fennoria.zhanshang.util.RequestBodyUtils;
import com.fennoria.zhanshang.util.picker.AddressPicker;
import com.fennoria.zhanshang.util.picker.bean.JsonMapBean;
import com.fennoria.zhanshang.widget.statebutton.StateButton;
import com.lxj.xpopup.XPopup;
import com.yang.base.adapter.rvadapter.CommonAdapter;
import com.yang.base.adapter.rvadapter.MultiItemTypeAdapter;
import com.yang.base.adapter.rvadapter.delegate.ViewHolder;
import com.yang.base.annotation.BindEventBus;
import com.yang.base.annotation.BindLayoutRes;
import com.yang.base.base.BaseActivity;
import com.yang.base.bean.BaseBean;
import com.yang.base.glide.GlideUtil;
import com.yang.base.rx.RxObserver;
import com.yang.base.rx.RxSchedulers;
import com.yang.base.utils.eventbus.EventBusUtil;
import com.yang.base.utils.system.InputUtil;
import com.yang.base.utils.system.SPUtil;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.MimeType;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements the address picker callback, so the AddressPicker instances built from this activity
 * report the chosen region to onAddressSelect.
 */
@BindEventBus
@BindLayoutRes(R.layout.act_be_a_exhibitor)
public class BeAExhibitorActivity extends BaseActivity<BeAExhibitorPresenter> implements BeAExhibitorView, AddressPicker.OnAddressCodeSelectCallBack {

  /**
   * Preview of the picked licence image; uploadImg with type "1" loads the local file here and
   * stores the server URL under exhibitorLicenseUrl.
   */
  @BindView(R.id.img_zhizao)
  ImageView imgZhizao;
  @BindView(R.id.tv_change_binding)
  TextView tv_change_binding;

  @Override
  public BeAExhibitorPresenter initPresenter() {
    return new BeAExhibitorPresenter(this);
  }


  /**
   * Presenter callback for both company-info requests in requestData. It keeps the result in
   * dataBean, which the edit gates and checkColor read from then on.
   */
  @Override
  public void getCompanyInfoSuc(Exhibitor dataBean) {
    dismissLoadingDialog();
    this.dataBean = dataBean;
    // currentId was set in requestData before the request went out. A "0" here means the no-id
    // request still found an exhibitor, so the edit button is shown and the submit button hidden,
    // as the positive-id branch of requestData does.
    if (currentId.equals("0")){
      if (dataBean.getExhibitor()!=null){
        titleBarRightTv.setVisibility(View.VISIBLE);
        isUpdate = 0;
        actSignOutBtn.setVisibility(View.GONE);
      }
    }
    // The form is only filled when all four parts are present; otherwise paramsMap stays as the
    // popups leave it. convent2Map must run first because initData reads the same paramsMap it is
    // handed.
    if (dataBean.getExhibitor()!=null&&dataBean.getGenre()!=null&&dataBean.getBrandList()!=null&&dataBean.getAddressName()!=null){
      convent2Map(dataBean.getExhibitor(),dataBean.getGenre(),dataBean.getBrandList(),dataBean.getAddressName());
      initData(paramsMap,dataBean.getBrandList());
    }

  }

  @Override
  public void sendMsgSuccess(JsonElement data) {
    showToastSuc("验证码已发送，请您注意查收");
  }

  /**
   * Clears both inputs and posts UserInfoGetEvent for any subscribers before closing, since the
   * bound phone has changed.
   */
  @Override
  public void changePhoneSuccess(JsonElement data) {
    showToastSuc("换绑成功");
    ed_new_phone.setText("");
    ed_code.setText("");
    EventBusUtil.post(new UserInfoGetEvent());
    finish();
  }

  /**
   * Called by the presenter after updateExhibitor's request succeeds; posts an edit event with an
   * empty payload and closes the screen.
   */
  @Override
  public void updateCompanyInfo() {
    EventBusUtil.post(new EditUserInfoSucEvent(""));
    showToastSuc("修改已提交审核");
    finish();
  }

  /**
   * Also dismisses the loading dialog, so any failure path that reports through here does not
   * leave the spinner up.
   */
  @Override
  public void showErrorMsg(String msg) {
    dismissLoadingDialog();
    showToast(msg);
  }

  @BindView(R.id.actExhibitorName)
  TextView actExhibitorName;
  @BindView(R.id.actExhibitorDetailInfo)
  TextView actExhibitorDetailInfo;
  @BindView(R.id.actExhibitorYeWuInfo)
  TextView actExhibitorYeWuInfo;
  @BindView(R.id.actExhibitorAreaInfo)
  TextView actExhibitorAreaInfo;
  @BindView(R.id.actExhibitorAddressInfo)
  TextView actExhibitorAddressInfo;
  @BindView(R.id.actExhibitorConcatNameInfo)
  TextView actExhibitorConcatNameInfo;
  @BindView(R.id.actExhibitorConcatPhoneInfo)
  TextView actExhibitorConcatPhoneInfo;
  @BindView(R.id.tv_main_phone)
  TextView tv_main_phone;
  @BindView(R.id.tv_change_phone)
  TextView tv_change_phone;
  @BindView(R.id.tv_new_phone_title)
  TextView tv_new_phone_title;
  @BindView(R.id.ed_new_phone)
  EditText ed_new_phone;
  @BindView(R.id.ed_code)
  EditText ed_code;
  @BindView(R.id.ll_change_phone)
  LinearLayout ll_change_phone;
  @BindView(R.id.actExhibitorEmailInfo)
  TextView actExhibitorEmailInfo;
  @BindView(R.id.inviteCode)
  TextView inviteCode;
  @BindView(R.id.inviteNumb)
  TextView inviteNumb;
  @BindView(R.id.img_logo)
  ImageView imgLogoView;
  /**
   * One handler for every tappable field. The right title button goes straight to bAExhibitor; the
   * other views reach the switch. bAExhibitor also calls this method with a field view to reopen
   * that field's input when it is blank.
   */
  @OnClick({R.id.title_bar_right_tv,R.id.tv_change_phone,R.id.tv_change_binding, R.id.actExhibitorName, R.id.actExhibitorDetailInfo, R.id.actExhibitorYeWuInfo, R.id.actExhibitorAreaInfo, R.id.actExhibitorAddressInfo, R.id.actExhibitorConcatNameInfo, R.id.actExhibitorConcatPhoneInfo, R.id.img_zhizao,R.id.imgLogoLayout,R.id.llBrand,R.id.actExhibitorEmailInfo,R.id.inviteCode,R.id.inviteNumb,R.id.sign_out_btn})
  public void onClick(View view) {
    if (view.getId() == R.id.title_bar_right_tv) {
      bAExhibitor();
    } else
      switch (view.getId()) {
        case R.id.title_bar_right_tv:
          isUpdate = 1;
          break;
        case R.id.tv_change_phone:
          // Sends the code to the number shown in tv_main_phone, which initData fills from the
          // stored contacts phone.
          getPresenter().sendMsg(tv_main_phone.getText().toString());
          break;
        case R.id.tv_change_binding:
          // Checks only lengths: the phone must be exactly 11 characters and the code exactly 6.
          // For example, a 10-digit number or a 5-digit code stops here with a toast.
          if (ed_new_phone.getText().toString().length()!=11 || ed_code.getText().toString().length()!=6){
            showToast("请填写合理的手机号或验证码");
            return;
          }
            getPresenter().changeBinding(ed_new_phone.getText().toString(),ed_code.getText().toString());
          break;
        case R.id.actExhibitorName:
          // Edit gate repeated on each field. It returns when an exhibitor is loaded whose status
          // is neither 1 nor 2, so status 0 or 3 locks the field. When no data is loaded, or the
          // status is 1 or 2, the input opens.
          if (dataBean!=null&&dataBean.getExhibitor()!=null&&dataBean.getExhibitor().getStatus()!=1&&dataBean.getExhibitor().getStatus()!=2){
            return;
          }
          // The popup gets the field title, a hint, the maximum length as a string ("80" here) and
          // paramsMap with the key that bAExhibitor later checks, "name" in this case.
          PopupUtil.inputPopup(mContext, (TextView) view, "企业名称", "请输入" + "企业名称", "80", paramsMap, "name");
          break;
        case R.id.actExhibitorDetailInfo:
          if (dataBean!=null&&dataBean.getExhibitor()!=null&&dataBean.getExhibitor().getStatus()!=1&&dataBean.getExhibitor().getStatus()!=2){
            return;
          }
          PopupUtil.inputPopup(mContext, (TextView) view, "企业介绍", "请输入" + "企业介绍", "1000", paramsMap, "description");
          break;
        case R.id.actExhibitorYeWuInfo:
          if (dataBean!=null&&dataBean.getExhibitor()!=null&&dataBean.getExhibitor().getStatus()!=1&&dataBean.getExhibitor().getStatus()!=2){
            return;
          }
          PopupUtil.inputPopup(mContext, (TextView) view, "主营业务", "请输入" + "主营业务", "1000", paramsMap, "mainBusiness");
          break;
        case R.id.actExhibitorAreaInfo:
          if (dataBean!=null&&dataBean.getExhibitor()!=null&&dataBean.getExhibitor().getStatus()!=1&&dataBean.getExhibitor().getStatus()!=2){
            return;
          }
          // Hides the keyboard before the picker opens over the content root. The chosen region
          // comes back through onAddressSelect.
          InputUtil.hideKeyboard(view);
          // Uses the picker built once address data arrives in getReadLocals or getAllAddress.
          addressPicker.showAddressCodePicker("", (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content), true);
          break;
        case R.id.actExhibitorAddressInfo:
          if (dataBean!=null&&dataBean.getExhibitor()!=null&&dataBean.getExhibitor().getStatus()!=1&&dataBean.getExhibitor().getStatus()!=2){
            return;
          }
          PopupUtil.inputPopup(mContext, (TextView) view, "企业地址", "请输入" + "企业地址", "50", paramsMap, "address");
          break;
        case R.id.actExhibitorConcatNameInfo:
          if (dataBean!=null&&dataBean.getExhibitor()!=null&&dataBean.getExhibitor().getStatus()!=1&&dataBean.getExhibitor().getStatus()!=2){
            return;
          }
          PopupUtil.inputPopup(mContext, (TextView) view, "联系人姓名", "请输入" + "联系人姓名", "12", paramsMap, "contactsName");
          break;
        case R.id.actExhibitorConcatPhoneInfo:
          if (dataBean!=null&&dataBean.getExhibitor()!=null&&dataBean.getExhibitor().getStatus()!=1&&dataBean.getExhibitor().getStatus()!=2){
            return;
          }
          PopupUtil.inputPopup(mContext, (TextView) view, "联系人电话", "请输入" + "联系人电话", "11", paramsMap, "contactsPhone");
          break;
        case R.id.actExhibitorEmailInfo:
          if (dataBean!=null&&dataBean.getExhibitor()!=null&&dataBean.getExhibitor().getStatus()!=1&&dataBean.getExhibitor().getStatus()!=2){
            return;
          }
          PopupUtil.inputPopup(mContext, (TextView) view, "联系人邮箱", "请输入" + "联系人邮箱", "30", paramsMap, "contactsEmail");
          break;
        case R.id.inviteCode:
          if (dataBean!=null&&dataBean.getExhibitor()!=null&&dataBean.getExhibitor().getStatus()!=1&&dataBean.getExhibitor().getStatus()!=2){
              return;
            }
          PopupUtil.inputPopup(mContext, (TextView) view, "邀请码", "请输入" + "邀请码", "12", paramsMap, "inviteCode");
          break;
        case R.id.inviteNumb:
          if (dataBean!=null&&dataBean.getExhibitor()!=null&&dataBean.getExhibitor().getStatus()!=1&&dataBean.getExhibitor().getStatus()!=2){
              return;
            }
          PopupUtil.inputPopup(mContext, (TextView) view, "邀请人编码", "请输入" + "邀请人编码", "12", paramsMap, "inviteMemberId");
          break;
        // This button submits the form through the same path as the right title button.
        case R.id.sign_out_btn:
          bAExhibitor();
          break;
        case R.id.imgLogoLayout:
          if (dataBean!=null&&dataBean.getExhibitor()!=null&&dataBean.getExhibitor().getStatus()!=1&&dataBean.getExhibitor().getStatus()!=2){
              return;
            }
          // imgList is cleared first so that repeated taps do not keep adding the two options to
          // the shared list.
          imgList.clear();
          imgList.add("从手机相册选择");
          imgList.add("从图片库选择");
          CommonPopup commonPopup = new CommonPopup(mContext, "选择封面", (ArrayList<String>) imgList);
          commonPopup.setOnCommonClickListener(position -> {
            // Option 0 picks a single image from the device and uploads it as type "0", the logo;
            // option 1 opens ZPhotoActivity instead.
            if (position ==0 ) {
              ImagePicker.withMulti(new WeChatPresenter())
                      .setMaxCount(1)
                      .setColumnCount(4)
                      .mimeTypes(MimeType.ofImage())
                      .pick((Activity) mContext, list -> uploadImg(list.get(0).getPath(),"0"));
            }else if (position ==1) {
              gotoActivity(ZPhotoActivity.class);
            }

          });
          // isDestroyOnDismiss lets XPopup release the popup when it closes, so each tap builds a
          // fresh CommonPopup.
          new XPopup.Builder(mContext)
                  .isDestroyOnDismiss(true)
                  .asCustom(commonPopup)
                  .show();
          break;
        case R.id.img_zhizao:
          if (dataBean!=null&&dataBean.getExhibitor()!=null&&dataBean.getExhibitor().getStatus()!=1&&dataBean.getExhibitor().getStatus()!=2){
              return;
            }
          // The licence takes a single picked image, uploaded with type "1".
          ImagePicker.withMulti(new WeChatPresenter())
                  .setMaxCount(1)
                  .setColumnCount(4)
                  .mimeTypes(MimeType.ofImage())
                  .pick((Activity) mContext, list -> uploadImg(list.get(0).getPath(),"1"));
          break;
        case R.id.llBrand:
          if (dataBean!=null&&dataBean.getExhibitor()!=null&&dataBean.getExhibitor().getStatus()!=1&&dataBean.getExhibitor().getStatus()!=2){
            return;
          }
          // Brand choice is allowed only after a genre selection exists; isSelectAllType turns
          // true in updateRvData and in convent2Map. The current brandList goes to the selection
          // screen.
          if (isSelectAllType){
            GotoActivityUtilKt.gotoBrandSelectActivity(mContext, (ArrayList<BrandItem>) brandList);
          }else {
            showErrorMsg("请选择业务范围");
          }
          break;
        default:
          break;
      }
  }

  /**
   * Uploads one picked image as a multipart form with a single "file" part declared image/jpeg.
   * The type string decides the target: "0" stores the returned string under picUrl and shows the
   * image in the logo view, "1" stores it under exhibitorLicenseUrl and shows it in the licence
   * view. The preview uses the local path, not the returned value.
   */
  private void uploadImg(String url, String type) {
    showLoadingDialog();
    // Converts the picker's path into a file path before the File is created.
    String realPath = MySystemUtil.getRealPathFromURI(mContext, url);
    File file = new File(realPath);
    MultipartBody.Builder builder = new MultipartBody.Builder();
    builder.setType(MultipartBody.FORM);
    RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
    builder.addFormDataPart("file", file.getName(), requestBody);
    MultipartBody multipartBody = builder.build();
    Api.getInstance().mService.upload(multipartBody)
            .compose(RxSchedulers.io_main())
            .subscribe(new RxObserver<String>() {
              @Override
              public void onSuccess(String data) {
                // Any type other than "0" or "1" uploads but stores nothing, and only the dialog
                // is dismissed.
                if ("0".equals(type)) {
                  paramsMap.put("picUrl",data);
                  GlideUtil.loadImg(mContext,url,imgLogoView);
                }else if ("1".equals(type)) {
                  GlideUtil.loadImg(mContext,url,imgZhizao);
                  paramsMap.put("exhibitorLicenseUrl",data);
                }
                dismissLoadingDialog();
              }

              @Override
              public void onDisposable(Disposable d) {

              }

              @Override
              public void onError(String msg) {
                showErrorMsg(msg);
                dismissLoadingDialog();
              }
            });
  }

  @Override
  public void error(String msg) {
    showErrorMsg(msg);
  }

  /**
   * Logo chosen from the image library; the same string goes both into paramsMap and to the image
   * loader.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEditPhotoSucEvent(EditPhotoSucEvent event) {
    paramsMap.put("picUrl",event.getContent());
    GlideUtil.loadImg(mContext,event.getContent(),imgLogoView);
  }

  /**
   * Rebuilds brandList from the selection map. The order follows HashMap key iteration, not the
   * order of selection. brandIds are stored here as Integer values, whereas convent2Map stores
   * them as strings.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEditBrandSucEvent(EditBrandSucEvent event) {
    brandList.clear();
    List<Integer> ids = new ArrayList<>();
    HashMap<Integer, BrandItem> selectMap = event.getSelectMap();
    for (int value: selectMap.keySet()){
      ids.add(value);
      brandList.add(selectMap.get(value));

    }
    paramsMap.put("brandIds",ids);
    brandAdapter.notifyDataSetChanged();
    // The list shows when at least one brand is selected; otherwise the "choose" hint text shows
    // in its place.
    if (brandList.size()>0) {
      rvBrand.setVisibility(View.VISIBLE);
      tvChoose.setVisibility(View.GONE);
    }else {
      rvBrand.setVisibility(View.GONE);
      tvChoose.setVisibility(View.VISIBLE);
    }
  }

  /**
   * After a genre selection, reloads the level lists from DataHolder: under the stored storeId
   * when it is a positive number, else under DEFAULT_TYPE_KEY. It then rebuilds typeList and the
   * adapters.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEditTypeSucEvent(TypeSelectEvent event) {
    String storeId = CommonUtil.toString(SPUtil.get("storeId", 0));
    List<List<TypeSelectBean>> listList;
    if (CommonUtil.isNotStrBlank(storeId) && Integer.parseInt(storeId) > 0) {
      listList = (List<List<TypeSelectBean>>) DataHolder.getInstance().retrieve(storeId);
    } else {
      listList = (List<List<TypeSelectBean>>) DataHolder.getInstance().retrieve(DEFAULT_TYPE_KEY);
    }
    updateRvData(listList);
    initRv();
  }

  /**
   * Turns up to three level lists into typeList rows. For example, two non-empty inner lists give
   * two rows titled as the first and second levels. Empty inner lists are skipped by
   * buildTypeList, and isSelectAllType is set even when fewer than three levels exist.
   */
  private void updateRvData(List<List<TypeSelectBean>> listList) {
    typeList.clear();
    if (listList.size() > 0) {
      buildTypeList(listList.get(0), "一级分类", 1);
    }
    if (listList.size() > 1) {
      buildTypeList(listList.get(1), "二级分类", 2);
    }
    if (listList.size() > 2) {
      buildTypeList(listList.get(2), "三级分类", 3);
    }
    isSelectAllType = true;
  }

  /**
   * Builds one typeList row for a level: the first bean's record id fills both id slots, num is
   * the level, and records collects every bean's record as that row's selected records.
   */
  private void buildTypeList(List<TypeSelectBean> beans, String title, int num) {
    ArrayList<Record> records = new ArrayList<>();
    // Returns before adding a row, so an empty level leaves typeList shorter; bAExhibitor then
    // counts rows to check the second level.
    if (beans.size() == 0) {
      return;
    }
    TopGenreBeanItem typeItem = new TopGenreBeanItem(beans.get(0).getRecord().getId(), title, "请选择分类", beans.get(0).getRecord().getId(), num, false, records);
    for (TypeSelectBean bean : beans) {
      records.add(bean.getRecord());
    }
    typeList.add(typeItem);
  }

  /**
   * Maps a record's currentNum to a row title and parent. Levels 0 and 1 use the record's own id
   * as parent; levels 2 to 5 use getParentId. For any other value, the item field is returned with
   * whatever it held from an earlier call.
   */
  private TopGenreBeanItem buildType(Record record) {
    if (record == null || record.getCurrentNum()==0) {
      item = new TopGenreBeanItem(record.getId(), "一级分类", "请选择分类", record.getId(), 1, false, null);
    } else if (record.getCurrentNum()==1) {
      item = new TopGenreBeanItem(record.getId(), "一级分类", "请选择分类", record.getId(), 1, false, null);
    } else if (record.getCurrentNum()==2) {
      item = new TopGenreBeanItem(record.getId(), "二级分类", "请选择分类", record.getParentId(), record.getCurrentNum(), false, null);
    } else if (record.getCurrentNum()==3) {
      item = new TopGenreBeanItem(record.getId(), "三级分类", "请选择分类", record.getParentId(), record.getCurrentNum(), false, null);
    } else if (record.getCurrentNum()==4) {
      item = new TopGenreBeanItem(record.getId(), "四级分类", "请选择分类", record.getParentId(), record.getCurrentNum(), false, null);
    } else if (record.getCurrentNum()==5) {
      item = new TopGenreBeanItem(record.getId(), "五级分类", "请选择分类", record.getParentId(), record.getCurrentNum(), false, null);
    }
    return item;
  }

  /**
   * Handles the top-level genre list. Unless a selection already exists, typeList is cleared and
   * refilled with one placeholder row.
   */
  @Override
  public void getTopGenreSuc(TopGenreBean bean) {
    if (!isSelectAllType) {
      typeList.clear();
    }
    if (bean != null && bean.size() > 0) {
      // Each top record is marked as level 1 and then wrapped in a record stored at key 0;
      // listGenresSuc falls back to that record's children.
      for (Record record : bean) {
        record.setCurrentNum(1);
      }
      typeMap.put(0, new Record(bean, 0, "", 0, 0, 0, "", 0, "", 0, 0, "", false, false));
      if (!isSelectAllType) {
        TopGenreBeanItem item = buildType(typeMap.get(0));
        typeList.add(item);
        initRv();
      }
    }
  }

  /**
   * Handles one level of genres. An empty result falls back to the top genres held at typeMap key
   * 0.
   */
  @Override
  public void listGenresSuc(GenresBean bean) {
    List<Record> records = bean.getRecords();
    if (records == null || records.isEmpty()) {//空数组即为终点，获取最上级的child
      records = typeMap.get(0).getChildren();
    }
    // When the first record has children, a row is added for the next level, built from its first
    // child. Otherwise the record is a leaf and its id becomes typeId. Only index 0 of the list is
    // looked at.
    List<Record> children = records.get(0).getChildren();
    if (children != null && children.size() > 0) {
      TopGenreBeanItem itemCur = buildType(records.get(0).getChildren().get(0));
      typeList.add(itemCur);
    } else {
      typeId = records.get(0).getId();
    }
    commonAdapter.notifyDataSetChanged();
    // Indexes the whole returned tree into typeMap after the list refresh.
    buildTypeMap(records);
    dismissLoadingDialog();
  }

  private void CompanyInfo(String id) {

  }

  /**
   * Depth-first walk that puts every record under its id. A repeated id keeps the last record
   * visited.
   */
  private void buildTypeMap(List<Record> records) {
    if (records == null || records.isEmpty()) {
      return;
    }
    for (Record record : records) {
      typeMap.put(record.getId(), record);
      if (record.getChildren() != null && record.getChildren().size() > 0) {
        buildTypeMap(record.getChildren());
      }
    }
  }

  /**
   * Creates both adapters and attaches them to their lists. Callers run it again whenever typeList
   * is rebuilt, so the adapters are replaced each time. initData and onEditBrandSucEvent notify
   * brandAdapter, which is why requestData calls this after starting its requests.
   */
  private void initRv() {
    commonAdapter = new CommonAdapter<TopGenreBeanItem>(mContext, typeList, R.layout.zfrg_mine_baexhibitor_rv_item) {
      @Override
      public void convert(ViewHolder holder, TopGenreBeanItem dataBeanX, int position) {
        if (dataBeanX != null) {
          // The title is reset from currentNum at bind time, so it always matches the level number
          // for levels 1 to 5, whatever title the row was built with.
          if (dataBeanX.getCurrentNum() == 1) {
            dataBeanX.setTitle("一级分类");
          }
          if(dataBeanX.getCurrentNum() == 2) {
            dataBeanX.setTitle("二级分类");
          }
          if(dataBeanX.getCurrentNum() == 3) {
            dataBeanX.setTitle("三级分类");
          }
          if(dataBeanX.getCurrentNum() == 4){
            dataBeanX.setTitle("四级分类");
          }
          if(dataBeanX.getCurrentNum() == 5) {
            dataBeanX.setTitle("五级分类");
          }
          holder.setText(R.id.typeLevel, dataBeanX.getTitle());
          if(dataBeanX.getSelectRecords() != null){

              // Joins the selected names with commas and drops the trailing one: records A and B
              // give "A,B," and then "A,B". An empty list stays "" and the trim is skipped.
              String name = "";
              for (Record dataBeanS : dataBeanX.getSelectRecords()) {
                name = name + dataBeanS.getName();
                name = name + ",";
              }
              if (name.length() > 0) {
                name = name.substring(0, name.length() - 1);
              }
              TextView typeName = (TextView) holder.getView(R.id.typeName);
              // Text colour follows the same edit state as the form fields.
              typeName.setTextColor(ContextCompat.getColor(BeAExhibitorActivity.this, checkColor()));
              holder.setText(R.id.typeName, name);
          }
        }
      }
    };
    commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Same edit gate as the form fields. When it passes, TypeSelectActivity opens with no
        // extras, and onEditTypeSucEvent later rebuilds the rows from DataHolder.
        if (dataBean!=null&&dataBean.getExhibitor()!=null&&dataBean.getExhibitor().getStatus()!=1&&dataBean.getExhibitor().getStatus()!=2){
          return;
        }
        String storeId = CommonUtil.toString(SPUtil.get("storeId", 0));
        Intent intent = new Intent(BeAExhibitorActivity.this,TypeSelectActivity.class);
        startActivity(intent);
      }


    });
    LinearLayoutManager lm = new LinearLayoutManager(mContext);
    actListTypeRv.setLayoutManager(lm);
    actListTypeRv.setAdapter(commonAdapter);

    brandAdapter = new CommonAdapter<BrandItem>(this, brandList, R.layout.layout_item_brand_exhibitor) {
      @Override
      public void convert(ViewHolder holder, BrandItem item, int position) {
        // Each brand row shows its name coloured by edit state, and its logo always visible.
        TextView selectLogoTev = (TextView) holder.getView(R.id.selectLogoTev);
        selectLogoTev.setTextColor(ContextCompat.getColor(BeAExhibitorActivity.this, checkColor()));
        holder.setText(R.id.selectLogoTev, item.getName());
        ImageView brandLogo = (ImageView) holder.getView(R.id.brandLogo);
        brandLogo.setVisibility(View.VISIBLE);
        GlideUtil.loadImg(mContext, item.getLogoPicUrl(), brandLogo);
      }
    };
    rvBrand.setLayoutManager(new LinearLayoutManager(this));
    rvBrand.setAdapter(brandAdapter);
    brandAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        if (dataBean!=null&&dataBean.getExhibitor()!=null&&dataBean.getExhibitor().getStatus()!=1&&dataBean.getExhibitor().getStatus()!=2){
          return;
        }
        if (isSelectAllType){
          // Passes the adapter's current data, which is brandList, to the brand selection screen.
          GotoActivityUtilKt.gotoBrandSelectActivity(mContext, (ArrayList<BrandItem>) brandAdapter.getData());
        }else {
          showErrorMsg("请选择业务范围");
        }
      }
    });
  }

  @Override
  public void onAddressSelect(JsonMapBean province, JsonMapBean.CityBean city, JsonMapBean.AreaBean area, boolean isLeaf) {
    actExhibitorAreaInfo.setText(String.format("%s-%s-%s", province.getName(), city.getName(), area.getName()));
    actExhibitorAreaInfo.setTextColor(ContextCompat.getColor(mContext, R.color.black3));
    paramsMap.put("province", province.getCode());
    paramsMap.put("city", city.getCode());
    paramsMap.put("area", area.getCode());
  }

  /**
   * Validates the form and chooses the submit path. Status 0 stops here with a waiting message.
   * For each blank required field, that field's input reopens through onClick, and an error is
   * shown.
   */
  private void bAExhibitor() {
    if (dataBean!=null&&dataBean.getExhibitor()!=null&&dataBean.getExhibitor().getStatus() ==0){
      showToast("您的申请正在加速审核中，请耐心等候。。。");
      return;
    }
    // The first three checks return on failure. The later ones form an else-if chain, so only one
    // failure is reported per tap, and the submit branch runs only when all of them pass.
    if (CommonUtil.isStrBlank(paramsMap.get("name"))) {
      onClick(actExhibitorName);
      showErrorMsg("请输入正确的企业名称");
      return;
    }
    if (CommonUtil.isStrBlank(paramsMap.get("description"))) {
      onClick(actExhibitorDetailInfo);
      showErrorMsg("请输入正确的企业详情");
      return;
    }
    if (CommonUtil.isStrBlank(paramsMap.get("mainBusiness"))) {
      onClick(actExhibitorYeWuInfo);
      showErrorMsg("请输入正确的企业主营业务信息");
      return;
    }
    if (CommonUtil.isStrBlank(paramsMap.get("province"))) {
      onClick(actExhibitorAreaInfo);
      showErrorMsg("请选择地区");
    }
    else if (CommonUtil.isStrBlank(paramsMap.get("address"))) {
      onClick(actExhibitorAddressInfo);
      showErrorMsg("请输入正确的企业地址");
    }
    else if (CommonUtil.isStrBlank(paramsMap.get("contactsName"))) {
      onClick(actExhibitorConcatNameInfo);
      showErrorMsg("请输入正确的联系人姓名");
    }
    else if (!CommonUtil.isNumeric(paramsMap.get("contactsPhone"))) {
      onClick(actExhibitorConcatPhoneInfo);
      showErrorMsg("请输入正确的联系人手机号");
    }
    else if (CommonUtil.isStrBlank(paramsMap.get("contactsEmail"))) {
      onClick(actExhibitorEmailInfo);
      showErrorMsg("请输入正确的联系人邮箱");
    }else if (typeList == null || typeList.size() == 0) {
      showErrorMsg("请选择所属业务范围");
    }else if (typeList.size() == 1) {
      showErrorMsg("请选择二级分类");
    } else{
      // Each selected record from rows one, two and (when present) three becomes a {type, id}
      // entry tagged "1", "2" or "3". genreIds is sent as an empty list alongside.
      List<HashMap<String, String>> params = new ArrayList<>();
      params.addAll(buildBrandParams(typeList.get(0).getSelectRecords(),"1"));
      params.addAll(buildBrandParams(typeList.get(1).getSelectRecords(),"2"));
      if (typeList.size() > 2){
        params.addAll(buildBrandParams(typeList.get(2).getSelectRecords(),"3"));
      }
      paramsMap.put("genreIdListVOList",params);
      paramsMap.put("genreIds",new ArrayList());
      // The image checks come after genreIdListVOList has been put into paramsMap, so a missing
      // image still leaves that list stored.
      if (CommonUtil.isStrBlank(paramsMap.get("picUrl"))) {
        showErrorMsg("请上传企业图片");
        return;
      }
      if (CommonUtil.isStrBlank(paramsMap.get("exhibitorLicenseUrl"))) {
        showErrorMsg("请上传企业营业执照");
        return;
      }
      // A positive stored storeId always routes to an update. Otherwise a loaded exhibitor with
      // status 2 or 3 is updated, and status 1 only shows a toast, since status 0 was rejected
      // above. With no exhibitor loaded, a new application is submitted.
      String storeId = CommonUtil.toString(SPUtil.get("storeId",0));
      if (CommonUtil.isNotStrBlank(storeId)&&Integer.parseInt(storeId)>0){
        updateExhibitor();
      }else {
        if (dataBean!=null&&dataBean.getExhibitor()!=null){
          if (dataBean.getExhibitor().getStatus()==2||dataBean.getExhibitor().getStatus()==3){
            updateExhibitor();
          }else {
            showToastSuc("审核中！");
          }
        }else {
          try {
            submitStore();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

      }
    }
  }

  /**
   * Builds the genre entries for one level, despite the name: a record with id 12 at type "2"
   * becomes {type=2, id=12}, with the id as a string.
   */
  private List<HashMap<String, String>> buildBrandParams(List<Record> records,String type) {
    List<HashMap<String, String>> params = new ArrayList<>();
    for (Record dataBeanS : records) {
      HashMap<String, String> param = new HashMap<>();
      param.put("type",type);
      param.put("id",dataBeanS.getId()+"");
      params.add(param);
    }
    return params;
  }

  /**
   * Serialises paramsMap into a JSONObject, adds the current app token and lets the presenter send
   * the update; updateCompanyInfo handles success. Exceptions are only printed.
   */
  private void updateExhibitor() {
    try {
      JSONObject jsonObject = new JSONObject(paramsMap);
      jsonObject.put("token", MyApp.getIns().token);
      getPresenter().updateCompanyInfo(jsonObject);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends a new application through Api directly rather than the presenter. On success it posts
   * StoreApplySuccessEvent so subscribers can react, then closes the screen.
   */
  private void submitStore() throws Exception {
    JSONObject jsonObject = new JSONObject(paramsMap);
    jsonObject.put("token", MyApp.getIns().token);
    Api.getInstance().mService.bAStore(RequestBodyUtils.getRequestBody(jsonObject))
            .compose(RxSchedulers.io_main())
            .subscribe(new RxObserver<OrderPayBean>() {
              @Override
              public void onSuccess(OrderPayBean data) {
                EventBusUtil.post(new StoreApplySuccessEvent());
                showToastSuc("提交成功！");
                finish();
              }

              @Override
              public void onDisposable(Disposable d) {

              }

              @Override
              public void onError(String msg) {
                showErrorMsg(msg);
                dismissLoadingDialog();
              }
            });
  }

  /**
   * Server fallback for region data. Success builds the address picker with the given callback;
   * failure closes the screen and shows the message.
   */
  private void getAllAddress(AddressPicker.OnAddressCodeSelectCallBack callBack) {
    Api.getInstance().mService.getAllAddress()
            .compose(RxSchedulers.io_main())
            .subscribe(new RxObserver<ArrayList<JsonMapBean>>() {
              @Override
              public void onSuccess(ArrayList<JsonMapBean> data) {
                addressPicker = new AddressPicker(mContext, data, callBack);
              }

              @Override
              public void onDisposable(Disposable d) {

              }

              @Override
              public void onError(String msg) {
                finish();
                showErrorMsg(msg);
              }
            });
  }

  /**
   * The server flag decides where region data comes from. When true, the bundled raw area file is
   * read and parsed with Gson on an io thread, and the picker is built on the main thread. When
   * false, getAllAddress fetches the data from the server.
   */
  private void getReadLocals() {
    Api.getInstance().mService.getLocals()
            .compose(RxSchedulers.io_main())
            .subscribe(new RxObserver<ReadLocalBean>() {
              @Override
              public void onSuccess(ReadLocalBean data) {
                if (data.getReadLocalStaus()) {
                  Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> e) throws Exception {
                      String origin = ReadUtil.getRaw(BeAExhibitorActivity.this, R.raw.area);
                      e.onNext(origin);
                    }
                  }).map(new Function<String, BaseBean<ArrayList<JsonMapBean>>>() {
                    @Override
                    public BaseBean<ArrayList<JsonMapBean>> apply(String json) throws Exception {
                      // An empty file, or a parse that yields null, leads to a null return from
                      // the mapping step.
                      if (!TextUtils.isEmpty(json)) {
                        Gson gson = new Gson();
                        BaseBean<ArrayList<JsonMapBean>> baseBean = gson.fromJson(json, new TypeToken<BaseBean<ArrayList<JsonMapBean>>>() {
                        }.getType());
                        if (baseBean != null) {
                          return baseBean;
                        }
                      }
                      return null;
                    }
                  }).subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread())
                          .subscribe(new Observer<BaseBean<ArrayList<JsonMapBean>>>() {
                            // The loading dialog covers the local parse; onNext dismisses it once
                            // the picker is built.
                            @Override
                            public void onSubscribe(Disposable d) {
                              showLoadingDialog();
                            }

                            @Override
                            public void onNext(BaseBean<ArrayList<JsonMapBean>> value) {
                              dismissLoadingDialog();
                              addressPicker = new AddressPicker(mContext, value.getData(), BeAExhibitorActivity.this);
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onComplete() {
                            }
                          });
                } else {
                  getAllAddress(BeAExhibitorActivity.this);
                }
              }

              @Override
              public void onDisposable(Disposable d) {

              }

              // A failure of the flag request closes the screen as well as showing the message.
              @Override
              public void onError(String msg) {
                finish();
                showErrorMsg(msg);
              }
            });
  }

  /**
   * Starts the loads, then sets the default new-application state: edit button hidden, submit
   * button shown, isUpdate 1. A positive stored exhibitor id switches to the existing-exhibitor
   * state and fetches by id; otherwise the company is fetched without an id.
   */
  @Override
  public void requestData() {
    getReadLocals();
    titleBarRightTv.setVisibility(View.GONE);
    getPresenter().getTopGenre();
    isUpdate =1;
    currentId = CommonUtil.toString(SPUtil.get("exhibitorId", 0));
    titleBarRightTv.setVisibility(View.GONE);
    actSignOutBtn.setVisibility(View.VISIBLE);
    if (CommonUtil.isNotStrBlank(currentId)&&Integer.parseInt(currentId)>0){
      showLoadingDialog();
      titleBarRightTv.setVisibility(View.VISIBLE);
      isUpdate = 0;
      actSignOutBtn.setVisibility(View.GONE);
      getPresenter().getCompanyInfo(currentId);
    }else {
      showLoadingDialog();
      getPresenter().getCompanyInfoWithNoId();
    }

    // initRv runs last, after the requests have been started.
    initRv();
  }

  /**
   * Styles the title bar and labels the right button; the title bar click is routed to bAExhibitor
   * in onClick. isExt is read from the "isExt" intent extra.
   */
  @Override
  public void initView() {
    setTitleBar("企业认证");
    setTitleBarBgc(ContextCompat.getColor(mContext, R.color.theme_color));
    setTitleBarSize(20f);
    setTitleBarColor(ContextCompat.getColor(mContext, R.color.white));
    setTitleRightBarColor(ContextCompat.getColor(mContext, R.color.white));
    setTitleRightBarTitle("修改");
    isExt = getIntent().getExtras().getBoolean("isExt");
    if (!isExt) {
      setTitleBar("企业认证");
    }
  }

  /**
   * DataHolder key that onEditTypeSucEvent reads when there is no positive stored storeId.
   */
  public static String DEFAULT_TYPE_KEY = "DEFAULT_TYPE_KEY";
  @Override
  public void addMemberSuccess(JsonElement data) {

  }


  @Override
  public void listExhibitorSuc(CompanyBean bean) {

  }

  @Override
  public void checkCompanySuc(CompanyCheckBean bean) {

  }

  @Override
  public void getMembersSuc(CompanyStaffBean bean) {

  }

  @Override
  public void uploadSuc(String url) {

  }

  /**
   * Shared form state that the popups, picker, uploads and events write and bAExhibitor checks and
   * serialises. Values mix strings, numbers and lists; for example brandIds may hold Integers or
   * Strings depending on which path set it last.
   */
  Map<String, Object> paramsMap = new HashMap<>();
  /**
   * Reused option list for the logo source popup.
   */
  List<String> imgList = new ArrayList<>();
  CommonAdapter<TopGenreBeanItem> commonAdapter;
  CommonAdapter<BrandItem> brandAdapter;
  @BindView(R.id.actListTypeRv)
  RecyclerView actListTypeRv;
  @BindView(R.id.rvBrand)
  RecyclerView rvBrand;
  @BindView(R.id.title_bar_right_tv)
  TextView titleBarRightTv;
  @BindView(R.id.tvSelectImg)
  TextView tvSelectImg;
  @BindView(R.id.sign_out_btn)
  StateButton actSignOutBtn;
  /**
   * Last loaded company data; it stays null until getCompanyInfoSuc runs. While null, all fields
   * count as editable.
   */
  Exhibitor dataBean;
  /**
   * Stored exhibitor id as a string, set in requestData.
   */
  String currentId;
  /**
   * One row per genre level, in level order; bAExhibitor reads rows 0 to 2.
   */
  List<TopGenreBeanItem> typeList = new ArrayList<>();
  /**
   * Becomes true once a genre selection has been built; gates the brand selection screen.
   */
  Boolean isSelectAllType = false;
  /**
   * Id of the leaf genre found by listGenresSuc.
   */
  Integer typeId = 0;
  /**
   * Scratch result for buildType, kept between calls.
   */
  TopGenreBeanItem item;
  /**
   * Genre records by id; key 0 holds the record wrapping the top-level list.
   */
  Map<Integer, Record> typeMap = new HashMap<>();
  private AddressPicker addressPicker;
  Integer isUpdate = 0;
  @BindView(R.id.chooseBrand)
  TextView tvChoose;
  Boolean isExt = false;
  /**
   * Brands shown in rvBrand; the event handlers and initData replace its contents in place.
   */
  private List<BrandItem> brandList = new ArrayList<>();

  /**
   * Renders loaded data into the views. The id is copied from the map when present, else 0;
   * convent2Map sets no id, so a first load stores 0. The app token is also added.
   */
  private void initData(Map<String, Object> map, ArrayList<BrandItem> brandItems) {
    if (map.get("id") != null) {
      paramsMap.put("id", map.get("id"));
    } else {
      paramsMap.put("id", 0);
    }
    paramsMap.put("token", MyApp.getIns().token);
    actExhibitorName.setText(CommonUtil.toString(map.get("name")));
    // The gray15 colours set here are overwritten by changeTextColor at the end, so the final
    // colour always follows checkColor.
    actExhibitorName.setTextColor(ContextCompat.getColor(mContext, R.color.gray15));
    actExhibitorDetailInfo.setText(CommonUtil.toString(map.get("description")));
    actExhibitorDetailInfo.setTextColor(ContextCompat.getColor(mContext, R.color.gray15));
    actExhibitorYeWuInfo.setText(CommonUtil.toString(map.get("mainBusiness")));
    actExhibitorYeWuInfo.setTextColor(ContextCompat.getColor(mContext, R.color.gray15));
    actExhibitorAreaInfo.setText(CommonUtil.toString(map.get("addressName")));
    actExhibitorAreaInfo.setTextColor(ContextCompat.getColor(mContext, R.color.gray15));
    actExhibitorAddressInfo.setText(CommonUtil.toString(map.get("address")));
    actExhibitorAddressInfo.setTextColor(ContextCompat.getColor(mContext, R.color.gray15));
    actExhibitorConcatNameInfo.setText(CommonUtil.toString(map.get("contactsName")));
    actExhibitorConcatNameInfo.setTextColor(ContextCompat.getColor(mContext, R.color.gray15));
    // Phone, email and invite values are written only when non-blank, so an empty value leaves the
    // view's existing text in place.
    if (CommonUtil.isNotStrBlank(map.get("contactsPhone"))) {
      tv_main_phone.setText(CommonUtil.toString(map.get("contactsPhone")));
      actExhibitorConcatPhoneInfo.setText(CommonUtil.toString(map.get("contactsPhone")));
      actExhibitorConcatPhoneInfo.setTextColor(ContextCompat.getColor(mContext, R.color.gray15));
    }
    if (CommonUtil.isNotStrBlank(map.get("contactsEmail"))) {
      actExhibitorEmailInfo.setText(CommonUtil.toString(map.get("contactsEmail")));
      actExhibitorEmailInfo.setTextColor(ContextCompat.getColor(mContext, R.color.gray15));
    }
    if (CommonUtil.isNotStrBlank(map.get("inviteCode"))) {
      inviteCode.setText(CommonUtil.toString(map.get("inviteCode")));
      inviteCode.setTextColor(ContextCompat.getColor(mContext, R.color.gray15));
    }
    if (CommonUtil.isNotStrBlank(map.get("inviteMemberId"))) {
      inviteNumb.setText(CommonUtil.toString(map.get("inviteMemberId")));
      inviteNumb.setTextColor(ContextCompat.getColor(mContext, R.color.gray15));
    }
    if (CommonUtil.isNotStrBlank(map.get("picUrl"))) {
      GlideUtil.loadImg(mContext, map.get("picUrl"), imgLogoView);
    }
    if (CommonUtil.isNotStrBlank(map.get("exhibitorLicenseUrl"))) {
      GlideUtil.loadImg(mContext, map.get("exhibitorLicenseUrl"), imgZhizao);
    }
    // A null list hides rvBrand, the same as an empty one.
    if (brandItems != null) {
      brandList.clear();
      brandList.addAll(brandItems);
      brandAdapter.notifyDataSetChanged();
      if (brandList.size() == 0) {
        rvBrand.setVisibility(View.GONE);
        tvChoose.setVisibility(View.VISIBLE);
      } else {
        rvBrand.setVisibility(View.VISIBLE);
        tvChoose.setVisibility(View.GONE);
      }
    } else {
      rvBrand.setVisibility(View.GONE);
      tvChoose.setVisibility(View.VISIBLE);
    }
    changeTextColor();
  }

  /**
   * Applies checkColor to every text field. For example, status 0 gives gray15 (locked) and status
   * 2 gives black3.
   */
  private void changeTextColor() {
    actExhibitorName.setTextColor(ContextCompat.getColor(mContext, checkColor()));
    actExhibitorDetailInfo.setTextColor(ContextCompat.getColor(mContext, checkColor()));
    actExhibitorYeWuInfo.setTextColor(ContextCompat.getColor(mContext, checkColor()));
    actExhibitorAreaInfo.setTextColor(ContextCompat.getColor(mContext, checkColor()));
    actExhibitorAddressInfo.setTextColor(ContextCompat.getColor(mContext, checkColor()));
    actExhibitorConcatNameInfo.setTextColor(ContextCompat.getColor(mContext, checkColor()));
    actExhibitorConcatPhoneInfo.setTextColor(ContextCompat.getColor(mContext, checkColor()));
    actExhibitorEmailInfo.setTextColor(ContextCompat.getColor(mContext, checkColor()));
    inviteCode.setTextColor(ContextCompat.getColor(mContext, checkColor()));
    inviteNumb.setTextColor(ContextCompat.getColor(mContext, checkColor()));
  }

  /**
   * black3 marks editable fields (no exhibitor loaded, or status 1 or 2);
   * gray15 marks locked ones.
   */
  private int checkColor(){
    if (dataBean==null||dataBean.getExhibitor()==null){
      return R.color.black3;
    }
    if (dataBean.getExhibitor().getStatus()==1||dataBean.getExhibitor().getStatus()==2){
      return R.color.black3;
    }
    return R.color.gray15;
  }
  /**
   * Copies a loaded exhibitor into paramsMap, with "" for any missing text. Region codes are
   * copied as numbers, so an absent code is stored as 0.
   */
  private void convent2Map(ExhibitorX listBean, ArrayList<Record> genresBeanList, ArrayList<BrandItem> brandList,String addressName) {
    paramsMap.put("name", TextUtils.isEmpty(listBean.getName()) ? "" : listBean.getName());
    paramsMap.put("description", TextUtils.isEmpty(listBean.getDescription()) ? "" : listBean.getDescription());
    paramsMap.put("mainBusiness", TextUtils.isEmpty(listBean.getMainBusiness()) ? "" : listBean.getMainBusiness());
    paramsMap.put("province", listBean.getProvince() == 0 ? 0 : listBean.getProvince());
    paramsMap.put("city",  listBean.getCity() == 0 ? 0 : listBean.getCity());
    paramsMap.put("area",   listBean.getArea() == 0 ? 0 : listBean.getArea());
    paramsMap.put("address", TextUtils.isEmpty(listBean.getAddress()) ? "" : listBean.getAddress());
    paramsMap.put("contactsName",TextUtils.isEmpty(listBean.getContactsName()) ? "" : listBean.getContactsName());
    paramsMap.put("contactsPhone",TextUtils.isEmpty(listBean.getContactsPhone()) ? "" : listBean.getContactsPhone());
    paramsMap.put("contactsEmail",TextUtils.isEmpty(listBean.getContactsEmail()) ? "" : listBean.getContactsEmail());
    paramsMap.put("picUrl",TextUtils.isEmpty(listBean.getPicUrl()) ? "" : listBean.getPicUrl());
    paramsMap.put("exhibitorLicenseUrl",TextUtils.isEmpty(listBean.getExhibitorLicenseUrl()) ? "" : listBean.getExhibitorLicenseUrl());
    paramsMap.put("inviteMemberId", TextUtils.isEmpty(listBean.getInviteMemberId()) ? "" : listBean.getInviteMemberId());
    paramsMap.put("inviteCode", TextUtils.isEmpty(listBean.getInviteCode()) ? "" : listBean.getInviteCode());
    // A non-empty genre list rebuilds the level rows and recreates the adapters, which also
    // enables brand selection.
    if (genresBeanList != null && genresBeanList.size() > 0) {
      buildSelectData(genresBeanList);
      isSelectAllType = true;
      initRv();
    }
    // Stores brand ids as strings; a null list leaves brandIds untouched.
    if (brandList != null) {
      List<String> ids = new ArrayList<>();
      for (int j = 0; j < brandList.size(); j++) {
        ids.add(brandList.get(j).getId()+"");
      }
      paramsMap.put("brandIds", ids);
    }
    // addressName is stored only when non-blank; initData shows it as the region text.
    if (CommonUtil.isNotStrBlank(addressName)){
      paramsMap.put("addressName",addressName);
    }
  }

  /**
   * Uses only the first genre record as the root and turns its tree into three level lists. For
   * example, root A with children B and C, where B has D and E and C has F, gives [[A], [B, C],
   * [D, E, F]]. The lists become typeList rows and are saved in DataHolder under the stored
   * storeId.
   */
  private void buildSelectData(ArrayList<Record> genresBeanList) {
    List<List<TypeSelectBean>> listList = new ArrayList<>();
    Record dataBeanX = genresBeanList.get(0);
    TypeSelectBean parent = new TypeSelectBean(dataBeanX,0);
    buildSelectBean(parent,dataBeanX.getChildren(),1);
    String storeId = CommonUtil.toString(SPUtil.get("storeId",0));
    List<TypeSelectBean> list = new ArrayList<>();
    list.add(parent);
    listList.add(list);
    listList.add(parent.getChildren());
    List<TypeSelectBean> list1 = new ArrayList<>();
    for (TypeSelectBean typeSelectBean: parent.getChildren()) {
      list1.addAll(typeSelectBean.getChildren());
    }
    listList.add(list1);
    updateRvData(listList);
    DataHolder.getInstance().save(storeId,listList);


  }

  /**
   * Adds one TypeSelectBean for each child record and recurses. The root's children are given
   * level 1, and every deeper level is given 2.
   */
  private void buildSelectBean(TypeSelectBean dataBeanX, List<Record> children,int num) {
      for (Record dataBeanS: children) {
        TypeSelectBean select = new TypeSelectBean(dataBeanS,num);
        dataBeanX.getChildren().add(select);
        buildSelectBean(select,dataBeanS.getChildren(),2);
      }
  }
}
