/*
 * Sets up the Hyphenate chat SDK through EaseUI and attaches app-wide listeners for incoming
 * calls, messages, recalls and connection loss. init builds EMOptions and starts EaseUI. Only when
 * that succeeds does it store the context and EaseUI handle and register the call receiver,
 * message listener and connection listener. It then fetches the friend list whether or not init
 * succeeded, and caches each friend's ids, nickname and avatar through ChatUtil.
 * setGlobalListeners reads appContext with !!, so it must run after appContext is assigned.
 */
package com.fennoria.zhanshang.util

import android.content.Context
import android.content.IntentFilter
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.hyphenate.EMConnectionListener
import com.hyphenate.EMError
import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCmdMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMOptions
import com.hyphenate.chat.EMTextMessageBody
import com.hyphenate.easeui.EaseUI
import com.hyphenate.easeui.model.EaseAtMessageHelper
import com.hyphenate.easeui.model.EaseNotifier
import com.hyphenate.util.EMLog
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.api.Api
import com.fennoria.zhanshang.event.MessageReceivedEvent
import com.fennoria.zhanshang.ui.home.bean.FriendBean
import com.fennoria.zhanshang.util.receiver.CallReceiver
import com.yang.base.bean.PortLoginOutEvent
import com.yang.base.rx.RxObserver
import com.yang.base.rx.RxSchedulers
import com.yang.base.utils.eventbus.EventBusUtil
import com.yang.base.utils.system.SPUtil

import io.reactivex.disposables.Disposable

import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class DemoHelper {
    private val TAG = "DemoHelper"

    private var executor: ExecutorService? = Executors.newCachedThreadPool()

    private var appContext: Context? = null
    private var easeUI: EaseUI? = null
    private var callReceiver: CallReceiver? = null
    private var broadcastManager: LocalBroadcastManager? = null
    private lateinit var messageListener: EMMessageListener

    companion object {
        private var instance: DemoHelper? = null
    }

    @Synchronized
    fun getInstance(): DemoHelper {
        // Creates the companion-held instance on the first call and returns that same object on
        // every later call.
        instance?.also {
            return instance as DemoHelper
        }
        instance = DemoHelper()
        return instance as DemoHelper
    }

    fun init(context: Context) {
        val options = initChatOptions(context)

        // appContext, easeUI and broadcastManager are assigned only on this branch. If EaseUI init
        // returns false they stay null, and getNotifier or the listeners must not be used.
        if (EaseUI.getInstance().init(context, options)) {
            appContext = context

            EMClient.getInstance().setDebugMode(true)
            easeUI = EaseUI.getInstance()
            setGlobalListeners()
            broadcastManager = LocalBroadcastManager.getInstance(appContext!!)
        }
        // Runs even when EaseUI init failed, because it depends only on the Api service and
        // ChatUtil.
        saveFriend()
    }

    private fun saveFriend() {
        var map: MutableMap<String, String> =HashMap()
        Api.getInstance().mService.friendList(map).compose(RxSchedulers.io_main()).subscribe(object : RxObserver<FriendBean>() {
            override fun onSuccess(baseBean: FriendBean?) {
                // The !! throws if the response body is null. A friend group with an empty friends
                // list is skipped by the isNotEmpty check.
                val size = baseBean!!.records.size
                for (i in 0 until size) {
                    if (baseBean.records[i].friends.isNotEmpty()) {
                        val size = baseBean.records[i].friends.size
                        for (j in 0 until size) {
                            // Positional destructuring takes components 1, 2, 6 and 8 of the
                            // friend entry. If the entry's constructor properties are reordered,
                            // different values land in these names.
                            val (headImg, hyId, _, _, _, userId, _, nickName1) = baseBean.records[i].friends[j]
                            //保存环信账号
                            ChatUtil.getInstance().saveUserId(hyId,userId)
                            //保存昵称
                            ChatUtil.getInstance().saveNickName(hyId,nickName1)
                            //保存头像
                            ChatUtil.getInstance().saveHeadImg(hyId,headImg)

                        }
                    }
                }
            }

            override fun onDisposable(d: Disposable) {}

            // Failures are ignored, so the ChatUtil cache keeps whatever it held before.
            override fun onError(msg: String) {}

        })
    }

    /**
     * 获取ChatOptions
     *
     * @param context the app context
     * @return an instance of easemob EMOptions
     */
    private fun initChatOptions(context: Context): EMOptions {
        Log.d(TAG, "init HuanXin Options")
        // create options of SDK
        val options = EMOptions()
        // 默认添加好友时，是不需要验证的，改成需要验证
        options.setAcceptInvitationAlways(false)
        // 设置是否需要已读回执
        options.setRequireAck(true)
        // 设置是否需要已送达回执
        options.setRequireDeliveryAck(false)
        return options
    }


    protected fun setGlobalListeners() {
        val callManager = EMClient.getInstance().callManager()
        val intentFilter = IntentFilter(callManager.incomingCallBroadcastAction)

        if (callReceiver == null) {
            callReceiver = CallReceiver()
        }

        // callReceiver is created once and reused, but this registration and the connection
        // listener below are added every time setGlobalListeners runs.
        appContext!!.registerReceiver(callReceiver, intentFilter)

        registerMessageListener()
        EMClient.getInstance().addConnectionListener(MyConnectionListener())
    }

    protected fun registerMessageListener() {
        messageListener = object : EMMessageListener {
            override fun onMessageReceived(messages: List<EMMessage>) {
                for (message in messages) {
                    EMLog.d(TAG, "onMessageReceived id : " + message.msgId)
                    EMLog.d(TAG, "onMessageReceived: "+message.type)
                    // A system notification is shown only when EaseUI reports no foreground
                    // activity. In-app screens are expected to show the message themselves.
                    if (!easeUI!!.hasForegroundActivies()) {
                        getNotifier().notify(message)
                    }
                    //增加是否静音判断
                    var openVoice  = SPUtil.get("open_notice_voice",false) as Boolean
                    if(openVoice){
                        EaseUI.getInstance().notifier.vibrateAndPlayTone(message)
                    }
                    EMClient.getInstance().chatManager().getConversation(message.conversationId())
                }

                // One event per batch is posted, carrying only the first message's userName. An
                // empty list would throw here.
                EventBusUtil.post(MessageReceivedEvent(messages[0].userName))
            }

            override fun onCmdMessageReceived(messages: List<EMMessage>) {
                for (message in messages) {
                    EMLog.d(TAG, "receive command message")
                    //get message body
                    val cmdMsgBody = message.body as EMCmdMessageBody
                    val action = cmdMsgBody.action()//获取自定义action
                    EMLog.d(TAG, String.format("Command：action:%s,message:%s", action, message.toString()))
                }
            }

            override fun onMessageRead(messages: List<EMMessage>) {}

            override fun onMessageDelivered(message: List<EMMessage>) {}

            override fun onMessageRecalled(messages: List<EMMessage>) {
                for (msg in messages) {
                    // A recalled group message that mentioned the user clears that group's mention
                    // flag.
                    if (msg.chatType == EMMessage.ChatType.GroupChat && EaseAtMessageHelper.get().isAtMeMsg(msg)) {
                        EaseAtMessageHelper.get().removeAtMeGroup(msg.to)
                    }
                    // Builds a local received text message in place of the recalled one. It copies
                    // sender, recipient, time and chat type, and is marked read, successful and
                    // tagged "message_recall". For example, a recall from "user1" stores
                    // msg_recall_by_user formatted with "user1".
                    val txtMsg = EMMessage.createReceiveMessage(EMMessage.Type.TXT)
                    val contentString = String.format(appContext!!.getString(R.string.msg_recall_by_user), msg.from)
                    val txtBody = EMTextMessageBody(contentString)
                    txtMsg.addBody(txtBody)
                    txtMsg.from = msg.from
                    txtMsg.to = msg.to
                    txtMsg.setUnread(false)
                    // Server time and local time both take the original's time, so the notice
                    // sorts where the recalled message was.
                    txtMsg.msgTime = msg.msgTime
                    txtMsg.setLocalTime(msg.msgTime)
                    txtMsg.chatType = msg.chatType
                    txtMsg.setAttribute("message_recall", true)
                    txtMsg.setStatus(EMMessage.Status.SUCCESS)
                    // saveMessage stores the notice in the local database only. Nothing is sent.
                    EMClient.getInstance().chatManager().saveMessage(txtMsg)
                }
            }

            // Changes are only logged.
            override fun onMessageChanged(message: EMMessage, change: Any) {
                EMLog.d(TAG, "change:")
                EMLog.d(TAG, "change:$change")
            }
        }

        EMClient.getInstance().chatManager().addMessageListener(messageListener)
    }

    fun getNotifier(): EaseNotifier {
        return easeUI!!.notifier
    }

    /**
     * Reflects whether the SDK holds a previous login, not whether it is connected now.
     */
    val isLoggedIn: Boolean
        get() = EMClient.getInstance().isLoggedInBefore

    private class MyConnectionListener : EMConnectionListener {
        override fun onConnected() {
        }

        /**
         * USER_REMOVED is ignored. A login from another device posts PortLoginOutEvent. Any other
         * error raises the retry counter until it passes 3; for example, 0 becomes 1 and so on up
         * to 4, and then it stays at 4.
         */
        override fun onDisconnected(error: Int) {
            if (error == EMError.USER_REMOVED) {
            } else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                EventBusUtil.post(PortLoginOutEvent())
            } else {
                val times = ChatUtil.getTryEMLoginTimes()
                if (times > 3){

                }else{
                    ChatUtil.setTryEMLoginTimes(times + 1)
                }
            }
        }
    }
}
