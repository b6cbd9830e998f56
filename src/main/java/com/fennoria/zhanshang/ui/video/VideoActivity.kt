/*
 * Hosts one video-details fragment in a ViewPager, built from the genre id, JSON string, page and
 * position carried in the launching intent, with a back button that closes the screen. For a
 * logged-in user, requestData asks the presenter for customer video info, whose result comes back
 * through customerVideoInfoSuc. Presenter error messages are shown as toasts. A granted camera
 * permission opens the shooting screen, and a refused one offers a dialog leading to the
 * permission settings.
 */
package com.fennoria.zhanshang.ui.video

import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.ui.popup.MyVideoLikePopupWindow
import com.fennoria.zhanshang.ui.popup.MyVideoPopupWindow
import com.fennoria.zhanshang.ui.video.bean.CustomerVideoInfoBean
import com.fennoria.zhanshang.ui.video.bean.HomeShortVideoBean
import com.fennoria.zhanshang.ui.video.bean.VideoListBean
import com.fennoria.zhanshang.ui.video.mvp.HomeNewShortVideoPresenter
import com.fennoria.zhanshang.ui.video.mvp.IHomeNewShortVideoView
import com.fennoria.zhanshang.util.gotoShootingActivity
import com.fennoria.zhanshang.util.UserBiz
import com.lxj.xpopup.XPopup
import com.yang.base.adapter.BaseFragmentAdapter
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseActivity
import com.yang.base.permission.PermissionPresenter
import com.yang.base.permission.PermissionView

@BindLayoutRes(R.layout.zact_video_home)
class VideoActivity : BaseActivity<HomeNewShortVideoPresenter>(),IHomeNewShortVideoView,PermissionView
{

    // Launch parameters copied from the intent in initView and handed to the fragment factory;
    // genreId, page and position fall back to 0, 1 and 0 when the intent lacks them.
    private var genreId: Int = 0
    private var position: Int =  0
    // Compared against permission names in onAuthSuccess; while it keeps its empty default, no
    // branch there matches and nothing happens.
    private var permissionType = ""
    private var videoId: String = ""
    private var json: String = ""
    private var page = 1

    override fun initPresenter(): HomeNewShortVideoPresenter {
        return HomeNewShortVideoPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // initRv reads the intent-derived fields, so they must already be filled in before this
        // call or the fragment receives the defaults.
        initRv()
    }

    override fun initView() {
        genreId = intent.getIntExtra("genreId",0)
        json=intent.getStringExtra("json")!!
        page=intent.getIntExtra("page",1)
        position=intent.getIntExtra("position",0)
    }

    override fun requestData() {
        // Logged-out users skip the request entirely, so customerVideoInfoSuc is not called for
        // them.
        if (!UserBiz.loginStatus()) return;
        presenter.customerVideoInfo()
    }


    private fun initRv() {
        val fm = supportFragmentManager
        val viewPager = findViewById<ViewPager>(R.id.videoMiddleViewHome)
        setViewPager(fm,viewPager)
        findViewById<ImageView>(R.id.img_back_video).setOnClickListener {
            finish()
        }
    }

    private fun showMyVideoPopupWindow(){

        XPopup.Builder(mContext)
                .moveUpToKeyboard(false)
                .enableDrag(false)   //不能拖拽
                .isViewMode(true)
                .hasShadowBg(false)
                .isDestroyOnDismiss(false)
                .asCustom(MyVideoPopupWindow(mContext))

                .show()

    }
    private fun showMyLikeVideoPopupWindow(){

        XPopup.Builder(mContext)
                .moveUpToKeyboard(false)
                .enableDrag(false)   //不能拖拽
                .isViewMode(true)
                .hasShadowBg(false)
                .isDestroyOnDismiss(false)
                .asCustom(MyVideoLikePopupWindow(mContext,1))

                .show()


    }

    override fun showErrorMsg(msg: String?) {
        showToast(msg)
    }

    override fun getClassify(list: MutableList<HomeShortVideoBean>?) {

    }

    override fun getVideoList(videoListBean: VideoListBean?) {

    }

    override fun getVideoListFail() {
        TODO("Not yet implemented")
    }

    private fun setViewPager(fm: FragmentManager, viewPager: ViewPager) {
        // A one-page list: genreId is passed as text with the other values, e.g. genre 5, page 2,
        // position 3 becomes getInstance("5", json, 2, 3).
        val fragmentList = listOf(
                NewVideoDetailsFragment3.getInstance(genreId.toString(),json,page,position)

        )
        val adapter = BaseFragmentAdapter(fm, null, fragmentList)
        viewPager.adapter = adapter
        // Keeps one page on each side alive; with a single fragment there is no neighbour to
        // retain.
        viewPager.offscreenPageLimit = 1
    }

    override fun onAuthSuccess() {
        when(permissionType){
            // Only the camera permission leads to the shooting screen; any other granted
            // permission is ignored.
            android.Manifest.permission.CAMERA -> {
                gotoShootingActivity(mContext, false, false)
            }
        }
    }

    override fun onAuthFailure() {
        // autoDismiss closes the dialog after either button; only the confirm action opens the
        // settings screen, and the cancel action does nothing.
        XPopup.Builder(mContext)
            .autoDismiss(true)
            .asConfirm("", "权限请求失败，要正常使用需前往设置同意权限", "", "确定",
                {
                    PermissionPresenter.getInstance().gotoPermissionSettingIntent(mContext)
                }, {

                },false).show()
    }

    override fun customerVideoInfoSuc(baseBean: CustomerVideoInfoBean?) {

    }

}
