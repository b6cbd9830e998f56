/*
 * Sets up a one-to-one chat screen on top of the EaseUI chat fragment, adds camera, gallery and
 * video-recording items to its extend menu, and stamps every outgoing message with sender and peer
 * profile attributes. onCreate reads the peer's data from the fragment arguments into fields and
 * caches avatar, nickname and user ID in ChatUtil under the chat username. MyUserProvider later
 * reads that cache back when rows need a name or avatar. Picker results flow through
 * MyImagePickCompleteListener into the base class's image or video send methods. Those send
 * methods end in the overridden sendMessage, which relies on the fields filled in onCreate.
 */
package com.fennoria.zhanshang.ui.msg;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseAvatarOptions;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.fennoria.zhanshang.event.MessageReceivedEvent;
import com.fennoria.zhanshang.ui.main.presenter.WeChatPresenter;
import com.fennoria.zhanshang.ui.msg.mvp.ChatPresenter;
import com.fennoria.zhanshang.util.ChatUtil;
import com.fennoria.zhanshang.util.CommonUtil;
import com.fennoria.zhanshang.util.GotoActivityUtilKt;
import com.yang.base.annotation.BindEventBus;
import com.yang.base.utils.log.LogUtil;
import com.yang.base.utils.request.JsonUtil;
import com.yang.base.utils.system.SPUtil;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.utils.PBitmapUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天详情 主要使用了环信SDK中easeUI中实现的聊天界面
 * 在这里主要的处理了扩展栏中的拍照和选择有图片功能
 */
@BindEventBus
public class MessageDetailFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper {
    /**
     * Peer's app user ID as a string; onCreate replaces a blank value with "0", and sendMessage
     * may overwrite it from the cached profile when it is below 1.
     */
    private String userId;
    private String userName;
    private String headImg;
    private String extId;
    private String workStatus;
    private String autoReply;
    private String isAuto;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, so the fragment has to be created with an arguments
        // bundle or this throws NullPointerException.
        userId = getArguments().getString("USER_ID");
        userName = getArguments().getString("USER_NAME");
        headImg = getArguments().getString("USER_AVATAR");
        extId = getArguments().getString("EXT_ID");
        workStatus = getArguments().getString("WORK_STATUS");
        // The key is read exactly as spelled, so the caller must put the extra under the same key.
        autoReply = getArguments().getString("AUTO_REPALY");
        // Blank IDs become "0" so that later numeric parsing gets a number; for example a missing
        // USER_ID yields userId "0".
        extId = CommonUtil.isNotStrBlank(extId) ? extId : "0";
        userId = CommonUtil.isNotStrBlank(userId) ? userId : "0";
        isAuto = getArguments().getString("IS_AUTO");

        // Cached under toChatUsername so that MyUserProvider and onAvatarClick can find the peer's
        // avatar, name and ID later.
        ChatUtil.getInstance().saveHeadImg(toChatUsername, headImg);
        ChatUtil.getInstance().saveNickName(toChatUsername, userName);
        ChatUtil.getInstance().saveUserId(toChatUsername, userId);
        String hxUserName = EMClient.getInstance().getCurrentUser();//得到当前登录用户的环信ID
        // The logged-in user's own avatar, read from preferences, is cached under their own chat
        // ID so their own rows also show it.
        ChatUtil.getInstance().saveHeadImg(hxUserName, String.valueOf(SPUtil.get("USER_AVATAR", "")));

        EaseAvatarOptions avatarOptions = new EaseAvatarOptions();
        avatarOptions.setAvatarShape(1);//形状(0:方形，1：圆形)
        // The options are set on the EaseUI singleton, so the round shape applies to every chat
        // screen that opens afterwards.
        EaseUI.getInstance().setAvatarOptions(avatarOptions);

        setChatFragmentHelper(this);
        LogUtil.e("dao", "onCreate聊天头像数据userName==>" + userName + "  headImg==>" + headImg + "workStatus=>" + workStatus);
        EaseUI easeUI = EaseUI.getInstance();
        // Each onCreate installs a fresh provider on the singleton, so its per-user map starts
        // empty for each screen.
        easeUI.setUserProfileProvider(new MyUserProvider());
        easeUI.setToHead(headImg);//对方
    }

    @Override
    protected void initView() {
        super.initView();
        // 注册扩展栏菜单项
        for (int i = 0; i < itemStrings.length; i++) {
            // The switch values must match the IDs in itemIds; any other ID reaches default and
            // does nothing here.
            inputMenu.registerExtendMenuItem(itemStrings[i], itemdrawables[i], itemIds[i], (index, view) -> {
                // The helper is this fragment, whose onExtendMenuItemClick returns false, so the
                // switch below always runs.
                if (chatFragmentHelper != null && chatFragmentHelper.onExtendMenuItemClick(index, view)) {
                    return;
                }
                switch (index) {
                    case 1://点击了拍照按钮
                        ImagePicker.takePhoto(getActivity(), null, true, new MyImagePickCompleteListener());
                        break;
                    case 2://点击了图片按钮
                        // Picks a single image or video, never both at once; videos must last
                        // between 1.5 and 20 seconds.
                        ImagePicker.withMulti(new WeChatPresenter())//指定presenter
                                .setMaxCount(1)//最多选择数量
                                .setColumnCount(4)//每行数量
                                .mimeTypes(MimeType.ofAll())//设置要加载的文件类型，可指定单一类型
                                .setMaxVideoDuration(20000L)//视频最长时长 20 000 毫秒
                                .setPreview(true)//开启预览
                                .setSinglePickImageOrVideoType(true)//如果设置视频和图片不能同时选择则设为true,反之设为false
                                .setMinVideoDuration(1500L)//视频最短时长 1 500 毫秒
                                .pick(getActivity(), new MyImagePickCompleteListener());
                        break;
                    case 4://拍摄视频
                        // Recording is capped at 20000 ms, the same limit as the gallery picker.
                        ImagePicker.takeVideo(getActivity(), null, 20000L, true, new MyImagePickCompleteListener());
                        break;
                    default:
                        break;
                }
            });
        }
    }

    /**
     * 初始化消息列表
     * 把对方的信息保存到会话的扩展字段中
     */
    @Override
    protected void onMessageListInit() {
        super.onMessageListInit();
        //对方的信息
        UserInfo info = new UserInfo();
        info.id = userId;
        info.name = userName;
        info.headImg = headImg;
        info.extId = extId;
        info.workStatus = workStatus;
        // The peer's ID, name, avatar, extId and work status are serialized to JSON and stored on
        // the conversation's extension field; with a blank EXT_ID argument the stored extId is
        // "0".
        String json = JSON.toJSONString(info);
        LogUtil.e("dao", "onMessageListInit聊天头像数据" + json);
        EMClient.getInstance().chatManager().getConversation(toChatUsername).setExtField(json);//toChatUsername 通常是对方环信ID
    }

    /**
     * 收到消息时回调
     */
    @Override
    public void onMessageReceived(List<EMMessage> list) {
        // The unread count and conversation are fetched for each message but the results are not
        // kept; the list update itself comes from the super call.
        for (EMMessage msg : list) {
            //当前登录用户未读消息数
            EMClient.getInstance().chatManager().getUnreadMessageCount();
            EMClient.getInstance().chatManager().getConversation(toChatUsername);
        }
        super.onMessageReceived(list);
    }

    // Custom message business attribute。添加/解析 自定义消息体
    @Override
    public void onSetMessageAttributes(EMMessage message) {

    }

    /**
     * 自定义消息行提供者。目前没有使用
     */
    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        // Returning null keeps the base class's built-in row types.
        return null;
    }

    @Override
    public void onEnterToChatDetails() {

    }

    /**
     * 头像点击回调。
     * 点击头像的时候,跳转到公司详情页,跳转的时候要传递用户id
     *
     * @param username 被点击头像对应的环信id
     */
    @Override
    public void onAvatarClick(String username) {
        // username 是环信id
        if (username.equals(SPUtil.get("hxUserName", ""))) { //自己的头像
            // For the user's own avatar, the stored USER_ID is parsed with Integer.parseInt, which
            // throws NumberFormatException if that value is not numeric.
            GotoActivityUtilKt.gotoCompanyInfoActivity(getContext(), 0, Integer.parseInt(CommonUtil.toString(SPUtil.get("USER_ID", 0))));
        } else {    //好友的头像
            // A non-blank profile ID is followed only when it is positive, so an ID of "0" opens
            // nothing; a blank ID falls back to the userId field instead.
            EaseUser userInfo = EaseUserUtils.getUserInfo(username);
            if (CommonUtil.isNotStrBlank(userInfo.getUserId())) {
                if (Integer.parseInt(userInfo.getUserId()) > 0) {
                    GotoActivityUtilKt.gotoCompanyInfoActivity(getContext(), 0, Integer.parseInt(userInfo.getUserId()));
                }
            } else {
                GotoActivityUtilKt.gotoCompanyInfoActivity(getContext(), 0, Integer.parseInt(userId));
            }
        }
    }

    /**
     * 头像长按回调。
     */
    @Override
    public void onAvatarLongClick(String username) {
    }

    // 消息气泡框点击事件。
    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        return false;
    }

    // 消息气泡框长按事件。
    @Override
    public void onMessageBubbleLongClick(EMMessage message) {

    }

    /**
     * 扩展输入栏item点击事件。
     * 返回false：继续执行initView中注册的点击处理。
     */
    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        return false;
    }

    /**
     * Only the first picked item is handled, matching the picker's maximum of one.
     */
    class MyImagePickCompleteListener implements OnImagePickCompleteListener {

        @Override
        public void onImagePickComplete(ArrayList<ImageItem> items) {
            // A null or empty result, for example a cancelled pick, sends nothing.
            if (items == null || items.size() == 0) {
                return;
            }
            if (items.get(0).isVideo()) {
                // For a video, a thumbnail frame is written as a JPEG and its path is passed as
                // the thumb; the duration is cast to int before sending.
                String path = saveImageToGallery(getActivity(), PBitmapUtils.getVideoThumb(items.get(0).getPath()));
                sendVideoMessage(items.get(0).getPath(), path, (int) PBitmapUtils.getLocalVideoDuration(items.get(0).getPath()));
            } else if (items.get(0).getUri() != null) {
                sendPicByUri(items.get(0).getUri());
            }
        }
    }

    //扩展信息内容
    public static class UserInfo {
        public String id;
        public String name;
        public String headImg;
        public String extId;
        public String workStatus;
    }

    /**
     * 为聊天界面提供用户昵称和头像
     */
    class MyUserProvider implements EaseUI.EaseUserProfileProvider {
        /**
         * Holds one EaseUser per chat username, created on the first lookup and reused for the
         * life of this provider.
         */
        private Map<String, EaseUser> userList = new HashMap<>();

        @Override
        public EaseUser getUser(String username) {
            if (userList.containsKey(username)) {
                EaseUser easeUser = userList.get(username);
                //头像或昵称为空时从缓存补全
                if (easeUser.getAvatar() == null || easeUser.getAvatar().equals("")) {
                    String headImg = ChatUtil.getInstance().getHeadImg(username);
                    if (headImg != null && !headImg.equals("")) {
                        easeUser.setAvatar(headImg);
                    }
                }
                if (easeUser.getNickname() == null || easeUser.getNickname().equals("")) {
                    easeUser.setNickname(ChatUtil.getInstance().getNickName(username));
                }
                return easeUser;
            } else {
                // New entries take nickname, avatar and user ID from ChatUtil; the user ID is what
                // onAvatarClick later relies on.
                EaseUser easeUser = new EaseUser(username);
                easeUser.setNickname(ChatUtil.getInstance().getNickName(username));
                easeUser.setAvatar(ChatUtil.getInstance().getHeadImg(username));
                easeUser.setUserId(ChatUtil.getInstance().getUserId(username));
                userList.put(username, easeUser);
                return easeUser;
            }
        }
    }



    @Override
    protected void sendMessage(EMMessage message) {  //人与人发消息,message为即将要发送的消息
        // Assumes the hosting activity is ChatActivity; any other host throws ClassCastException.
        ChatActivity chatActivity = (ChatActivity) getActivity();

        ChatPresenter presenter = chatActivity.getPresenter();
        presenter.complete(6);

        /*
        存储好友信息
         */
        String stredpSyncData = CommonUtil.toString(SPUtil.get("friendList", ""));
        if (CommonUtil.isNotStrBlank(stredpSyncData)) {
            Map<String, String> friendMap = JsonUtil.fromJson(stredpSyncData, Map.class);
            // For example, userId "0" gives 0L, which is below 1, so the recipient's cached
            // profile supplies the ID used by later avatar clicks and by the toUserId attribute.
            if (CommonUtil.toLongValue(userId) < 1L) {    // 没有对应的userId；根据对方的环信ID获取用户信息
                String hxUserNameTo = message.getTo();
                EaseUser easeUser = EaseUserUtils.getUserInfo(hxUserNameTo);
                if (easeUser != null) {
                    //设置userId,用于点击聊天历史头像时有用
                    userId = easeUser.getUserId();
                }
            }

        }


        if (message == null) {
            return;
        }
        // Message metadata and both parties' profile data are copied into attributes so that they
        // travel with the message.
        message.setAttribute("id", message.getMsgId());
        message.setAttribute("from", message.getFrom());
        message.setAttribute("to", message.getTo());
        message.setAttribute("chatType", chatType);
        int bodyType = 0;
        // Maps the SDK type to a numeric code; for example IMAGE becomes 2 and FILE becomes 6, and
        // any type not listed keeps 0.
        switch (message.getType()) {    //发送消息类型: 0 刷新  1-文本 2-图片 3-视频 4-位置 5-语音 6-卡片 7-邀请入会
            case TXT://文本消息类型
                bodyType = 1;
                break;
            case IMAGE://图片消息
                bodyType = 2;
                break;
            case VIDEO://视频消息
                bodyType = 3;
                break;
            case LOCATION://位置消息
                bodyType = 4;
                break;
            case VOICE://语音消息
                bodyType = 5;
                break;
            case CMD:
                bodyType = 7;
                break;
            case FILE://文件消息
                bodyType = 6;
                break;
        }
        // Every message sent through this method is marked as not automatic.
        message.setAttribute("isAuto", "0");
        message.setAttribute("bodyType", bodyType);
        message.setAttribute("timestamp", message.getMsgTime());
        EMMessageBody body = message.getBody();
        // Only text messages carry their content in this attribute; all other types get an empty
        // string.
        message.setAttribute("body",//body属性
                body instanceof EMTextMessageBody ? ((EMTextMessageBody) body).getMessage() : "");
        message.setAttribute("fromUserId", CommonUtil.toString(SPUtil.get("USER_ID", 0)));//当前登录用户的id
        message.setAttribute("fromNickName", CommonUtil.toString(SPUtil.get("USER_NAME", "")));//当前登录用户的昵称
        message.setAttribute("fromHeadImg", CommonUtil.toString(SPUtil.get("USER_AVATAR", "")));//当前登录用户的头像
        message.setAttribute("toUserId", userId);       //对方的用户id
        message.setAttribute("toNickName", userName);//好友昵称
        message.setAttribute("toHeadImg", headImg);         //对方的头像
        message.setAttribute("toExtId", extId);
        message.setAttribute("workStatus", workStatus);

        Log.e("dao", "message==>" + message.toString());

        // This fragment's onSetMessageAttributes is empty, so nothing further is added here.
        if (chatFragmentHelper != null) {
            // set extension
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        // chatType 1 means group and 2 means chat room; any other value keeps the message's
        // existing chat type.
        if (chatType == 1) {
            // group chat
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == 2) {
            // chat room
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        //设置消息发送callback
        message.setMessageStatusCallback(messageStatusCallback);


        // send message
        EMClient.getInstance().chatManager().sendMessage(message);
        // Before the list is initialized the message is still sent, but no refresh happens.
        if (isMessageListInited) {
            // show
            messageList.refreshSelectLast();
        }
    }

    /**
     * 消息接收事件。
     *
     * @param messageEvent 消息事件。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceivedEvent(MessageReceivedEvent messageEvent) {
        Log.e("onMessageReceived del", "refresh");
    }


    /**
     * Writes the bitmap as a JPEG at quality 100, named by the current milliseconds, into a fixed
     * folder under external storage, then adds it to the media store and requests a media scan.
     * The path is returned even when bmp is null and nothing was written.
     */
    public String saveImageToGallery(Context context, Bitmap bmp) {
        File appDir =
                new File(Environment.getExternalStorageDirectory(), "Boohee");
        if (!appDir.exists()) {
            // mkdir creates only this one level, and its result is not checked.
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        if (bmp == null) {
            return file.getAbsolutePath();
        }
        // Write failures are only printed, and the method still goes on to return the path.
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // insertImage adds a separate copy of the file to the media store; a
            // FileNotFoundException here is only printed.
            MediaStore.Images.Media.insertImage(
                    context.getContentResolver(),
                    file.getAbsolutePath(),
                    fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // The scan broadcast makes the written file itself visible to media apps.
        context.sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + file.getAbsolutePath())));

        return file.getAbsolutePath();
    }

}
