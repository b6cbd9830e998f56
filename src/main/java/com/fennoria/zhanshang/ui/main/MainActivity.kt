/*
 * Hosts the four bottom tabs as fragments in main_container. Each tab is kept under a fixed tag
 * and shown or hidden rather than replaced, so it keeps its state while other tabs are selected.
 * selectTab is the single switch: tab clicks, the gotoId extra on start and in onNewIntent, and
 * EventBus events all route through it. A second MessagePresenter fetches the unread count on each
 * resume while logged in, and updateApkSuc offers a download when the server reports a newer
 * version.
 */
package com.fennoria.zhanshang.ui.main

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.event.MainMessageEvent
import com.fennoria.zhanshang.event.SendPointChatEvent
import com.fennoria.zhanshang.event.SendPointMsgEvent
import com.fennoria.zhanshang.event.SendPointVideoEvent
import com.fennoria.zhanshang.ui.home.ZhomeFragment
import com.fennoria.zhanshang.ui.main.mvp.MainPresenter
import com.fennoria.zhanshang.ui.main.mvp.MainView
import com.fennoria.zhanshang.ui.mine.bean.UpdateBean
import com.fennoria.zhanshang.ui.mine.my.MyFragment
import com.fennoria.zhanshang.ui.msg.MsgFragment
import com.fennoria.zhanshang.ui.msg.bean.CustomerMsgCountBean
import com.fennoria.zhanshang.ui.msg.mvp.MessagePresenter
import com.fennoria.zhanshang.ui.msg.mvp.MessageView
import com.fennoria.zhanshang.ui.video.HomeNewShortVideoFragment
import com.fennoria.zhanshang.util.UserBiz
import com.lxj.xpopup.XPopup
import com.yang.base.annotation.BindEventBus
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseActivity
import com.yang.base.permission.PermissionPresenter
import com.yang.base.utils.system.VersionUtil
import com.yang.base.versionUpdate.AppUpdate
import kotlinx.android.synthetic.main.start_act_main.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 主页：首页、短视频、消息、我的 四个底部标签。extra "gotoId" 选择标签。
 */
@BindEventBus
@BindLayoutRes(R.layout.start_act_main)
class MainActivity : BaseActivity<MainPresenter>(), MainView, MessageView {

    companion object {
        const val GOTO_ID = "gotoId"
        const val TAB_HOME = 0
        const val TAB_VIDEO = 1
        const val TAB_MSG = 2
        const val TAB_MINE = 3
    }

    /** 行业动态分类的选中位置（ZDynamicListMsgFragment 读写） */
    var dynamicTypeSelectedIndex: Int = 0

    /**
     * Starts at -1, which matches no tab, so the first selectTab call from initView is not skipped
     * as a repeat.
     */
    var currentTab = -1
        private set

    /**
     * Tags are index-aligned with the TAB_ constants and tabViews. After recreation, fragments
     * restored by the fragment manager are found again by these tags instead of being added twice.
     */
    private val tabTags = arrayOf("home", "video", "msg", "mine")
    private lateinit var tabViews: Array<TextView>
    private lateinit var messagePresenter: MessagePresenter

    override fun initPresenter(): MainPresenter {
        return MainPresenter(this)
    }

    override fun initView() {
        messagePresenter = MessagePresenter(this)
        tabViews = arrayOf(main_tab_home, main_tab_video, main_tab_msg, main_tab_mine)
        tabViews.forEachIndexed { i, tv -> tv.setOnClickListener { selectTab(i) } }
        // An absent extra opens home; an out-of-range one is ignored by selectTab and leaves no
        // tab shown.
        selectTab(intent?.getIntExtra(GOTO_ID, TAB_HOME) ?: TAB_HOME)
    }

    override fun requestData() {
        presenter.updateApkSet(this, 1)
    }

    override fun onResume() {
        super.onResume()
        if (UserBiz.loginStatus()) {
            messagePresenter.customerMsgCount()
        } else {
            main_tv_msg_count.visibility = View.GONE
        }
    }

    // 标签页（如短视频的拍摄入口）经本页请求权限，结果交回 PermissionPresenter
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the new extras; with no gotoId, the currentTab
        // default makes selectTab a no-op.
        setIntent(intent)
        intent?.let { selectTab(it.getIntExtra(GOTO_ID, currentTab)) }
    }

    /** 选中底部标签，首次选中时创建对应页面 */
    fun selectTab(index: Int) {
        // Reselecting the current tab, or passing an index outside 0..3, does nothing.
        if (index !in tabTags.indices || index == currentTab) return
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        for (i in tabTags.indices) {
            val f = fm.findFragmentByTag(tabTags[i])
            if (i == index) {
                // BaseFragment 只在可见时请求数据
                if (f == null) transaction.add(R.id.main_container, createTab(i).apply { userVisibleHint = true }, tabTags[i])
                else transaction.show(f)
            } else if (f != null) {
                transaction.hide(f)
            }
            tabViews[i].isSelected = i == index
            // Every tab label is restyled in the same pass, so exactly one is marked selected.
            tabViews[i].setTextColor(ContextCompat.getColor(this, if (i == index) R.color.theme_color else R.color.black3))
        }
        // The commit runs synchronously, so findFragmentByTag sees a newly added tab right away,
        // which selectMsgTab relies on. Allowing state loss lets event handlers switch tabs after
        // onSaveInstanceState, but such a change is not saved.
        transaction.commitNowAllowingStateLoss()
        currentTab = index
    }

    /**
     * The else branch covers TAB_MINE; selectTab only passes indices 0 to 3.
     */
    private fun createTab(index: Int): Fragment = when (index) {
        TAB_HOME -> ZhomeFragment()
        TAB_VIDEO -> HomeNewShortVideoFragment()
        TAB_MSG -> MsgFragment()
        else -> MyFragment()
    }

    /** 切到消息标签下的子标签：0 聊天，1 行业，2 好友，3 杂志 */
    private fun selectMsgTab(msgIndex: Int) {
        selectTab(TAB_MSG)
        (supportFragmentManager.findFragmentByTag(tabTags[TAB_MSG]) as? MsgFragment)?.selectTab(msgIndex)
    }

    override fun updateApkSuc(bean: UpdateBean) {
        // 服务器标记需要替换，且版本号逐段比较大于当前版本
        if (!bean.repalce) return
        val current = VersionUtil.getVersionName(this)
        val server = bean.version
        if (VersionUtil.compareVersion(server, current) <= 0) return
        // The dialog cannot be dismissed by tapping outside. The cancel button has no listener and
        // simply closes it, so only confirm starts the download through AppUpdate.
        XPopup.Builder(this).dismissOnTouchOutside(false).asConfirm(
            "发现新版本", "新版本 ${bean.version} 已发布，是否立即更新？", "以后再说", "立即更新",
            {
                showToast("正在后台下载新版本")
                AppUpdate(this).updateApp(bean.downUrl) { }
            }, null, false
        ).show()
    }

    override fun customerMsgCountSuc(bean: CustomerMsgCountBean) {
        // Worked example: totalMsg 0 hides the badge, 42 shows "42" and 150 shows "99+"; the text
        // is set even while the badge is hidden.
        main_tv_msg_count.visibility = if (bean.totalMsg > 0) View.VISIBLE else View.GONE
        main_tv_msg_count.text = if (bean.totalMsg > 99) "99+" else bean.totalMsg.toString()
    }

    // 角标请求不覆盖整个主页的加载状态
    override fun showLoading() {}

    override fun showLoadSuccess() {}

    override fun showLoadFailed() {}

    override fun showErrorMsg(msg: String) {
        showToast(msg)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainMessageEvent(event: MainMessageEvent) {
        // event.tab goes through selectTab's range check, so an invalid tab is ignored.
        selectTab(event.tab)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSendPointMsgEvent(event: SendPointMsgEvent) {
        // Both point events open the messages tab and then its sub-tab through selectMsgTab.
        selectMsgTab(MsgFragment.TAB_INDUSTRY)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSendPointChatEvent(event: SendPointChatEvent) {
        selectMsgTab(MsgFragment.TAB_CHAT)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSendPointVideoEvent(event: SendPointVideoEvent) {
        selectTab(TAB_VIDEO)
    }
}
