/*
 * Lets the user publish a post made of text, up to nine images, or one video, to a chosen section
 * with a chosen release type. The activity keeps the picked media in a list that always ends with
 * an "add_photo" placeholder, which the photo grid draws as the add button. Media come either from
 * the gallery picker or from a shooting screen that answers with an event. Publishing checks the
 * selections first. It then sends text-only posts straight to the presenter, or uploads each image
 * (or a compressed copy of the video) and sends the post once every upload has reported back.
 */
package com.fennoria.zhanshang.ui.mine.my;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.event.DynamicReleaseEvent;
import com.fennoria.zhanshang.event.ReleaseDynamicByShootEvent;
import com.fennoria.zhanshang.ui.home.bean.MusicBean;
import com.fennoria.zhanshang.ui.home.bean.Record;
import com.fennoria.zhanshang.ui.home.bean.SelectBean;
import com.fennoria.zhanshang.ui.home.bean.TopGenreBean;
import com.fennoria.zhanshang.ui.home.mvp.SendNewsPresenter;
import com.fennoria.zhanshang.ui.home.mvp.SendNewsView;
import com.fennoria.zhanshang.ui.home.popup.MultiSelectPopup;
import com.fennoria.zhanshang.ui.main.presenter.WeChatPresenter;
import com.fennoria.zhanshang.ui.popup.CommonPopup;
import com.fennoria.zhanshang.ui.video.bean.HomeShortVideoBean;
import com.fennoria.zhanshang.util.CommonUtil;
import com.fennoria.zhanshang.util.GotoActivityUtilKt;
import com.fennoria.zhanshang.util.MySystemUtil;
import com.lxj.xpopup.XPopup;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.umeng.analytics.MobclickAgent;
import com.yang.base.adapter.CommonOnClickListener;
import com.yang.base.adapter.rvadapter.CommonAdapter;
import com.yang.base.adapter.rvadapter.delegate.ViewHolder;
import com.yang.base.annotation.BindEventBus;
import com.yang.base.annotation.BindLayoutRes;
import com.yang.base.base.BaseNoCompatActivity;
import com.yang.base.permission.PermissionPresenter;
import com.yang.base.permission.PermissionView;
import com.yang.base.utils.eventbus.EventBusUtil;
import com.yang.base.utils.toast.ToastUtil;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for composing and publishing a post. It implements SendNewsView to get section data,
 * upload results and publish success from SendNewsPresenter, and PermissionView to react to the
 * camera and microphone permission request.
 */
@BindEventBus
@BindLayoutRes(R.layout.zact_dynamic_release)
public class DynamicReleaseActivity extends BaseNoCompatActivity<SendNewsPresenter> implements SendNewsView, PermissionView {

    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;
    @BindView(R.id.genreName)
    TextView genreName;
    @BindView(R.id.genreType)
    TextView genreType;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.selectIv)
    TextView selectIv;
    @BindView(R.id.unSelectIv)
    TextView unSelectIv;
    @BindView(R.id.genreClick)
    LinearLayout genreClick;
    @BindView(R.id.dynamicTypeClick)
    LinearLayout dynamicTypeClick;
    @BindView(R.id.radioGroup_gender)
    RadioGroup radioGroup_gender;

    /**
     * Media paths in grid order followed by the "add_photo" placeholder, so size 1 means no media
     * and the media count is always size minus 1.
     */
    List<String> dataList = new ArrayList<>();
    /**
     * Title of the selected section; holds at most one entry because a selection clears it first.
     */
    ArrayList<String> typeList = new ArrayList<>();
    /**
     * Section choices for the section popup, filled from the server in getTopGenreBeanSuc; stays
     * empty until that reply arrives.
     */
    List<SelectBean> selectTypeList = new ArrayList<>();
    /**
     * The two fixed release-type choices built in initView, with type ids 1 and 2.
     */
    List<SelectBean> selectType2List = new ArrayList<>();
    /**
     * Uploaded URLs in dataList order, rebuilt for each publish and joined with commas into the
     * "url" field.
     */
    ArrayList<String> imgList = new ArrayList<>();
    /**
     * Maps each local path passed to upload() to the value the server returned for it; its size is
     * how uploadSuc knows all uploads are done.
     */
    HashMap<String, String> uploadMap = new HashMap<>();
    /**
     * Id of the selected section, sent as the "genreIds" JSON array; must be non-empty to publish.
     */
    List<Integer> genreIds = new ArrayList<>();
    /**
     * Cap on dataList size including the placeholder, so at most 9 media items can be added.
     */
    Integer selectPhoto = 10;
    /**
     * Share flag toggled by the two share options and sent as "isShare" 1 or 0, but only on posts
     * that carry media.
     */
    Boolean isShare = true;

    /**
     * Title of the selected release type, shown in genreType.
     */
    ArrayList<String> typeList1 = new ArrayList<>();
    /**
     * Id of the selected release type (1 or 2); element 0 becomes "releaseType", and 2
     * additionally requires an icon and limits images to three.
     */
    List<Integer> genreIds1 = new ArrayList<>();

    private int isCompress = 0;
    private CommonAdapter<String> commonAdapter;
    /**
     * Icon chosen in the radio group, 1 to 4; 0 means none picked, which checkParams rejects when
     * release type is 2.
     */
    private int releastIcon = 0;

    /**
     * Remembers which permission was last requested so onAuthSuccess knows what to open; only the
     * camera request sets it.
     */
    private String permissionType = "";

    /**
     * Runs on the main thread because it changes views and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseDynamicByShootEvent(ReleaseDynamicByShootEvent shootEvent) {
        if (CommonUtil.isNotStrBlank(shootEvent.getUrl())) {
            // A single .mp4 replaces everything already picked, since a post holds either one
            // video or images. Any other list is appended after the existing images, with the
            // placeholder taken out first and put back last so it stays the final item.
            if (shootEvent.getUrl().size() == 1 && shootEvent.getUrl().get(0).endsWith(".mp4")) {
                dynamicTypeClick.setVisibility(View.VISIBLE);
                dataList.clear();
            } else {
                dynamicTypeClick.setVisibility(View.GONE);
                dataList.removeIf(v -> v.equals("add_photo"));
            }
            dataList.addAll(shootEvent.getUrl());
            dataList.add("add_photo");
            commonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public SendNewsPresenter initPresenter() {
        return new SendNewsPresenter(this);
    }

    /**
     * Seeds the placeholder before the adapter is created so the grid starts with just the add
     * button.
     */
    @Override
    public void initView() {
        dataList.add("add_photo");

        SelectBean selectBean1 = new SelectBean();
        selectBean1.setSelect(false);
        selectBean1.setTitle("正常发布");
        selectBean1.setTypeId(1);

        SelectBean selectBean2 = new SelectBean();
        selectBean2.setTitle("匿名发布");
        selectBean2.setSelect(false);
        selectBean2.setTypeId(2);

        selectType2List.add(selectBean1);
        selectType2List.add(selectBean2);

        initRv();
    }

    /**
     * Also called again after every gallery pick, so each call replaces the adapter and the radio
     * group listener rather than adding to them.
     */
    private void initRv() {

        radioGroup_gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                // Maps the checked radio button to the icon code; an id not listed leaves the
                // previous value.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.radioButton_daijiagong: //代加工
                        releastIcon = 1;
                        break;
                    case R.id.radioButton_caigou: //采购
                        releastIcon = 2;
                        break;
                    case R.id.radioButton_tiwen: //提问
                        releastIcon = 3;
                        break;
                    case R.id.radioButton_qita: //其他
                        releastIcon = 4;
                        break;
                }

            }
        });

        commonAdapter = new CommonAdapter<String>(mContext, dataList, R.layout.item_add_photo) {
            @Override
            public void convert(ViewHolder holder, String s, int i) {
                // The last position is always the placeholder, so it is drawn as the add button
                // without a delete badge and every other position as a media thumbnail.
                if (dataList.size() - 1 == i) {
                    holder.setImageResource(R.id.img, R.mipmap.ic_bt_add_photo)
                            .setVisible(R.id.photoDel, false)
                            .setOnClickListener(R.id.img, i, new CommonOnClickListener() {
                                @Override
                                public void clickListener(View view, int position) {
                                    // Adding is blocked while the first item is a video, and also
                                    // once dataList reaches selectPhoto. For example, 9 images
                                    // plus the placeholder make size 10, so the chooser does not
                                    // open.
                                    if (dataList.get(position).equals("add_photo") && !dataList.get(0).endsWith(".mp4")) {
                                        if (dataList.size() != selectPhoto) {
                                            ArrayList<String> list = new ArrayList<>();
                                            list.add("拍照");
                                            list.add("从相册中选择");
                                            CommonPopup commonPopup = new CommonPopup(mContext,
                                                    "", list);
                                            // Position 0 asks for camera and audio permission and
                                            // continues in onAuthSuccess; position 1 opens the
                                            // gallery picker directly.
                                            commonPopup.setOnCommonClickListener(pos -> {
                                                if (pos == 0) {
                                                    //拍摄
                                                    permissionType = Manifest.permission.CAMERA;
                                                    PermissionPresenter.getInstance().init(DynamicReleaseActivity.this)
                                                            .addPermission(Manifest.permission.CAMERA)
                                                            .addPermission(Manifest.permission.RECORD_AUDIO)
                                                            .requestPermissions(DynamicReleaseActivity.this);

                                                } else if (pos == 1) {
                                                    //从相册里面进行选择
                                                    selectVideoOrImg();
                                                }
                                            });

                                            new XPopup.Builder(mContext).isDestroyOnDismiss(true).asCustom(commonPopup).show();
                                            MobclickAgent.onEvent(DynamicReleaseActivity.this, "event011");
                                        }
                                    }
                                }
                            });
                } else {
                    holder.loadImage(mContext, dataList.get(i), R.id.img)
                            .setVisible(R.id.photoDel, true)
                            .setOnClickListener(R.id.photoDel, i, new CommonOnClickListener() {
                                @Override
                                public void clickListener(View view, int position) {
                                    // The guard keeps the placeholder from being removed, so the
                                    // grid never loses its add button.
                                    if (!"add_photo".equals(dataList.get(position))) {
                                        dataList.remove(position);
                                        commonAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                }

            }
        };
        // Four columns, so a full set of 9 media plus the add button fills three rows.
        rvPhoto.setLayoutManager(new GridLayoutManager(this, 4));
        rvPhoto.setAdapter(commonAdapter);
    }

    @Override
    public void requestData() {
        // Loads the section list that the section popup later shows.
        getPresenter().getTopGenre();
    }

    @Override
    public void showErrorMsg(String message) {
        showToast(message);
    }

    @OnClick({R.id.title_bar_back, R.id.dynamicRelease, R.id.genreClick, R.id.genreTypeClick, R.id.selectIv, R.id.unSelectIv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_back:
                finish();
                break;
            // Each option only acts when it changes the flag, so tapping the already active option
            // does not redraw the icons.
            case R.id.unSelectIv:
                if (isShare) {
                    isShare = false;
                    selectDynamicType(isShare);
                }

                break;
            case R.id.selectIv:
                if (!isShare) {
                    isShare = true;
                    selectDynamicType(isShare);
                }
                break;
            case R.id.genreTypeClick:
                MobclickAgent.onEvent(this, "event012");
                MultiSelectPopup selectType = new MultiSelectPopup(mContext,
                        "发布类型", selectType2List, "", false);

                selectType.setOnSelectClickListener(new MultiSelectPopup.OnClickListener() {
                    @Override
                    public void onItemClick(int position, boolean isSelect) {
                        // Single choice: selecting clears the previous type before storing this
                        // one, and deselecting removes it by title and id, which leaves the lists
                        // empty.
                        SelectBean selectBean = selectType2List.get(position);
                        if (isSelect) {
                            typeList1.clear();
                            genreIds1.clear();
                            typeList1.add(selectBean.getTitle());
                            genreIds1.add(selectBean.getTypeId());
                        } else {
                            typeList1.removeIf(v -> v.equals(selectBean.getTitle()));
                            genreIds1.removeIf(v -> v.equals(selectBean.getTypeId()));
                        }
                        if (typeList1.size() > 0) {
                            genreType.setText(typeList1.get(0));
                            genreType.setTextColor(ContextCompat.getColor(mContext, R.color.black3));
                            // Release type 2 reveals the ll_type_show block; any other type hides
                            // it.
                            if (genreIds1.get(0) == 2) {
                                findViewById(R.id.ll_type_show).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.ll_type_show).setVisibility(View.GONE);
                            }
                        } else {
                            genreType.setText("发布类型");
                            genreType.setTextColor(ContextCompat.getColor(mContext, R.color.gray15));
                        }
                    }
                });
                new XPopup.Builder(mContext)
                        .hasShadowBg(true)
                        .moveUpToKeyboard(false)
                        .asCustom(selectType)
                        .show();

                break;
            case R.id.genreClick:
                MobclickAgent.onEvent(this, "event013");
                MultiSelectPopup topMultiSelectPopup = new MultiSelectPopup(mContext,
                        "选择板块", selectTypeList, "", false);

                topMultiSelectPopup.setOnSelectClickListener(new MultiSelectPopup.OnClickListener() {
                    @Override
                    public void onItemClick(int position, boolean isSelect) {
                        // Same single-choice handling as the release type popup, applied to the
                        // section lists and genreName.
                        SelectBean selectBean = selectTypeList.get(position);
                        if (isSelect) {
                            typeList.clear();
                            genreIds.clear();
                            typeList.add(selectBean.getTitle());
                            genreIds.add(selectBean.getTypeId());
                        } else {
                            typeList.removeIf(v -> v.equals(selectBean.getTitle()));
                            genreIds.removeIf(v -> v.equals(selectBean.getTypeId()));
                        }
                        if (typeList.size() > 0) {
                            genreName.setText(typeList.get(0));
                            genreName.setTextColor(ContextCompat.getColor(mContext, R.color.black3));
                        } else {
                            genreName.setText("选择板块");
                            genreName.setTextColor(ContextCompat.getColor(mContext, R.color.gray15));
                        }
                    }
                });
                new XPopup.Builder(mContext)
                        .hasShadowBg(true)
                        .moveUpToKeyboard(false)
                        .asCustom(topMultiSelectPopup)
                        .show();
                break;
            case R.id.dynamicRelease:
                MobclickAgent.onEvent(this, "event014");
                // Section, release type and, for type 2, an icon must all be set before any upload
                // or loading dialog starts.
                if(!checkParams()){
                    return;
                }
                showLoadingDialog();

                // Only the placeholder is present, so the post goes straight to pushVideo without
                // uploads and without an "isShare" field.
                if(dataList.size()==1){
                    //没有图片或视频时只发布文字
                    JSONObject jsonObject = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    JSONArray jsonArray1 = new JSONArray();
                    genreIds.forEach(v->{jsonArray.put(v);});
                    genreIds1.forEach(v->{jsonArray1.put(v);});
                    try {
                        jsonObject.put("releaseType",genreIds1.get(0));
                        if(genreIds1.get(0) == 2){
                            jsonObject.put("releaseIcon",releastIcon);
                        }
                        jsonObject.putOpt("genreIds",jsonArray);
                        jsonObject.put("type",1);
                        jsonObject.put("mediaType",1);
                        jsonObject.put("content", TextUtils.isEmpty(etContent.getText().toString()) ? "" : etContent.getText().toString());

                        getPresenter().pushVideo(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // Clears results of any earlier attempt so uploadSuc counts only this round.
                imgList.clear();
                uploadMap.clear();

                MediaType imageType = MediaType.parse("image/*");

                if (dataList.size() == 2) {
                    if (dataList.get(0).endsWith(".mp4")) {
                        imageType = MediaType.parse("video/*");
                    }
                }

                if(dataList.get(0).endsWith(".mp4")){
                    String VideoPath = MySystemUtil.getRealPathFromURI(mContext, dataList.get(0));
                    compressVideoRes(this,VideoPath);
                }else{
                    // Anonymous posts allow at most three images. For example, 4 images plus the
                    // placeholder give size 5, 5 - 1 = 4 > 3, so the loading dialog is closed and
                    // nothing is uploaded.
                    if(genreIds1.get(0) == 2 && dataList.size()-1>3){
                        ToastUtil.normal("匿名发布照片不能超过3张");
                        dismissLoadingDialog();
                        return;
                    }
                    // Each image is sent as its own one-part multipart form under the field name
                    // "file". The original dataList entry is passed along as the key that
                    // uploadSuc maps back to grid order.
                    for (int i = 0; i < dataList.size() - 1; i++) {
                        String path = MySystemUtil.getRealPathFromURI(mContext, dataList.get(i));
                        File file = new File(path);
                        MultipartBody.Builder builder = new MultipartBody.Builder();
                        builder.setType(MultipartBody.FORM);//表单类型
                        RequestBody requestBody = RequestBody.create(imageType, file);
                        builder.addFormDataPart("file", file.getName(), requestBody);
                        MultipartBody multipartBody = builder.build();
                        getPresenter().upload(multipartBody, dataList.get(i));
                    }
                }
                break;
        }
    }

    //压缩码率档位
    public static final int[] ENCODING_BITRATE_LEVEL_ARRAY = new int[]{
            500 * 1000, // 500Kbps
            800 * 1000, // 800Kbps
            1000 * 1000,// 1Mbps
            1200 * 1000,// 1.2Mbps
            1600 * 1000,// 1.6Mbps
            2000 * 1000,// 2Mbps
            2500 * 1000,// 2.5Mbps
            4000 * 1000,// 4Mbps
            8000 * 1000 // 8Mbps
    };
    /**
     * Output path of the last finished compression; uploadSuc uses it to find the video URL
     * because the video is uploaded under this path, not its dataList entry.
     */
    private String compressPath = "";

    //   视频压缩
    public void compressVideoRes(Context context, String fileResPath) {
        // An empty resolved path ends the publish attempt and closes the loading dialog opened by
        // the release click.
        if (TextUtils.isEmpty(fileResPath)) {
            ToastUtil.error("请选择视频文件");
            dismissLoadingDialog();
            return;
        }

        //压缩文件路径
        String outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                + "/compress/"
                + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".mp4";
        final PLShortVideoTranscoder transcoder = new PLShortVideoTranscoder(context, fileResPath, outputPath);

        MediaMetadataRetriever mdr = new MediaMetadataRetriever();
        // Reads the source width and height so the transcoded file keeps the original dimensions
        // and only the bitrate changes.
        mdr.setDataSource(fileResPath);
        String originHeight = mdr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String originWidth = mdr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        try {
            mdr.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Index 4 selects 1600 * 1000 = 1,600,000 bits per second from
        // ENCODING_BITRATE_LEVEL_ARRAY.
        int p = 4;
        transcoder.transcode(Integer.parseInt(originWidth), Integer.parseInt(originHeight), getEncodingBitrateLevel(p), 0, new PLVideoSaveListener() {
            @Override
            public void onSaveVideoSuccess(String destFile) {
                // Stored before the upload so the key passed to upload() matches what uploadSuc
                // later looks up.
                compressPath = destFile;

                File file = new File(compressPath);
                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.setType(MultipartBody.FORM);//表单类型
                RequestBody requestBody = RequestBody.create(MediaType.parse("video/*"), file);
                builder.addFormDataPart("file", file.getName(), requestBody);
                MultipartBody multipartBody = builder.build();
                getPresenter().upload(multipartBody, compressPath);
            }

            @Override
            public void onSaveVideoFailed(int errorCode) {

                // The UI work is posted to the main thread because it closes the dialog and shows
                // toasts. Codes 13, 14 and 15 get specific messages, and any other code is shown
                // as a number.
                runOnUiThread(()->{
                    dismissLoadingDialog();
                    switch (errorCode) {
                        case 13:
                            ToastUtil.error("该文件没有视频信息");
                            break;
                        case 14:
                            ToastUtil.error("源文件路径和目标路径不能相同");
                            break;
                        case 15:
                            ToastUtil.error("手机内存不足，无法对该视频进行时光倒流！");
                            break;
                        default:
                            ToastUtil.error("transcode failed: " + errorCode);
                            break;
                    }
                });

            }

            @Override
            public void onSaveVideoCanceled() {
            }

            // Progress is only logged; the user sees just the loading dialog.
            @Override
            public void onProgressUpdate(float percentage) {
                Log.d("压缩中", percentage + "");
            }
        });
    }

    /**
     * Valid levels are 0 to 8; any other value throws ArrayIndexOutOfBoundsException.
     */
    private int getEncodingBitrateLevel(int level) {
        return ENCODING_BITRATE_LEVEL_ARRAY[level];
    }

    /**
     * Deletes every file under the directory tree at path but keeps the directories themselves,
     * recursing into each subdirectory. A path that does not exist or is not a directory is left
     * alone.
     */
    public void delAllFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        if (!file.isDirectory()) {
            return;
        }
        String[] tempList = file.list();
        File temp = null;
        for (int i = 0; i < tempList.length; i++) {
            if (path.endsWith(File.separator)) {
                temp = new File(path + tempList[i]);
            } else {
                temp = new File(path + File.separator + tempList[i]);
            }
            if (temp.isFile()) {
                temp.delete();
            }
            if (temp.isDirectory()) {
                delAllFile(path + "/" + tempList[i]);//先删除文件夹里面的文件
            }
        }
    }

    @Override
    public void uploadSuc(String data, String path) {
        // Keys are paths, so two identical paths count once toward the total below.
        uploadMap.put(path, data);
        // Publishing waits until the number of results equals the media count. For example, three
        // images publish only on the third callback.
        if (uploadMap.size() == (dataList.size() - 1)) {

            for (int i = 0; i < dataList.size() - 1; i++) {
                // Image entries were uploaded under their own dataList path; the video was
                // uploaded under compressPath, so its entry falls back to that key.
                String url = uploadMap.containsKey(dataList.get(i)) ? uploadMap.get(dataList.get(i)) : uploadMap.get(compressPath);
                imgList.add(url);
            }
            JSONObject jsonObject = new JSONObject();

            try {
                JSONArray jsonArray = new JSONArray();
                genreIds.forEach(v->{jsonArray.put(v);});
                JSONArray jsonArray1 = new JSONArray();
                genreIds1.forEach(v -> { jsonArray1.put(v); });
                jsonObject.put("releaseType",genreIds1.get(0));
                if(genreIds1.get(0) == 2){
                    jsonObject.put("releaseIcon",releastIcon);
                }

                jsonObject.putOpt("genreIds",jsonArray);
                jsonObject.put("type",1);
                jsonObject.put("url", String.join(",", imgList));
                jsonObject.put("mediaType", 1);
                // A lone video overrides the image defaults with mediaType 2 and type 0.
                if (dataList.size() == 2 && dataList.get(0).endsWith(".mp4")) {
                    jsonObject.put("mediaType", 2);
                    jsonObject.put("type", 0);
                }
                jsonObject.put("content", etContent.getText());
                jsonObject.put("isShare",isShare?1:0);
                getPresenter().pushVideo(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onAuthFailure() {

    }

    @Override
    public void onAuthSuccess() {
        // Only the camera request opens the shooting screen; other grants do nothing here.
        if(permissionType.equals(Manifest.permission.CAMERA)){
            GotoActivityUtilKt.gotoShootingActivity(mContext,false,true);
        }
    }

    /**
     * Notifies other screens via DynamicReleaseEvent before closing, so they can refresh.
     */
    @Override
    public void pushVideoSuc() {
        showToast("发布成功");
        EventBusUtil.post(new DynamicReleaseEvent());
        finish();
    }

    /**
     * The remaining room is selectPhoto minus the current size. For example, 3 images plus the
     * placeholder give size 4, so up to 6 more can be picked. Videos must be 1.5 to 60 seconds
     * long.
     */
    private void selectVideoOrImg(){
        ImagePicker.withMulti(new WeChatPresenter())//指定presenter
                .setMaxCount(selectPhoto - dataList.size())//最大选择图片数量
                .setColumnCount(4)//列数
                .mimeTypes(MimeType.ofImage())//显示资源类型
                .setPreview(true)//允许预览
                .setSinglePickImageOrVideoType(true)
                .setVideoSinglePick(true)
                .setMinVideoDuration(1500)//视频最小选择时长限制
                .setMaxVideoDuration(60*1000)//视频最大选择时长限制
                .pick((Activity) mContext, new OnImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        // A cancelled or empty pick leaves dataList and the grid unchanged.
                        if (items == null || items.size() == 0) {
                            return;
                        }
                        dataList.removeIf(v -> v.equals("add_photo"));
                        for (ImageItem item : items) {
                            dataList.add(item.path);
                        }

                        // The video-only option row is shown only when the first item is an .mp4.
                        if (!dataList.get(0).endsWith(".mp4")) {
                            dynamicTypeClick.setVisibility(View.GONE);
                        } else {
                            dynamicTypeClick.setVisibility(View.VISIBLE);
                        }
                        dataList.add("add_photo");
                        initRv();
                    }
                });
    }

    private void selectDynamicType(Boolean isShare) {
        Drawable drawable = getResources().getDrawable(R.drawable.selector_brand_button);
        Drawable drawableS = getResources().getDrawable(R.mipmap.ic_music_choose_s);

        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        drawableS.setBounds(0, 0, drawableS.getMinimumWidth(), drawableS.getMinimumHeight());
        // The check icon goes to whichever option matches isShare and the plain selector drawable
        // to the other, so exactly one option looks selected.
        if (isShare) {
            selectIv.setCompoundDrawables(drawableS, null, null, null);
            unSelectIv.setCompoundDrawables(drawable, null, null, null);
        } else {
            selectIv.setCompoundDrawables(drawable, null, null, null);
            unSelectIv.setCompoundDrawables(drawableS, null, null, null);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Stretches the window to the full screen width and height, anchored at the top.
        View decorView = getWindow().getDecorView();
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) decorView.getLayoutParams();
        lp.gravity = Gravity.TOP;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindowManager().updateViewLayout(decorView, lp);

    }
    private Boolean checkParams() {
        if (genreIds.size()==0) {
            showToast("请选择板块");
            return false;
        }
        if (genreIds1.size()==0) {
            showToast("请选择发布类型");
            return false;
        }
        // The genreIds1.size() check is already guaranteed by the test above; the icon is required
        // only for release type 2.
        if (genreIds1.size()>0 && genreIds1.get(0) == 2 && releastIcon == 0) {
            showToast("请选择模式简介图标");
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Stops event delivery to this activity before it is torn down, so
        // onReleaseDynamicByShootEvent cannot touch destroyed views.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    @Override
    public void getTopGenreBeanSuc(TopGenreBean topGenreBean) {

        // Each server record becomes an unselected choice, with its name as the title and its id
        // as the type id. Results are appended, not replacing earlier entries.
        for (Record record:topGenreBean) {
            SelectBean selectBean = new SelectBean();
            selectBean.setSelect(false);
            selectBean.setTitle(record.getName());
            selectBean.setTypeId(record.getId());
            selectTypeList.add(selectBean);
        }
    }

    @Override
    public void getShortVideo(List<? extends HomeShortVideoBean> data) {

    }

    @Override
    public void getMusicList(MusicBean musicBean) {

    }
}
