/*
 * Sets up the Hyphenate chat SDK through EaseUI and installs app-wide message and connection
 * listeners. init builds the EMOptions and calls EaseUI init; only when that returns true does it
 * keep the context, turn on debug mode, register the listeners and get a LocalBroadcastManager.
 * The message listener does several jobs: it stores local notices for recalled messages, notifies
 * or vibrates on new messages, sends a configured auto-reply, and posts a MessageReceivedEvent.
 * The listener callbacks dereference appContext and easeUI with !!, and these are set only by a
 * successful init, so init must succeed before messages arrive.
 */
package com.fennoria.zhanshang.util

import android.content.Context
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.hyphenate.EMConnectionListener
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
import com.fennoria.zhanshang.app.MyApp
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

class HuanXinImHelper {
    private val TAG = "DemoHelper"
    private var easeUI: EaseUI? = null
    private var instance: HuanXinImHelper?=null

    private lateinit var messageListener: EMMessageListener
    private var appContext: Context? = null
    private var executor: ExecutorService = Executors.newCachedThreadPool()
    private var broadcastManager: LocalBroadcastManager? = null
    private var callReceiver: CallReceiver? = null

    /**
     * Lazily creates a HuanXinImHelper and caches it in this object's own instance field,
     * synchronized on this object.
     */
    @Synchronized
    fun getInstance(): HuanXinImHelper? {
        if (instance == null) {
            instance =
                HuanXinImHelper()
        }
        return instance
    }

    fun init(context: Context) {

        val options = initChatOptions(context)
        // When EaseUI init returns false, no listeners are registered, and appContext and easeUI
        // stay null.
        if (EaseUI.getInstance().init(context, options)) {
            appContext = context
            EMClient.getInstance().setDebugMode(true)
            easeUI = EaseUI.getInstance()
            setGlobalListeners()
            broadcastManager = LocalBroadcastManager.getInstance(appContext!!)
        }
        if (!UserBiz.loginStatus()) {
        }
    }

    /**
     * Fetches the friend list with the stored token on an IO thread and handles the result on the
     * main thread. For each friend in every record, it caches the id-to-account mapping, the
     * nickname and the head image in ChatUtil. Errors are ignored.
     */
    private fun saveFriend() {
        val params: MutableMap<String, String> = HashMap()
        val token: String = MyApp.getIns().token
        params["token"] = token
        Api.getInstance().mService.friendList(params)
            .compose(RxSchedulers.io_main())
            .subscribe(object : RxObserver<FriendBean>() {
                override fun onDisposable(d: Disposable) {
                }

                override fun onSuccess(baseBean: FriendBean?) {
                    for (i in 0 until baseBean!!.records.size) {
                        if (!baseBean.records[i].friends.isEmpty()) {
                            for (j in 0 until baseBean.records[i].friends.size) {
                                // Destructuring goes by position in the friend class, so
                                // reordering its properties would change which values are stored
                                // here.
                                val (headImg, id, _, _, _, yunxinAccid, _, username) =
                                    baseBean.records[i].friends[j]
                                ChatUtil.getInstance().saveUserId(id, yunxinAccid)
                                ChatUtil.getInstance().saveNickName(id, username)
                                ChatUtil.getInstance().saveHeadImg(id, headImg)
                            }
                        }
                    }
                }

                override fun onError(msg: String) {
                }
            })
    }

    /**
     * Invitations are not accepted automatically, read acks are required, and delivery acks are
     * not.
     */
    private fun initChatOptions(context: Context): EMOptions {
        Log.d(TAG, "init HuanXin Options")

        // create options
        var options = EMOptions()
        // set if accept the invitation automatically
        options.acceptInvitationAlways = false
        // set if you need read ack
        options.requireAck = true
        // set if you need delivery ack
        options.requireDeliveryAck = false
        return options
    }

    /**
     * Global listener
     */
    protected fun setGlobalListeners() {

        registerMessageListener()
        // 设置连接监听
        EMClient.getInstance().addConnectionListener(MyConnectionListener())
    }


    /**
     * set global listener
     */
    protected fun registerMessageListener() {
        // The listener object is kept in the lateinit field, which is assigned here before it is
        // added to the chat manager.
        messageListener = object : EMMessageListener {
            override fun onMessageDelivered(messages: MutableList<EMMessage>) {}
            // For each recalled message, the group @-me mark is cleared if it applied. A local,
            // already-read text message is then saved, naming the sender through
            // msg_recall_by_user and flagged with message_recall=true.
            override fun onMessageRecalled(messages: MutableList<EMMessage>) {
                for (msg in messages) {
                    if (msg.chatType == EMMessage.ChatType.GroupChat && EaseAtMessageHelper.get()
                            .isAtMeMsg(msg)
                    ) {
                        EaseAtMessageHelper.get().removeAtMeGroup(msg.to)
                    }
                    val msgNotification = EMMessage.createReceiveMessage(
                        EMMessage.Type.TXT
                    )
                    val txtBody = EMTextMessageBody(
                        String.format(
                            appContext!!.getString(R.string.msg_recall_by_user),
                            msg.from
                        )
                    )
                    msgNotification.addBody(txtBody)
                    msgNotification.from = msg.from
                    msgNotification.to = msg.to
                    msgNotification.setUnread(false)
                    // Both times are copied from the recalled message, so the notice takes its
                    // place in time order.
                    msgNotification.msgTime = msg.msgTime
                    msgNotification.localTime = msg.msgTime
                    msgNotification.chatType = msg.chatType
                    msgNotification.setAttribute("message_recall", true)
                    msgNotification.status = EMMessage.Status.SUCCESS
                    EMClient.getInstance().chatManager().saveMessage(msgNotification)
                }
            }

            override fun onMessageReceived(messages: MutableList<EMMessage>) {
                for (message in messages) {
                    EMLog.d(TAG, "onMessageReceived id : " + message.msgId)
                    EMLog.d(TAG, "onMessageReceived: " + message.type)
                    // A system notification is raised only when none of the app's activities is in
                    // the foreground.
                    if (!easeUI!!.hasForegroundActivies()) {
                        getNotifier().notify(message)
                    }
                    // The vibrate-and-tone step is a separate stored preference, off by default,
                    // and runs whether or not the app is in the foreground.
                    val openNotice =
                        SPUtil.get("open_notice_voice", false) as Boolean
                    if (openNotice) {
                        EaseUI.getInstance().notifier.vibrateAndPlayTone(message)
                    }
                    val hasAutoReply = CommonUtil.toString(
                        message.getStringAttribute(
                            "hasAuto",
                            "0"
                        )
                    )
                    val isAutoReply =
                        CommonUtil.toString(message.getStringAttribute("isAuto", "0"))
                    val autoReplyContent =
                        CommonUtil.toString(SPUtil.get("auto_reply", ""))
                    // A reply is sent only when an auto-reply text is stored and the incoming
                    // message has neither isAuto nor hasAuto set to "1". The reply sets both flags
                    // to "1", so two clients that both have auto-reply enabled stop after one
                    // reply. For example, incoming isAuto "0" and hasAuto "0" with a stored text
                    // gives one reply, and the other side's auto-reply then sees isAuto "1" and
                    // stays silent.
                    if (!autoReplyContent.isBlank() && "1" != isAutoReply && "1" != hasAutoReply) {
                        val content =
                            String.format("%s [自动回复]", autoReplyContent)
                        // The reply is addressed to the incoming message's userName and carries
                        // the stored text plus a fixed suffix.
                        val messageTxt =
                            EMMessage.createTxtSendMessage(content, message.userName)
                        // The extension attributes mirror the incoming message with from and to
                        // swapped, and the original message id goes in "id". toExtId and
                        // workStatus have no from-side twin, so they are carried over.
                        messageTxt.setAttribute("id", message.msgId)
                        messageTxt.setAttribute("from", message.to)
                        messageTxt.setAttribute("to", message.from)
                        messageTxt.setAttribute("chatType", message.chatType.name)
                        messageTxt.setAttribute("bodyType", "1")
                        messageTxt.setAttribute("timestamp", message.msgTime)
                        messageTxt.setAttribute("body", autoReplyContent)
                        // The sender-side fields come from this user's stored USER_ID, USER_NAME
                        // and USER_AVATAR preferences.
                        messageTxt.setAttribute(
                            "fromUserId",
                            CommonUtil.toString(SPUtil.get("USER_ID", 0))
                        )
                        messageTxt.setAttribute(
                            "fromNickName",
                            CommonUtil.toString(SPUtil.get("USER_NAME", ""))
                        )
                        messageTxt.setAttribute(
                            "fromHeadImg",
                            CommonUtil.toString(SPUtil.get("USER_AVATAR", ""))
                        )
                        messageTxt.setAttribute("toUserId", message.getStringAttribute("fromUserId"))
                        messageTxt.setAttribute(
                            "toNickName",
                            message.getStringAttribute("fromNickName", "")
                        )
                        messageTxt.setAttribute("toHeadImg", message.getStringAttribute("fromHeadImg", ""))
                        messageTxt.setAttribute("toExtId", message.getStringAttribute("toExtId", ""))
                        messageTxt.setAttribute(
                            "workStatus",
                            message.getStringAttribute("workStatus", "")
                        )
                        messageTxt.setAttribute("isAuto", "1")
                        messageTxt.setAttribute("hasAuto", "1")
                        EMClient.getInstance().chatManager().sendMessage(messageTxt)
                    }
                    EMClient.getInstance().chatManager()
                        .getConversation(message.conversationId())
                }
                // One event is posted per batch, naming only the first message's userName.
                EventBusUtil.post(
                    MessageReceivedEvent(
                        messages[0].userName
                    )
                )
            }

            // Command messages are only logged with their action, and no action is taken on them.
            override fun onCmdMessageReceived(messages: MutableList<EMMessage>) {
                for (message in messages) {
                    EMLog.d(TAG, "receive command message")
                    val cmdMsgBody = message.body as EMCmdMessageBody
                    val action = cmdMsgBody.action()
                    EMLog.d(
                        TAG,
                        String.format(
                            "Command：action:%s,message:%s",
                            action,
                            message.toString()
                        )
                    )
                }
            }

            override fun onMessageChanged(message: EMMessage, change: Any) {
                EMLog.d(TAG, "change:")
                EMLog.d(TAG, "change:$change")
            }
            override fun onMessageRead(messages: MutableList<EMMessage>) {}
        }
        EMClient.getInstance().chatManager().addMessageListener(messageListener)
    }


    /**
     * Relies on easeUI, which is set only after a successful init.
     */
    fun getNotifier(): EaseNotifier {
        return easeUI!!.notifier
    }

    fun isLoggedIn(): Boolean {
        return EMClient.getInstance().isLoggedInBefore()
    }

    /**
     * Error 206 posts PortLoginOutEvent and 207 is ignored. Any other error bumps a retry counter
     * stored in ChatUtil. Once the counter is above 3 it stops changing: a stored 3 becomes 4, and
     * a stored 4 returns unchanged.
     */
    private class MyConnectionListener : EMConnectionListener {
        override fun onConnected() {}
        override fun onDisconnected(error: Int) {
            when (error) {
                206 -> {
                    EventBusUtil.post(PortLoginOutEvent()) //其他人多端登录
                }

                207 -> {}
                else -> {
                    var tryEMLoginTimes = ChatUtil.getTryEMLoginTimes()
                    if (tryEMLoginTimes > 3) {
                        return
                    }
                    tryEMLoginTimes++
                    ChatUtil.setTryEMLoginTimes(tryEMLoginTimes)
                }
            }
        }
    }

}
