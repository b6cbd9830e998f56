/*
 * Lets the user choose a new avatar, either from eighteen bundled asset images shown in a
 * four-column grid or from the device gallery, previews it in ivAvatar, and uploads it as a
 * multipart form when the commit button is pressed. The fields defaultAvatar and avatarPath record
 * which source was chosen last; each selection handler sets one and nulls the other, so onClick
 * can tell the cases apart. A bundled image is first copied into the cache directory by
 * copyAssetAndWrite so it can be sent as a File. A successful upload posts EditAvatarSucEvent and
 * closes the screen.
 */
package com.fennoria.zhanshang.ui.mine.my;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.api.Api;
import com.fennoria.zhanshang.base.BaseAdapter;
import com.fennoria.zhanshang.event.EditAvatarSucEvent;
import com.fennoria.zhanshang.event.EditUserInfoSucEvent;
import com.fennoria.zhanshang.ui.main.presenter.WeChatPresenter;
import com.fennoria.zhanshang.ui.mine.my.adapter.UserAvatarAdapter;
import com.fennoria.zhanshang.ui.mine.my.mvp.MyPresenter;
import com.fennoria.zhanshang.ui.mine.my.mvp.MyView;
import com.fennoria.zhanshang.ui.popup.CommonPopup;
import com.fennoria.zhanshang.util.CommonUtil;
import com.fennoria.zhanshang.util.MySystemUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lxj.xpopup.XPopup;
import com.yang.base.annotation.BindEventBus;
import com.yang.base.annotation.BindLayoutRes;
import com.yang.base.base.BaseActivity;
import com.yang.base.glide.GlideUtil;
import com.yang.base.rx.RxObserver;
import com.yang.base.rx.RxSchedulers;
import com.yang.base.utils.eventbus.EventBusUtil;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.MimeType;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@BindEventBus
@BindLayoutRes(R.layout.activity_edit_avatar)
public class EditUserAvatarActivity extends BaseActivity<MyPresenter> implements MyView {

    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.rv_avatar)
    RecyclerView rv_avatar;
    /**
     * Value of the "avatar" intent extra; it is used only to seed the preview in requestData.
     */
    String avatar;

    @Override
    public MyPresenter initPresenter() {
        return new MyPresenter(this);
    }

    /**
     * Asset file names shown in the grid; the adapter and the item click handler both index this
     * list, so grid positions match entries.
     */
    private List<String> data = new ArrayList<>();

    @Override
    public void initView() {
        setTitleBar("头像设置");
        // Each name must match a file in the assets folder, since the click handler opens it by
        // this name and commit reuses it as the cache file name.
        data.add("avatar01.png");
        data.add("avatar02.png");
        data.add("avatar03.png");
        data.add("avatar04.png");
        data.add("avatar05.png");
        data.add("avatar06.png");
        data.add("avatar07.png");
        data.add("avatar08.png");
        data.add("avatar09.png");
        data.add("avatar10.png");
        data.add("avatar11.png");
        data.add("avatar12.png");
        data.add("avatar13.png");
        data.add("avatar14.png");
        data.add("avatar15.png");
        data.add("avatar16.png");
        data.add("avatar17.png");
        data.add("avatar18.png");

        // Four columns, so the 18 entries fill four full rows and two cells of a fifth.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        rv_avatar.setLayoutManager(manager);
        rv_avatar.setHasFixedSize(true);
        // Nested scrolling is turned off so the grid does not take part in a parent's nested
        // scroll.
        rv_avatar.setNestedScrollingEnabled(false);
        UserAvatarAdapter adapter = new UserAvatarAdapter(this);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                InputStream open = null;
                try {
                    // Choosing a bundled image discards any gallery pick, so only one of the two
                    // sources stays set.
                    avatarPath = null;
                    defaultAvatar = data.get(position);
                    // The preview is decoded straight from the asset stream; nothing is written to
                    // disk until commit.
                    open = getAssets().open(data.get(position));
                    Bitmap bmp = BitmapFactory.decodeStream(open);
                    ivAvatar.setImageBitmap(bmp);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closed in finally so the asset stream is released even when opening or
                    // decoding fails.
                    if (open != null) {
                        try {
                            open.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        rv_avatar.setAdapter(adapter);
        adapter.setData(data);

    }

    /**
     * Copies the named asset into the cache directory under the same name and returns whether the
     * cached file is ready. An existing cached file longer than 10 bytes is reused as an earlier
     * finished copy; otherwise the asset is streamed in 1024-byte chunks into fileName + ".tmp"
     * and renamed to the cached name, e.g. "avatar03.png" ends up as cacheDir/avatar03.png.
     */
    private boolean copyAssetAndWrite(String fileName) {
        try {
            File cacheDir = getCacheDir();
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            File outFile = new File(cacheDir, fileName);
            if (!outFile.exists()) {
                boolean res = outFile.createNewFile();
                if (!res) {
                    return false;
                }
            } else {
                // A file of 10 bytes or fewer, such as the empty one createNewFile leaves when a
                // copy is cut short, falls through and is copied again.
                if (outFile.length() > 10) {//表示已经写入一次
                    return true;
                }
            }
            // The copy goes to a temporary file first and only takes the cached name once it is
            // complete.
            File tmpFile = new File(cacheDir, fileName + ".tmp");
            InputStream is = getAssets().open(fileName);
            FileOutputStream fos = new FileOutputStream(tmpFile);
            byte[] buffer = new byte[1024];
            int byteCount = 0;
            while ((byteCount = is.read(buffer)) != -1) {//循环从输入流读取 buffer字节
                fos.write(buffer, 0, byteCount);//将读取的输入流写入到输出流
            }
            fos.flush();//刷新缓冲区
            is.close();
            fos.close();
            // Returns false when the rename fails, leaving the .tmp file in the cache.
            return tmpFile.renameTo(outFile);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void requestData() {
        avatar = getIntent().getStringExtra("avatar");
        // A blank or missing extra falls back to the bundled default head image.
        if (CommonUtil.isNotStrBlank(avatar)) {
            GlideUtil.loadImg(mContext, avatar, ivAvatar);
        }else{
            ivAvatar.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.head_img_default));
        }

    }

    @Override
    public void showErrorMsg(String msg) {
        showToast(msg);
    }

    @OnClick({R.id.bt_avatar, R.id.bt_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_avatar:
                ArrayList<String> stringList = new ArrayList<>();
                stringList.add("更换头像");
                // The popup offers a single entry, so the index passed to the listener is not
                // checked and any choice opens the picker.
                CommonPopup commonPopup = new CommonPopup(mContext, "", stringList);
                commonPopup.setOnCommonClickListener(index -> {
                    // Gallery picker limited to one image; the callback takes items.get(0) as the
                    // pick and clears defaultAvatar so only the gallery source stays set.
                    ImagePicker.withMulti(new WeChatPresenter())
                            .setMaxCount(1)
                            .setColumnCount(4)
                            .mimeTypes(MimeType.ofImage())
                            .pick(EditUserAvatarActivity.this, items -> {
                                defaultAvatar = null;
                                avatarPath = items.get(0).path;
                                GlideUtil.loadImg(mContext, avatarPath, ivAvatar);
                            });
                });

                // isDestroyOnDismiss frees the popup when it closes, so a new CommonPopup is built
                // on every tap.
                new XPopup.Builder(mContext)
                        .isDestroyOnDismiss(true)
                        .asCustom(commonPopup).show();
                break;
            case R.id.bt_commit:
                try {
                    // Because each selection clears the other field, at most one of the two is
                    // non-null; when neither is set nothing was chosen and the screen closes
                    // without uploading.
                    if (defaultAvatar != null && avatarPath == null) {
                        showLoadingDialog();
                        // A bundled image has to exist as a real file before it can be sent, so it
                        // is copied into the cache under its asset name, e.g.
                        // cacheDir/avatar05.png, and that file is uploaded.
                        copyAssetAndWrite(defaultAvatar);
                        String filePath = new File(getCacheDir(), defaultAvatar).getAbsolutePath();
                        Log.d("TAG", "filePath:" + filePath);
                        uploadImg(new File(getCacheDir(), defaultAvatar));
                    } else if (defaultAvatar == null && avatarPath != null) {
                        // The loading dialog shown here is dismissed by the upload's success or
                        // error callback.
                        showLoadingDialog();
                        uploadImg(avatarPath);
                    } else {
                        finish();
                    }

                } catch (Exception e) {
                    // Any exception from the copy or from setting up the upload is only printed,
                    // and the screen stays open.
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 设置无图头像
     */
    private String defaultAvatar;
    /**
     * Path of the image picked from the gallery; null when a bundled avatar or nothing has been
     * chosen.
     */
    private String avatarPath;

    /**
     * MyView callback for a finished profile update: announces it with an EditUserInfoSucEvent
     * carrying an empty string, then closes the screen.
     */
    @Override
    public void customerUpdateSuc() {
        showToast("保存成功");
        EventBusUtil.post(new EditUserInfoSucEvent(""));
        finish();
    }

    /**
     * Uploads a gallery pick: the picked path is first passed through
     * MySystemUtil.getRealPathFromURI, and the resulting file is sent as a form part named "file"
     * with type image/jpeg.
     */
    private void uploadImg(String path) {
        String imgPath = MySystemUtil.getRealPathFromURI(mContext, path);
        File file = new File(imgPath);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        //各个参数和值
        final RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
        builder.addFormDataPart("file", file.getName(), requestFile);
        MultipartBody body = builder.build();
        // The request runs through RxSchedulers.io_main; both outcomes dismiss the loading dialog,
        // and only success posts the server's result string in EditAvatarSucEvent and closes the
        // screen.
        Api.getInstance().mService.upload(body)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        EventBusUtil.post(new EditAvatarSucEvent(result));
                        finish();
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(String msg) {
                        showToast(msg);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {
                    }
                });

    }


    /**
     * Same upload as the String overload, for a file already on disk, such as a bundled avatar
     * copied into the cache; no path conversion is done.
     */
    private void uploadImg(File file) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        //各个参数和值
        final RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
        builder.addFormDataPart("file", file.getName(), requestFile);
        MultipartBody body = builder.build();
        Api.getInstance().mService.upload(body)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The result string returned by the upload call is handed on through the
                        // event; this screen then closes.
                        EventBusUtil.post(new EditAvatarSucEvent(result));
                        finish();
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(String msg) {
                        showToast(msg);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {
                    }
                });

    }
}
