/*
 * Shows the settings screen used after login: a short list of toggle rows, an update check with
 * download and install, and confirmation popups for signing out and cancelling the account.
 * requestData starts two presenter requests. When commonAppSetSuc delivers the update info, the
 * rows are built and the cache size is filled in; getLickConfigSuc separately stores the bean
 * whose links the document rows open. An update goes through checkUpdate, then a storage
 * permission request whose success callback opens the update dialog. Download progress reaches
 * that dialog through handler messages. The tone toggle lives in memory until onPause writes it
 * back, while the recommendation toggle is written as soon as it is tapped.
 */
package com.fennoria.zhanshang.ui.mine.my

import android.Manifest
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
import androidx.recyclerview.widget.RecyclerView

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

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * 登录后的设置界面
 */
@BindLayoutRes(R.layout.act_setting)
class SettingLoginActivity : BaseActivity<SettingPresenter>(), SettingView, PermissionView {

    /**
     * Built in initRv, so anything that touches it, such as getCacheSize, may run only after
     * commonAppSetSuc has called initRv.
     */
    private lateinit var adapter: CommonAdapter<CommonAddBean>
    /**
     * Backs the adapter directly, so rows added or edited here appear after notifyDataSetChanged.
     * The click handler finds each row's action through the title stored here.
     */
    private val list: MutableList<CommonAddBean> = ArrayList()
    /**
     * Stays null until commonAppSetSuc runs. While it is null, checkUpdate and showUpdateDialog do
     * nothing, because both are wrapped in updateBean?.let.
     */
    private var updateBean: UpdateBean? = null
    /**
     * Set to true together with installPath by handler message 2. The update button checks it when
     * tapped to choose between installing and starting a download.
     */
    private var isDownloadCompleted = false
    private var installPath = ""
    /**
     * Filled by getLickConfigSuc. The document rows dereference it with !!, so tapping them before
     * that callback has run throws.
     */
    private var lickConfigBean: LickConfigBean? = null

    //弹框控件
    private lateinit var popupUpDataInfoPbLl: LinearLayout
    /**
     * These views belong to the update dialog and are bound in showUpdateDialog. The handler reads
     * them too, so it must not receive a message before that dialog has been created.
     */
    private lateinit var popupUpdateInfoDownloadLl: LinearLayout
    private lateinit var popupUpdateDismiss: StateButton
    private lateinit var popupUpdateNow: StateButton
    private lateinit var progressBar: ProgressBar
    private lateinit var progressValue: TextView

    /**
     * Created lazily on the first sign-out tap and reused afterwards, so repeated taps show the
     * same confirm popup instead of building a new one.
     */
    private var popupView: BasePopupView? = null

    //提示音开关
    internal var isNoticeVoice: Boolean = false

    /**
     * Passes this activity to the presenter, which reports results back through the SettingView
     * callbacks below.
     */
    override fun initPresenter(): SettingPresenter {
        return SettingPresenter(this)
    }

    /**
     * Sets the title, wires both confirm buttons and loads the stored tone flag. The flag must be
     * read before initRv runs, because convert picks the tone switch icon from it.
     */
    override fun initView() {
        setTitleBar("设置")
        // On confirm, the presenter's customerLoginOut is called; its success arrives in
        // customerLoginOutSuc.
        findViewById<StateButton>(R.id.actSignOutBtn).clickWithDuration {
            if (null == popupView) {
                popupView = XPopup.Builder(mContext)
                    .autoDismiss(true)
                    .asConfirm(
                        "",
                        "确定退出登录吗!",
                        "取消",
                        "确定",
                        { getPresenter().customerLoginOut() }, {}, false
                    )
            }
            (popupView as ConfirmPopupView?)?.show()
        }

        // Unlike sign-out, this builds a new popup on every tap. Confirming calls the presenter's
        // unRegister.
        findViewById<StateButton>(R.id.actUnregisterBtn).clickWithDuration {
            XPopup.Builder(mContext)
                .autoDismiss(true)
                .asConfirm(
                    "",
                    "确定注销账号吗!",
                    "取消",
                    "确定",
                    { getPresenter().unRegister() }, {}, false
                ).show()
        }
        findViewById<StateButton>(R.id.actSignOutBtn).visibility = View.GONE
        findViewById<StateButton>(R.id.actUnregisterBtn).visibility = View.GONE

        //提示声音开关初始化
        isNoticeVoice = SPUtil.get("open_notice_voice", false) as Boolean
    }

    /**
     * Adds the two toggle rows, builds the adapter and attaches it to the RecyclerView. It is
     * called from commonAppSetSuc, so the list exists only after the update-info request succeeds.
     */
    private fun initRv() {
        list.add(
            CommonAddBean(
                -1,
                "提示音",
                "",
                "",
                true,
                "",
                false
            )
        )
        // Second toggle row. Its on/off state is not held in a field here; convert and the click
        // handler read it from the open_personal_recommand key each time.
        list.add(CommonAddBean(-1, "个性化推荐", "", "", true, "", false, false))

        adapter = object :
            CommonAdapter<CommonAddBean>(
                mContext,
                list,
                R.layout.act_common_add_rv_item
            ) {
            // Binds one row. The right-hand text is info plus unit when both are non-empty, info
            // alone when unit is empty, and the prompt when info is empty. For example, info "12M"
            // with unit "" gives "12M" in black1; an empty info shows the prompt in gray1. The
            // isImage flag switches between the plain text layout and the switch icon.
            override fun convert(
                holder: ViewHolder,
                item: CommonAddBean,
                position: Int
            ) {
                // The switch icon is chosen by title: the "提示音" row follows isNoticeVoice, and
                // every other row follows the stored open_personal_recommand flag.
                holder.setText(R.id.actPetAddRvItemTitle, item.title)
                    .setText(
                        R.id.actPetAddRvItemInfo,
                        if (CheckUtil.isNotEmpty(item.info)) {
                            if (CheckUtil.isNotEmpty(item.unit))
                                java.lang.String.format("%s%s", item.info, item.unit)
                            else
                                item.info
                        } else {
                            item.prompt
                        }
                    )
                    .setTextColor(
                        R.id.actPetAddRvItemInfo,
                        ContextCompat.getColor(
                            mContext,
                            if (CheckUtil.isNotEmpty(item.info)) R.color.black1 else R.color.gray1
                        )
                    )
                    .setVisible(R.id.ll_normal, !item.isImage)
                    .setVisible(R.id.iv_notice_voice, item.isImage)
                    .setVisible(R.id.tvUpdate, item.isUpdate)
                    .setVisible(R.id.tv_desc, !item.isClose)
                    .setImageResource(
                        R.id.iv_notice_voice,
                        if (item.title == "提示音")
                            (if (isNoticeVoice) R.mipmap.ic_setting_kai else R.mipmap.ic_setting_guan)
                        else
                            (if (SPUtil.get("open_personal_recommand", false) as Boolean) R.mipmap.ic_setting_kai else R.mipmap.ic_setting_guan)
                    )
            }
        }

        // Dispatches by row title, so renaming a title requires matching changes here and in
        // convert. A row reacts only when ClickUtil.isNoCanClick() returns false.
        adapter.setOnItemClickListener { view, holder, position ->
            if (!ClickUtil.isNoCanClick()) {
                when (list[position].title) {
                    "提示音" -> {
                        // Only the in-memory flag and the icon change here. The value is saved
                        // later in onPause.
                        if (isNoticeVoice) {
                            isNoticeVoice = false
                            view.findViewById<ImageView>(R.id.iv_notice_voice)
                                .setImageResource(R.mipmap.ic_setting_guan)
                        } else {
                            isNoticeVoice = true
                            view.findViewById<ImageView>(R.id.iv_notice_voice)
                                .setImageResource(R.mipmap.ic_setting_kai)
                        }
                    }

                    "清除缓存" -> {
                        // After the cache is cleared, getCacheSize is called again so the row's
                        // size text is refreshed before the success toast appears.
                        XPopup.Builder(mContext)
                            .autoDismiss(true)
                            .asConfirm(
                                "", "确定清除缓存吗!", "取消", "确定", {
                                    DataCleanManager.clearAllCache(this)
                                    getCacheSize()
                                    ToastUtil.success("清除成功")
                                }, {}, false
                            ).show()
                    }

                    "版本更新" -> checkUpdate()

                    "关于复秧" -> {
                        // Passes the stored config bean to CompanyInfoActivity as the serializable
                        // extra "bean". It may still be null if getLickConfigSuc has not run yet.
                        val intent = Intent(mContext, CompanyInfoActivity::class.java)
                        val bundle = Bundle()
                        bundle.putSerializable("bean", lickConfigBean)
                        intent.putExtras(bundle)
                        startActivity(intent)
                    }

                    "复秧视听第三方SDK调用说明" -> gotWebDetails(
                        this,
                        list[position].title,
                        lickConfigBean!!.sdk,
                        false
                    )

                    "隐私政策" -> gotWebDetails(
                        this,
                        list[position].title,
                        lickConfigBean!!.privacy,
                        false
                    )

                    "\"复秧视听\"账号注销须知" -> gotWebDetails(
                        this,
                        list[position].title,
                        lickConfigBean!!.logout,
                        false
                    )

                    "敏感个人信息清单" -> gotWebDetails(
                        this,
                        list[position].title,
                        lickConfigBean!!.sensitive,
                        false
                    )

                    "复秧视听应用权限申请与使用情况说明" -> gotWebDetails(
                        this,
                        list[position].title,
                        lickConfigBean!!.jurisdiction,
                        false
                    )

                    "帮助与客服" -> getPresenter().sysConcat()

                    "数字码" -> startActivity(
                        Intent(
                            mContext,
                            GiftCodeActivity::class.java
                        )
                    )

                    "个性化推荐" -> {
                        // Inverts the stored flag and writes it back straight away, then updates
                        // the icon in the tapped view without rebinding the list.
                        val flags = SPUtil.get("open_personal_recommand", false) as Boolean
                        if (flags) {
                            SPUtil.put("open_personal_recommand", false)
                            view.findViewById<ImageView>(R.id.iv_notice_voice)
                                .setImageResource(R.mipmap.ic_setting_guan)
                        } else {
                            SPUtil.put("open_personal_recommand", true)
                            view.findViewById<ImageView>(R.id.iv_notice_voice)
                                .setImageResource(R.mipmap.ic_setting_kai)
                        }
                    }
                }
            }
        }

        // Every setup call below looks the RecyclerView up again by its id; the divider, the
        // linear layout manager and the adapter are all attached to that same view.
        RvUtil.solveNestQuestion(findViewById<RecyclerView>(R.id.actSettingRv))
        findViewById<RecyclerView>(R.id.actSettingRv).addItemDecoration(ListDivider.get(R.color.gray4))
        findViewById<RecyclerView>(R.id.actSettingRv).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.actSettingRv).adapter = adapter
    }

    /**
     * Decides whether to offer an update. If updateBean is null, it does nothing. If repalce is
     * false, or the server version does not compare greater than the installed version name, it
     * shows the up-to-date toast. Only a positive VersionUtil.compareVersion result leads to the
     * permission request, whose success path is onAuthSuccess.
     */
    private fun checkUpdate() {
        updateBean?.let {
            if (!it.repalce) {
                showToast("当前已是最新版本,无需更新!")
                return
            }

            val versionName: String = VersionUtil.getVersionName(mContext)

            // The server's version goes first and the installed version name second. A zero or
            // negative result falls through to the same toast as the repalce check.
            if (VersionUtil.compareVersion(it.version, versionName) > 0) {
                //当前版本低于接口给出的版本,弹出弹窗提示更新
                PermissionPresenter.getInstance().init(this)
                    .addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .requestPermissions(this)
            } else {
                showToast("当前已是最新版本,无需更新!")
            }
        }
    }

    /**
     * Reads the total cache size into the info field of the "清除缓存" row and refreshes the list. A
     * reading of "0K" is stored as empty, so that row falls back to its prompt in gray. If no row
     * has that title, only the refresh happens. Any exception is printed and ignored.
     */
    private fun getCacheSize() {
        try {
            val cacheSize = DataCleanManager.getTotalCacheSize(this)
            list.find { it.title == "清除缓存" }?.info = if (cacheSize == "0K") "" else cacheSize
            adapter.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The two requests are issued one after the other, and nothing here waits for the first before
     * sending the second.
     */
    override fun requestData() {
        getPresenter().commonAppSet(this, 1)
        getPresenter().getLickConfig()
    }

    /**
     * Runs after the presenter confirms sign-out. It clears the stored login info and the user
     * state, then posts LogoutSucEvent for other subscribers. It opens LoginActivity and finishes
     * this screen so that back navigation does not return here.
     */
    override fun customerLoginOutSuc() {
        SPUtil.clearLoginInfo()
        UserBiz.loginOut()
        EventBusUtil.post(LogoutSucEvent())
        gotoActivity(LoginActivity::class.java)
        finish()
    }

    /**
     * Stores the update info first so that checkUpdate can use it, then builds the rows and fills
     * in the cache size.
     */
    override fun commonAppSetSuc(bean: UpdateBean) {
        updateBean = bean
        initRv()
        getCacheSize()
        adapter.notifyDataSetChanged()
    }

    override fun uploadSuc(bean: String) {
    }

    /**
     * Shows the contact content in a popup prefixed with "联系电话：". Unlike the other confirm popups,
     * it passes an empty cancel text and true as the last argument.
     */
    override fun sysConcatSuc(bean: SysConcatBean) {
        XPopup.Builder(mContext)
            .autoDismiss(true)
            .asConfirm(
                "帮助与客服", java.lang.String.format(
                    "联系电话：%s", CommonUtil.toString(
                        bean.content
                    )
                ), "", "确定", {}, {}, true
            ).show()
    }

    override fun getLickConfigSuc(bean: LickConfigBean) {
        lickConfigBean = bean
    }


    /**
     * Builds the update dialog and binds its views into the lateinit fields that the handler uses
     * later. The version line reads "版本: V" followed by the server version; for example, "2.3"
     * becomes "版本: V2.3". The dialog is set to 0.8 of the width.
     */
    private fun showUpdateDialog() {
        updateBean?.let {
            val mDialog: BaseDialog = object : BaseDialog(mContext) {
                override fun getLayoutResId(): Int {
                    return R.layout.popup_update
                }
            }

            mDialog.setWidthPercent(0.8f)
            popupUpDataInfoPbLl = mDialog.findViewById(R.id.popupUpDataInfoPbLl)
            popupUpdateInfoDownloadLl = mDialog.findViewById(R.id.popupUpdateInfoDownloadLl)
            popupUpdateDismiss = mDialog.findViewById(R.id.popupUpdateDismiss)
            popupUpdateNow = mDialog.findViewById(R.id.popupUpdateNow)
            progressBar = mDialog.findViewById(R.id.popupUpDataPb)
            progressValue = mDialog.findViewById(R.id.popupUpDataProgressValue)


            mDialog.findViewById<TextView>(R.id.popupUpDataVersionCode).text =
                java.lang.String.format("版本: V%s", it.version)

            mDialog.findViewById<TextView>(R.id.popupUpdateVersionContent).text =
                "当前版本有更新"


            // 取消更新
            popupUpdateDismiss.setOnClickListener {
                mDialog.dismiss()
            }

            // 立即更新
            popupUpdateNow.setOnClickListener {
                // isDownloadCompleted is checked when the button is tapped, so after handler
                // message 2 the same button installs from installPath instead of downloading
                // again.
                if (isDownloadCompleted) {
                    install(mContext, installPath)
                } else {
                    // Swaps the button area for the progress area before the download starts.
                    popupUpDataInfoPbLl.visibility = View.VISIBLE
                    popupUpdateInfoDownloadLl.visibility = View.GONE

                    showToast("正在下载新版本")

                    try {
                        // Each progress value i is sent to the handler as text for the percentage
                        // label and is also written straight to the bar. The catch covers only
                        // exceptions that updateApp throws synchronously: it hides the bar, closes
                        // the dialog and reports the failure.
                        AppUpdate(mContext).updateApp(
                            updateBean!!.downUrl
                        ) { i ->
                            makeToastByHandlerSendMessage(i.toString(), 1)
                            progressBar.progress = i
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        progressBar.visibility = View.GONE
                        mDialog.dismiss()
                        showToast("APK下载失败")
                    }

                }
            }

            mDialog.show()
        }
    }

    /**
     * Wraps the text under the bundle key "msg" with what = type, so the handler can tell progress
     * messages (1) apart from completion messages (2).
     */
    private fun makeToastByHandlerSendMessage(msgStr: String, type: Int) {
        val message = Message()
        message.what = type
        val bundle = Bundle()
        bundle.putString("msg", msgStr)
        message.data = bundle
        handler.sendMessage(message)
    }

    /**
     * Updates the update dialog from messages. Type 1 shows the text followed by "%", so progress
     * 42 appears as "42%". Type 2 switches the dialog to install mode, hides the cancel button and
     * records the APK path. All other types go to the base handler.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> progressValue.text = "${msg.data["msg"]}%"

                2 -> {
                    popupUpDataInfoPbLl.visibility = View.GONE
                    popupUpdateInfoDownloadLl.visibility = View.VISIBLE
                    popupUpdateDismiss.visibility = View.GONE
                    popupUpdateNow.text = "点击安装"
                    isDownloadCompleted = true
                    // The path is stored from the message text, and a later tap on the same button
                    // passes it to install.
                    installPath = msg.data["msg"].toString()
                }

                else -> super.handleMessage(msg)
            }
        }
    }


    private fun selectPicturesUpBgImage() {
        ImagePicker.withMulti(WeChatPresenter())
            .setMaxCount(1)
            .setColumnCount(4)
            .mimeTypes(MimeType.ofImage())
            .filterMimeTypes(MimeType.GIF)
            .cropSaveInDCIM(false)
            .setCropRatio(1, 1)
            .cropRectMinMargin(50)
            .cropStyle(1)
            .setPreview(true)
            .crop(this@SettingLoginActivity, object : OnImagePickCompleteListener {
                override fun onImagePickComplete(items: ArrayList<ImageItem>) {
                    Luban.with(mContext)
                        .load(items[0].cropUrl)
                        .setCompressListener(object : OnCompressListener {
                            override fun onStart() {
                                showLoadingDialog()
                            }

                            override fun onSuccess(tList: List<String>) {
                                val builder = MultipartBody.Builder()
                                builder.setType(MultipartBody.FORM)
                                builder.addFormDataPart("modelName", "pet")
                                for (i in tList.indices) {
                                    val realPathFromURI =
                                        MySystemUtil.getRealPathFromURI(
                                            mContext,
                                            tList[i]
                                        )

                                    val file = File(realPathFromURI!!)
                                    val requestBody =
                                        RequestBody.create(MediaType.parse("image/jpeg"), file)
                                    builder.addFormDataPart("file", file.name, requestBody)
                                }
                                val requestBody = builder.build()
                                getPresenter().upload(requestBody)
                            }

                            override fun onError(e: Throwable?) {
                                dismissLoadingDialog()
                            }
                        })
                        .launch()
                }
            })
    }

    //region 拍照
    private fun takePicturesUpBgImage() {
        ImagePicker.takePhoto(
            this@SettingLoginActivity!!, null, true,
            object : OnImagePickCompleteListener {
                override fun onImagePickComplete(items: ArrayList<ImageItem>) {
                    Luban.with(mContext)
                        .load(items[0].path)
                        .setCompressListener(object : OnCompressListener {
                            override fun onStart() {
                                showLoadingDialog()
                            }

                            override fun onSuccess(tList: List<String>) {

                                val builder = MultipartBody.Builder()
                                builder.setType(MultipartBody.FORM)
                                builder.addFormDataPart("modelName", "pet")

                                for (i in tList.indices) {
                                    val realPathFromURI = tList[i]?.let {
                                        MySystemUtil.getRealPathFromURI(
                                            mContext,
                                            it
                                        )
                                    }

                                    val file = File(realPathFromURI!!)
                                    val requestBody =
                                        RequestBody.create(MediaType.parse("image/jpeg"), file)
                                    builder.addFormDataPart("file", file.name, requestBody)
                                }
                                val requestBody = builder.build()
                                getPresenter().upload(requestBody)
                            }

                            override fun onError(e: Throwable?) {
                                dismissLoadingDialog()
                            }
                        })
                        .launch()
                }
            })
    }

    //endregion

    /**
     * 安装新版本应用
     */
    private fun install(context: Context, apkPath: String) {
        // On API 24 and above, flags is set to FLAG_GRANT_READ_URI_PERMISSION so the installer can
        // read the Uri from SystemUtil.getFileUri. Below that, flags is set to
        // FLAG_ACTIVITY_NEW_TASK. Each branch assigns rather than adds, so only one of the two
        // flags is ever set.
        val intent = Intent("android.intent.action.VIEW")
        val uri: Uri? = SystemUtil.getFileUri(context, apkPath)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        } else {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // The package-archive MIME type is what lets the system package installer accept this VIEW
        // intent.
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        context.startActivity(intent)
    }

    override fun showErrorMsg(msg: String?) {
        showToast(msg)
    }

    /**
     * Forwards the result to PermissionPresenter, which called requestPermissions with this
     * activity in checkUpdate. Without this forwarding, neither onAuthSuccess nor onAuthFailure
     * would be reached.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionPresenter.getInstance().onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
    }

    /**
     * The storage permissions were granted, so the update dialog opens. This is the only path into
     * showUpdateDialog.
     */
    override fun onAuthSuccess() {
        showUpdateDialog()
    }

    /**
     * On confirm, the user is sent to the app's permission settings through PermissionPresenter.
     * Nothing retries the update afterwards.
     */
    override fun onAuthFailure() {
        XPopup.Builder(mContext)
            .autoDismiss(true)
            .asConfirm(
                "", "权限请求失败，要正常使用需前往设置同意权限", "", "确定", {
                    PermissionPresenter.getInstance().gotoPermissionSettingIntent(mContext)
                }, {}, false
            ).show()
    }

    /**
     * Saves the tone toggle. Changes made in the list are stored only when the screen pauses, not
     * at the moment they are tapped.
     */
    override fun onPause() {
        super.onPause()
        SPUtil.put("open_notice_voice", isNoticeVoice)
    }

}
