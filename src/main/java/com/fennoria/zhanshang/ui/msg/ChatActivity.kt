/*
 * Opens a one-to-one chat screen: the intent extras drive the title, the profile shortcuts and a
 * work-status request to ChatPresenter. The chat itself is a MessageDetailFragment. It is built
 * only in getCustomerWorkStatusSuc, which copies the extras and the returned status into its
 * arguments. So the content area stays empty until that callback runs. Most other ChatView
 * callbacks are empty here.
 */
package com.fennoria.zhanshang.ui.msg

import android.os.Bundle
import android.os.Handler
import android.widget.ImageView
import com.alibaba.fastjson.JSON
import com.google.gson.JsonElement
import com.hyphenate.easeui.utils.EaseUserUtils
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.event.MessageReceivedEvent
import com.fennoria.zhanshang.ui.home.bean.FriendBean
import com.fennoria.zhanshang.ui.msg.bean.FriendList
import com.fennoria.zhanshang.ui.msg.bean.GroupList
import com.fennoria.zhanshang.ui.msg.bean.WorkingStatus
import com.fennoria.zhanshang.ui.msg.mvp.ChatPresenter
import com.fennoria.zhanshang.ui.msg.mvp.ChatView
import com.fennoria.zhanshang.ui.workstatus.bean.CustomerWorkStatusEntry
import com.fennoria.zhanshang.util.CommonUtil
import com.fennoria.zhanshang.util.gotoCompanyInfoActivity
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseActivity
import com.yang.base.utils.eventbus.EventBusUtil

@BindLayoutRes(R.layout.act_chat)
class ChatActivity : BaseActivity<ChatPresenter>() ,ChatView{
    /**
     * Keys for the intent extras. Most are reused unchanged as keys in the fragment's arguments,
     * so the caller and MessageDetailFragment must agree on these names.
     */
    companion object {
        const val HX_USER_ID = "HX_USER_ID"
        const val USER_ID = "USER_ID"
        const val USER_NAME = "USER_NAME"
        const val USER_AVATAR = "USER_AVATAR" //头像
        const val EXT_ID = "EXT_ID" //会话扩展属性extId
        const val IS_AUTO = "IS_AUTO" //是否自动回复
        const val AUTO_REPALY = "AUTO_REPALY" //自动回复内容
        const val WORK_STATUS ="WORK_STATUS" //客户状态
        const val IS_FRIEND ="IS_FRIEND"
    }

    override fun initPresenter(): ChatPresenter {
        return ChatPresenter(this)
    }

    override fun initView() {
        softKeyboardAdaptive()
        // The extras are force-unwrapped here and in every later read, so starting this screen
        // without any extras throws.
        setTitleBar(intent?.extras!!.getString(USER_NAME))
        title_bar.setOnClickListener{
            val userInfo =
                EaseUserUtils.getUserInfo(intent?.extras!!.getString(HX_USER_ID))
            // Navigation happens only when the looked-up userId is non-blank and parses to a
            // positive number. For example, "0" is ignored, while a non-numeric value makes
            // parseInt throw.
            if (CommonUtil.isNotStrBlank(userInfo.userId) && Integer.parseInt(
                    userInfo.userId
                ) > 0
            ) {
                gotoCompanyInfoActivity(
                    this,
                    0,
                    Integer.parseInt(userInfo.userId)
                )
            }
        }
        // A USER_ID extra wins. Otherwise the id is looked up by HX_USER_ID and opened only when
        // non-blank, with no sign check.
        findViewById<ImageView>(R.id.ivInfo).setOnClickListener {
            val userId = intent.getStringExtra(USER_ID)
            //如果有id，则跳转id
            if (CommonUtil.isNotStrBlank(userId)) {
                gotoCompanyInfoActivity(
                    this,
                    0,
                    Integer.parseInt(userId!!)
                )
            } else {
                val userInfo =
                    EaseUserUtils.getUserInfo(intent?.extras!!.getString(HX_USER_ID))
                if (CommonUtil.isNotStrBlank(userInfo.userId)) {
                    gotoCompanyInfoActivity(
                        this,
                        0,
                        Integer.parseInt(userInfo.userId)
                    )
                }
            }
        }
        // Starts the status request. The chat fragment is created only when it succeeds, in
        // getCustomerWorkStatusSuc.
        presenter.getCustomerWorkStatus(intent?.extras!!.getString(USER_ID))
    }

    override fun requestData() {
        // After a one-second delay, posts a MessageReceivedEvent with an empty string on the
        // Handler's looper thread.
        Handler().postDelayed({
            EventBusUtil.post(MessageReceivedEvent(""))
        }, 1000)
    }

    override fun getCustomerWorkStatusSuc(bean: CustomerWorkStatusEntry?) {
        val bundle = Bundle()
        // These two keys are literals, not companion constants. Here "userId" carries the
        // HX_USER_ID value, while USER_ID below carries the separate USER_ID extra.
        bundle.putInt("chatType", 0)
        bundle.putString("userId", intent?.extras!!.getString(HX_USER_ID))//环信ID

        bundle.putString(USER_ID, intent?.extras!!.getString(USER_ID))
        bundle.putString(USER_NAME, intent?.extras!!.getString(USER_NAME))
        bundle.putString(USER_AVATAR, intent?.extras!!.getString(USER_AVATAR)) //头像
        bundle.putString(EXT_ID, intent?.extras!!.getString(EXT_ID))
        bundle.putString(IS_AUTO, intent?.extras!!.getString(IS_AUTO))//是否自动回复
        // Only a status with a non-blank name fills AUTO_REPALY and a populated WorkingStatus.
        // Otherwise WORK_STATUS holds the JSON of a default WorkingStatus and AUTO_REPALY is never
        // set.
        if (null != bean && !bean.name.isNullOrBlank()) {

            bundle.putString(AUTO_REPALY,CommonUtil.toString(bean.context))//自动回复内容
            bundle.putString(WORK_STATUS,
                JSON.toJSONString(
                    WorkingStatus(CommonUtil.toString(bean.name),
                        CommonUtil.toString(bean.icon),CommonUtil.toString(bean.textColor)))
            )
        } else {
            bundle.putString(WORK_STATUS,
                JSON.toJSONString(WorkingStatus())
            )
        }

        val fragment = MessageDetailFragment()
        fragment.arguments = bundle
        // Uses add, not replace, so each success callback stacks another fragment into actChatFl.
        supportFragmentManager.beginTransaction().add(R.id.actChatFl, fragment).commit()
    }

    /**
     * This screen does nothing with the remaining ChatView callbacks, including errors.
     */
    override fun deleteFriendSuc(bean: JsonElement?) {
    }

    override fun friendList(baseBean: FriendBean?) {
    }

    override fun friendSearchList(baseBean: FriendList?) {
    }

    override fun getReqCount(count: Int) {
    }

    override fun groupListSuc(bean: GroupList?, integer: Int?) {
    }

    override fun moveGroupSuc(bean: JsonElement?) {
    }

    override fun msgApplySuc(bean: JsonElement?) {
    }

    override fun pointSuc(bean: JsonElement?) {
    }

    override fun showErrorMsg(msg: String?) {
    }
}
