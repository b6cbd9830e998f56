/*
 * Builds the settings screen. It asks its presenter for the app update record and for a link
 * configuration, and it fills a RecyclerView of rows for cache size, version, two on/off toggles,
 * an about page and a code page only after the update record arrives. Row taps are dispatched by
 * row title, so the title strings also act as keys. When a version check finds a newer server
 * version, it requests storage permissions, and the permission success callback opens a download
 * dialog whose progress reaches the views as messages through a Handler. The notice-sound toggle
 * is kept in memory and saved to preferences on pause, while the recommendation toggle is saved on
 * each tap.
 */
package com.fennoria.zhanshang.ui.mine.my

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.event.LogoutSucEvent
import com.fennoria.zhanshang.ui.login.LoginActivity
import com.fennoria.zhanshang.ui.main.presenter.WeChatPresenter
import com.fennoria.zhanshang.ui.mine.bean.CommonAddBean
import com.fennoria.zhanshang.ui.mine.bean.LickConfigBean
import com.fennoria.zhanshang.ui.mine.bean.SysConcatBean
import com.fennoria.zhanshang.ui.mine.bean.UpdateBean
import com.fennoria.zhanshang.ui.mine.my.mvp.SettingPresenter
import com.fennoria.zhanshang.ui.mine.my.mvp.SettingView
import com.fennoria.zhanshang.util.CommonUtil
import com.fennoria.zhanshang.util.DataCleanManager
import com.fennoria.zhanshang.util.MySystemUtil
import com.fennoria.zhanshang.util.UserBiz
import com.fennoria.zhanshang.util.clickWithDuration
import com.fennoria.zhanshang.util.gotWebDetails
import com.fennoria.zhanshang.widget.statebutton.StateButton
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.ConfirmPopupView
import com.yang.base.adapter.rvadapter.CommonAdapter
import com.yang.base.adapter.rvadapter.delegate.ViewHolder
import com.yang.base.adapter.rvadapter.divider.ListDivider
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseActivity
import com.yang.base.luban.Luban
import com.yang.base.luban.OnCompressListener
import com.yang.base.permission.PermissionPresenter
import com.yang.base.permission.PermissionView
import com.yang.base.utils.check.CheckUtil
import com.yang.base.utils.eventbus.EventBusUtil
import com.yang.base.utils.rv.RvUtil
import com.yang.base.utils.system.ClickUtil
import com.yang.base.utils.system.SPUtil
import com.yang.base.utils.system.SystemUtil
import com.yang.base.utils.system.VersionUtil
import com.yang.base.utils.toast.ToastUtil
import com.yang.base.versionUpdate.AppUpdate
import com.yang.base.widget.dialog.BaseDialog
import com.ypx.imagepicker.ImagePicker
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.bean.MimeType
import com.ypx.imagepicker.data.OnImagePickCompleteListener

import java.io.File

import kotlinx.android.synthetic.main.act_setting.*

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Serves as the SettingView that the presenter reports results to, and as the PermissionView that
 * receives the outcome of the storage permission request started by checkUpdate.
 */
@BindLayoutRes(R.layout.act_setting)
class SettingActivity : BaseActivity<SettingPresenter>(), SettingView ,PermissionView{
    /**
     * Current state of the notice-sound toggle. It is loaded from preferences in initView, flipped
     * by row taps and written back only in onPause.
     */
    var isNoticeVoice = false
    private lateinit var adapter: CommonAdapter<CommonAddBean>
    /**
     * Update record from the server. It stays null until commonAppSetSuc, and until then
     * checkUpdate and showUpdateDialog do nothing.
     */
    private var updateBean: UpdateBean? = null
    /**
     * Link configuration stored by getLickConfigSuc. The about row passes it on as it is, so it
     * may still be null if that row is tapped before the response.
     */
    private var lickConfigBean: LickConfigBean? = null
    /**
     * Backing list for the adapter. Row 0 must be the cache row, because getCacheSize writes
     * list[0].info.
     */
    private val list = ArrayList<CommonAddBean>()
    /**
     * Logout confirm popup. It is built on the first tap and reused for later taps.
     */
    private var popupView:BasePopupView? = null

    /**
     * These dialog views are bound in showUpdateDialog, and the handler below touches them, so
     * progress messages must only arrive after that dialog has been built.
     */
    private lateinit var progressValue: TextView
    private lateinit var popupUpDataInfoPbLl: LinearLayout
    private lateinit var progressBar: ProgressBar
    private lateinit var popupUpdateDismiss: StateButton
    private lateinit var popupUpdateNow: StateButton
    private lateinit var popupUpdateInfoDownloadLl: LinearLayout
    /**
     * Set by the completion message. It switches the dialog's main button from starting a download
     * to launching the installer at installPath.
     */
    private var isDownloadCompleted = false
    private var installPath = ""

    override fun initPresenter(): SettingPresenter = SettingPresenter(this)

    /**
     * Wires the two account buttons and reads the saved notice-sound flag. The list itself is
     * built later, in commonAppSetSuc.
     */
    override fun initView() {
        setTitleBar("设置")
        actSignOutBtn.clickWithDuration {
            if (popupView == null) {
                popupView = XPopup.Builder(mContext).autoDismiss(true).asConfirm("", "确定退出登录吗!",
                        "取消", "确定",
                        {
                            // The presenter's result comes back through customerLoginOutSuc.
                            presenter.customerLoginOut()
                        },
                        {
                        }, false)
            }
            (popupView as ConfirmPopupView).show()
        }

        // Unlike logout, this builds a fresh confirm popup on each tap; confirming asks the
        // presenter to delete the account.
        actUnregisterBtn.clickWithDuration {
            XPopup.Builder(mContext).autoDismiss(true).asConfirm("", "确定注销账号吗!",
                    "取消", "确定",
                    {
                        presenter.unRegister()
                    },
                    {
                    }, false)
                    .show()
        }

        // The default of false means the toggle starts off when nothing has been saved.
        isNoticeVoice = SPUtil.get("open_notice_voice", false) as Boolean

    }

    /**
     * Appends six rows in a fixed order and binds the adapter. Rows are only appended here, never
     * cleared. It needs updateBean already set, because the version row reads its repalce flag.
     */
    private fun initRv() {
        list.add(CommonAddBean(-1, "清除缓存", "", "", false, "", false))
        // The version row shows a fixed version label and, through its last argument, whether the
        // tvUpdate badge is visible. It dereferences updateBean, so it only runs after
        // commonAppSetSuc has stored the record.
        list.add(CommonAddBean(-1, "版本更新", "", "V 1.2.1", false, "", updateBean!!.repalce))
        list.add(CommonAddBean(-1, "提示音", "", "", true, "", false))
        list.add(CommonAddBean(-1, "个性化推荐", "", "", true, "", false,false))
        list.add(CommonAddBean(-1, "关于妍禧", "", "", false, "", false))

        list.add(CommonAddBean(-1, "数字码", "", "", false, "", false))

        // Each row shows either the text area or the toggle icon, chosen by isImage, never both.
        adapter = object : CommonAdapter<CommonAddBean>(mContext, list, R.layout.act_common_add_rv_item) {
            override fun convert(holder: ViewHolder, item: CommonAddBean, position: Int) {
                // The info column shows info plus unit when info is set, otherwise the prompt, and
                // it is black1 only when info is set. For example, info "12M" with an empty unit
                // shows "12M" in black1, while an empty info shows the prompt in gray1. The toggle
                // icon follows isNoticeVoice for the notice-sound title and the saved
                // recommendation flag for any other title.
                holder.setText(R.id.actPetAddRvItemTitle, item.title)
                        .setText(R.id.actPetAddRvItemInfo, if (CheckUtil.isNotEmpty(item.info)) if (CheckUtil.isNotEmpty(item.unit)) String.format("%s%s", item.info, item.unit) else item.info else item.prompt)
                        .setTextColor(R.id.actPetAddRvItemInfo, ContextCompat.getColor(mContext, if (CheckUtil.isNotEmpty(item.info)) R.color.black1 else R.color.gray1))
                        .setVisible(R.id.ll_normal, !item.isImage)
                        .setVisible(R.id.iv_notice_voice, item.isImage)
                        .setVisible(R.id.tvUpdate, item.isUpdate)
                        .setVisible(R.id.tv_desc, !item.isClose)
                        .setImageResource(R.id.iv_notice_voice, when (item.title) {
                            "提示音" -> if (isNoticeVoice) R.mipmap.ic_setting_kai else R.mipmap.ic_setting_guan
                            else -> if(  SPUtil.get("open_personal_recommand", false) as Boolean) R.mipmap.ic_setting_kai else R.mipmap.ic_setting_guan

                        })
            }
        }

        // Taps are ignored while ClickUtil reports a click that came too soon, then matched
        // against the row's title string. Renaming a row therefore means changing it both here and
        // where the list is filled.
        adapter.setOnItemClickListener { view, holder, position ->
            if (ClickUtil.isNoCanClick()) return@setOnItemClickListener
            when (list[position].title) {
                "清除缓存" -> {
                    XPopup.Builder(mContext).autoDismiss(true).asConfirm("", "确定清除缓存吗!",
                            "取消", "确定",
                            {
                                // Clearing is followed by getCacheSize so that row 0 reads the
                                // size again. An empty cache reports "0K", which makes the row
                                // show its prompt.
                                DataCleanManager.clearAllCache(this)
                                getCacheSize()
                                ToastUtil.success("清除成功")
                            },
                            {
                            }, false)
                            .show()
                }
                "版本更新" -> {
                    checkUpdate()
                }
                "提示音" -> {
                    // Only the in-memory flag and the tapped row's icon change here; onPause saves
                    // the flag. The icon is set directly on the tapped view, not through a rebind.
                    if (isNoticeVoice) {
                        isNoticeVoice = false
                        view.findViewById<ImageView>(R.id.iv_notice_voice).setImageResource(R.mipmap.ic_setting_guan)

                    } else {
                        isNoticeVoice = true

                        view.findViewById<ImageView>(R.id.iv_notice_voice).setImageResource(R.mipmap.ic_setting_kai)

                    }
                }

                "个性化推荐" -> {
                    // Reads, flips and writes the recommendation flag in preferences at once, then
                    // sets the icon on the tapped view so it matches without rebinding the list.
                    if (  SPUtil.get("open_personal_recommand", false) as Boolean ) {
                        SPUtil.put("open_personal_recommand", false)
                        view.findViewById<ImageView>(R.id.iv_notice_voice).setImageResource(R.mipmap.ic_setting_guan)

                    } else {
                        SPUtil.put("open_personal_recommand",true)
                        view.findViewById<ImageView>(R.id.iv_notice_voice).setImageResource(R.mipmap.ic_setting_kai)

                    }
                }

                "帮助与客服" -> {
                    presenter.sysConcat()
                }
                "隐私政策" -> gotWebDetails(this@SettingActivity, list[position].title, lickConfigBean!!.privacy, false)
                "数字码" -> startActivity(Intent(mContext, GiftCodeActivity::class.java))
                "关于妍禧" -> {
                    // The about screen receives the whole link configuration under the key "bean".
                    val intent = Intent(mContext, CompanyInfoActivity::class.java)
                    intent.putExtras(Bundle().apply {
                        putSerializable("bean", lickConfigBean)
                    })
                    startActivity(intent)
                }
                "敏感个人信息清单" -> gotWebDetails(this@SettingActivity, list[position].title, lickConfigBean!!.sensitive, false)
                "\"妍禧视听\"账号注销须知" -> gotWebDetails(this@SettingActivity, list[position].title, lickConfigBean!!.logout, false)
                "妍禧视听应用权限申请与使用情况说明" -> gotWebDetails(this@SettingActivity, list[position].title, lickConfigBean!!.jurisdiction, false)
                "妍禧视听第三方SDK调用说明" -> gotWebDetails(this@SettingActivity, list[position].title, lickConfigBean!!.sdk, false)
            }
        }


        RvUtil.solveNestQuestion(actSettingRv)
        actSettingRv!!.addItemDecoration(ListDivider.get(R.color.gray4))

        // The layout manager is set before the adapter is attached.
        actSettingRv!!.layoutManager = LinearLayoutManager(mContext)
        actSettingRv!!.adapter = adapter
    }

    /**
     * It requests read and write storage permissions only when the record's repalce flag is true
     * and the server version compares greater than the installed version name; otherwise it shows
     * an already-latest toast. The dialog opens later from onAuthSuccess, not here.
     */
    private fun checkUpdate() {
        updateBean?.let { avObj ->
            if (avObj.repalce) {

                val versionName = VersionUtil.getVersionName(mContext)

                // A positive compareVersion result is taken to mean the server version is newer;
                // zero or negative falls into the already-latest branch.
                if (VersionUtil.compareVersion(avObj.version, versionName) > 0) {
                    PermissionPresenter.getInstance()
                            .init(this)
                            .addPermission("android.permission.READ_EXTERNAL_STORAGE")
                            .addPermission("android.permission.WRITE_EXTERNAL_STORAGE").requestPermissions(this)
                } else {
                    showToast("当前已是最新版本,无需更新!")
                }
            } else {
                showToast("当前已是最新版本,无需更新!")
            }
        }
    }

    /**
     * Reads the total cache size, blanks it when it is "0K" so the row falls back to its prompt,
     * and refreshes the list. Any exception is printed, and the row keeps its old text.
     */
    private fun getCacheSize() {
        try {
            val cacheSize = DataCleanManager.getTotalCacheSize(this)
            list[0].info = if (cacheSize == "0K") "" else cacheSize
            adapter.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Sends two separate requests: the update record, whose success builds the list, and the link
     * configuration.
     */
    override fun requestData() {

        presenter.commonAppSet(this, 1)
        presenter.getLickConfig()
    }

    /**
     * 用户主动退出登录
     */
    override fun customerLoginOutSuc() {
        // Login data is cleared before the event is posted and the login screen opened, so both
        // see a logged-out state. finish then removes this screen from the back stack.
        SPUtil.clearLoginInfo()
        UserBiz.loginOut()
        EventBusUtil.post(LogoutSucEvent())
        gotoActivity(LoginActivity::class.java)
        finish()
    }

    /**
     * Entry point for building the list. It stores the record first because initRv reads it, then
     * fills the cache row and refreshes.
     */
    override fun commonAppSetSuc(bean: UpdateBean) {
        updateBean = bean
        initRv()
        getCacheSize()
        adapter.notifyDataSetChanged()
    }

    /**
     * Shows the contact number from the record's content in a confirm popup with an empty cancel
     * label.
     */
    override fun sysConcatSuc(bean: SysConcatBean) {
        val tel = bean.content
        XPopup.Builder(mContext).autoDismiss(true).asConfirm("帮助与客服", String.format("联系电话：%s", CommonUtil.toString(tel)),
                "", "确定",
                {
                },
                {
                }, true)
                .show()
    }

    /**
     * Only stores the config; the rows that open links read it when tapped.
     */
    override fun getLickConfigSuc(bean: LickConfigBean) {
        lickConfigBean = bean
    }



    /**
     * Builds the update dialog fresh on each call and binds its views into the lateinit fields the
     * handler uses. The main button either installs a finished download, or shows the progress
     * area, hides the download buttons and starts AppUpdate with the record's download URL.
     * Nothing happens when updateBean is null.
     */
    @SuppressLint("CheckResult")
    private fun showUpdateDialog() {
        updateBean?.let { updateBean ->

                    val baseDialog = object : BaseDialog(mContext) {
                        override fun getLayoutResId() = R.layout.popup_update
                    }
                    baseDialog.setWidthPercent(0.8f)
                    popupUpDataInfoPbLl = baseDialog.findViewById(R.id.popupUpDataInfoPbLl)
                    popupUpdateInfoDownloadLl = baseDialog.findViewById(R.id.popupUpdateInfoDownloadLl)
                    popupUpdateDismiss = baseDialog.findViewById(R.id.popupUpdateDismiss)
                    popupUpdateNow = baseDialog.findViewById(R.id.popupUpdateNow)
                    progressBar = baseDialog.findViewById(R.id.popupUpDataPb)
                    progressValue = baseDialog.findViewById(R.id.popupUpDataProgressValue)
                    baseDialog.findViewById<TextView>(R.id.popupUpDataVersionCode).text = String.format("版本: V%s", updateBean.version)
                    val versionName: TextView? = baseDialog.findViewById(R.id.popupUpdateVersionContent) as TextView
                    versionName!!.text = "当前版本有更新"
                    popupUpdateDismiss.setOnClickListener {
                        baseDialog.dismiss()
                    }
                    popupUpdateNow.setOnClickListener {
                        if (isDownloadCompleted){
                            install(mContext,installPath)
                        } else {
                            popupUpDataInfoPbLl.visibility = View.VISIBLE
                            popupUpdateInfoDownloadLl.visibility = View.GONE
                            showToast("正在下载新版本")
                            try {
                                // Each progress callback sends a type-1 message, so the percentage
                                // label is set on the handler's thread, and also sets the bar
                                // directly. For example, progress 42 gives the label "42%".
                                AppUpdate(mContext).updateApp(updateBean.downUrl) { progress ->
                                    makeToastByHandlerSendMessage(progress.toString(), 1)
                                    progressBar.progress = progress
                                }

                            } catch (e: Exception) {
                                e.printStackTrace()
                                // If an exception is thrown while starting the download, the bar
                                // is hidden, the dialog closes and a failure toast is shown.
                                progressBar.visibility = View.GONE
                                baseDialog.dismiss()

                                showToast("APK下载失败")
                            }
                        }

                    }
                    baseDialog.show()
                }
    }
    /**
     * Created with the no-argument Handler constructor while the activity is being constructed, so
     * it handles messages on that thread's Looper. Type 1 updates the percentage label; type 2
     * switches the dialog to install mode and records the path carried in the message.
     */
    var handler: Handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when {
                msg.what == 1 -> progressValue.text = "${msg.data["msg"]}%"
                // After completion, the progress area is hidden and the download buttons return
                // without the dismiss button. The next tap on the main button installs from
                // installPath instead of downloading again.
                msg.what == 2 -> {
                    popupUpDataInfoPbLl.visibility = View.GONE
                    popupUpdateInfoDownloadLl.visibility = View.VISIBLE
                    popupUpdateDismiss.visibility = View.GONE
                    popupUpdateNow.text = "点击安装"
                    isDownloadCompleted = true
                    installPath = msg.data["msg"].toString()
                }
                else -> super.handleMessage(msg)
            }
        }
    }
    /**
     * Puts msgStr in a Bundle under the key "msg" and sets what to type. The handler reads the
     * same key, so both sides must use "msg".
     */
    private fun makeToastByHandlerSendMessage(msgStr: String, type: Int) {
        val m = Message()
        m.what = type
        val data = Bundle()
        data.putString("msg", msgStr)
        m.data = data
        handler.sendMessage(m)
    }

    /**
     * Picks a single non-GIF image, crops it 1:1, compresses it with Luban and uploads it as a
     * multipart form with a modelName part and one file part per compressed result. The loading
     * dialog opens when compression starts, and in this file it is closed only on a compression
     * error.
     */
    private fun selectPicturesUpBgImage() {
        ImagePicker.withMulti(WeChatPresenter())//指定presenter

                .setMaxCount(1)//设置选择的最大数

                .setColumnCount(4)//设置列数

                .mimeTypes(MimeType.ofImage())//设置要加载的文件类型，可指定单一类型

                .filterMimeTypes(MimeType.GIF)//设置要过滤的文件类型

                .cropSaveInDCIM(false)  //裁剪后图片不保存到相册

                .setCropRatio(1, 1)    //设置裁剪宽高比

                .cropRectMinMargin(50)  //裁剪框最小边距

                .cropStyle(1)   //裁剪风格

                .setPreview(true) //是否开启预览模式

                .crop(this, (object : OnImagePickCompleteListener {
                    override fun onImagePickComplete(list: ArrayList<ImageItem>) {
                        Luban.with(mContext)
                                .load(list[0].cropUrl)
                                .setCompressListener(object : OnCompressListener {
                                    override fun onStart() {
                                        showLoadingDialog()
                                    }

                                    override fun onSuccess(results: List<String>) {
                                        // Each compressed path is resolved to a file path and
                                        // attached as image/jpeg under the same form name "file",
                                        // so several results would give repeated file parts.
                                        val builder = MultipartBody.Builder()
                                        builder.setType(MultipartBody.FORM)
                                        builder.addFormDataPart("modelName", "pet")
                                        for (i in 0 until results.size) {
                                            val realPathFromURI = MySystemUtil.getRealPathFromURI(mContext, results[i])
                                            val file = File(realPathFromURI)
                                            val body = RequestBody.create(MediaType.parse("image/jpeg"), file)
                                            builder.addFormDataPart("file", file.name, body)
                                        }
                                        val upDataImages = builder.build()
                                        presenter.upload(upDataImages)
                                    }

                                    override fun onError(e: Throwable) {
                                        dismissLoadingDialog()
                                    }
                                })
                                .launch()

                    }
                }))
    }

    /**
     * Uses the same compression and upload steps as selectPicturesUpBgImage, but the source is a
     * new camera photo taken from its path rather than a cropped URL.
     */
    private fun takePicturesUpBgImage() {
        ImagePicker.takePhoto(this, null, true, (object : OnImagePickCompleteListener {
            override fun onImagePickComplete(list: ArrayList<ImageItem>) {
                Luban.with(mContext)
                        .load(list[0].path)
                        .setCompressListener(object : OnCompressListener {
                            override fun onStart() {
                                showLoadingDialog()
                            }

                            override fun onSuccess(results: List<String>) {
                                val builder = MultipartBody.Builder()
                                builder.setType(MultipartBody.FORM)
                                builder.addFormDataPart("modelName", "pet")
                                for (i in 0 until results.size) {
                                    val realPathFromURI = MySystemUtil.getRealPathFromURI(mContext, results[i])
                                    val file = File(realPathFromURI)
                                    val body = RequestBody.create(MediaType.parse("image/jpeg"), file)
                                    builder.addFormDataPart("file", file.name, body)
                                }
                                val upDataImages = builder.build()
                                presenter.upload(upDataImages)
                            }

                            override fun onError(e: Throwable) {
                                dismissLoadingDialog()
                            }
                        })
                        .launch()
            }
        }))
    }

    /**
     * Upload success has no effect on this screen.
     */
    override fun uploadSuc(bean: String) {
    }
    /**
     * Opens the package installer for the APK at apkPath through a view intent with the APK MIME
     * type.
     */
    private fun install(context: Context, apkPath: String?) {
        val uri: Uri
        val install = Intent(Intent.ACTION_VIEW)
        uri = SystemUtil.getFileUri(context, apkPath)
        // From Android 7.0 the intent carries read permission for the content URI. The flags are
        // assigned, not added, so each branch sets exactly one flag.
        if (Build.VERSION_CODES.N <= Build.VERSION.SDK_INT) {
            //android 7.0支持
            install.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        } else {
            install.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        install.setDataAndType(uri, "application/vnd.android.package-archive")
        context.startActivity(install)
    }

    override fun showErrorMsg(msg: String) {
        showToast(msg)
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result on to PermissionPresenter, the object that issued the request in
        // checkUpdate.
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Once storage access is granted, the download dialog for updateBean opens.
     */
    override fun onAuthSuccess() {
        showUpdateDialog()
    }

    /**
     * On denial, the popup offers to open the app's permission settings; no retry is started from
     * here.
     */
    override fun onAuthFailure() {
        XPopup.Builder(mContext).autoDismiss(true).asConfirm("",
                "权限请求失败，要正常使用需前往设置同意权限",
                "", "确定",
                {
                    PermissionPresenter.getInstance().gotoPermissionSettingIntent(mContext)

                },
                {
                }, false)
                .show()
    }

    override fun onPause() {
        super.onPause()
        // Saving here covers every tap on the notice-sound toggle, since taps only change the
        // in-memory field.
        SPUtil.put("open_notice_voice",isNoticeVoice)

    }
}
