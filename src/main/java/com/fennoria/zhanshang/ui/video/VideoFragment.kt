/*
 * Video home screen with a tab strip linked to a three-page ViewPager, a search button and an add
 * button. The add button checks login, sets permissionType and asks for camera and microphone
 * access. PermissionPresenter answers through onAuthSuccess, which reads permissionType to pick
 * the action, or onAuthFailure, which offers the settings screen. Jzvd playback is paused when the
 * fragment pauses.
 */
package com.fennoria.zhanshang.ui.video

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import cn.jzvd.Jzvd
import com.angcyo.tablayout.delegate.ViewPager1Delegate
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.ui.mine.my.AttentionFragment
import com.fennoria.zhanshang.ui.video.bean.Record
import com.fennoria.zhanshang.ui.video.bean.VideoListBean
import com.fennoria.zhanshang.ui.video.mvp.VideoInfoPresenter
import com.fennoria.zhanshang.ui.video.mvp.VideoInfoView
import com.fennoria.zhanshang.util.PopupUtil
import com.fennoria.zhanshang.util.UserBiz
import com.fennoria.zhanshang.util.gotoShootingActivity
import com.lxj.xpopup.XPopup
import com.yang.base.adapter.BaseFragmentAdapter
import com.yang.base.adapter.rvadapter.CommonAdapter
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseFragment
import com.yang.base.permission.PermissionPresenter
import com.yang.base.permission.PermissionView
import kotlinx.android.synthetic.main.zfrg_video_home.*

@BindLayoutRes(value = R.layout.zfrg_video_home)
class VideoFragment : BaseFragment<VideoInfoPresenter>(), VideoInfoView, PermissionView {
    // Never assigned in this class, so showErrorMsg checks isInitialized first; reading an
    // unassigned lateinit property throws UninitializedPropertyAccessException.
    private lateinit var adapter: CommonAdapter<Record>

    override fun initView() {}

    override fun requestData() {}

    override fun initPresenter(): VideoInfoPresenter {
        return VideoInfoPresenter(this)
    }

    // Setup runs here because the synthetic view references resolve against the fragment's
    // inflated view.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRv()
        bt_search_video.setOnClickListener {
            startActivity(Intent(mContext, SearchVideoActivity::class.java))
        }
    }


    private fun initRv() {
        // Pages are attached before ViewPager1Delegate links the tab layout to the pager; index 1
        // then selects the middle page, NewVideoDetailsFragment.
        setViewPager(childFragmentManager, videoMiddleView);
        ViewPager1Delegate.install(videoMiddleView, videoTopTabDsl);
        videoTopTabDsl.setCurrentItem(1)

        mainAddBtn.setOnClickListener {
            // Logged-out users get the login popup, and no permission request is made.
            if (!UserBiz.loginStatus()) {
                PopupUtil.getToLoginPopup(context);
                return@setOnClickListener
            }

            // Set before requesting, since onAuthSuccess dispatches on this value; the request
            // covers both CAMERA and RECORD_AUDIO.
            permissionType = Manifest.permission.CAMERA
            PermissionPresenter.getInstance().init(this)
                .addPermission(Manifest.permission.CAMERA)
                .addPermission(Manifest.permission.RECORD_AUDIO).requestPermissions(activity)
        }
    }

    override fun showErrorMsg(msg: String) {
        showToast(msg)
        // failureAfter receives the adapter's item count, or 0 while the adapter is unassigned.
        failureAfter(if (::adapter.isInitialized) adapter.itemCount else 0)
    }

    override fun videoListSuc(bean: VideoListBean) {
    }

    override fun likeVideoSuc(index: Int) {
    }

    override fun unLikeVideoSuc(index: Int) {
    }

    override fun attentionUsersSuc(index: Int) {
    }

    override fun cancelAttentionUsersSuc(index: Int) {
    }

    private fun setViewPager(fm: FragmentManager, viewPager: ViewPager) {
        // List order fixes the page indices: 0 NewZhiBoDetailsFragment, 1 NewVideoDetailsFragment,
        // 2 AttentionFragment.
        val list = listOf<Fragment>(
            NewZhiBoDetailsFragment(),
            NewVideoDetailsFragment(),
            AttentionFragment()
        )
        viewPager.adapter = BaseFragmentAdapter(fm, null, list)
        // A limit equal to the list size, 3, keeps every page alive once it has been created.
        viewPager.offscreenPageLimit = list.size
    }

    // Starts empty, which matches no branch in onAuthSuccess, so a grant arriving before any
    // request does nothing.
    private var permissionType: String = ""

    override fun onAuthSuccess() {
        when (permissionType) {
            Manifest.permission.CAMERA -> {
                gotoShootingActivity(mContext, isCustomBgm = false, isCameraBg = false);
            }
        }
    }

    override fun onAuthFailure() {
        // Confirm dialog with no title and an empty cancel label; confirming calls
        // gotoPermissionSettingIntent, and cancelling does nothing.
        XPopup.Builder(mContext)
            .autoDismiss(true)
            .asConfirm("", "权限请求失败，要正常使用需前往设置同意权限", "", "确定",
                { PermissionPresenter.getInstance().gotoPermissionSettingIntent(mContext) },
                {}, false)
            .show()
    }

    override fun onPause() {
        super.onPause()
        Jzvd.goOnPlayOnPause()
    }
}
