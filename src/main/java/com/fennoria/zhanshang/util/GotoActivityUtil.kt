/*
 * Top-level helpers that each open one screen. Each builds an explicit Intent for its target,
 * stores the caller's arguments as extras under fixed string keys, and starts it from the given
 * Context. Most add the extras through a Bundle and putExtras; some call putExtra directly, which
 * ends in the same extras map. No state is shared, so the functions can be called in any order.
 * The target screen must read the exact same key strings and types, so renaming a key or changing
 * an Int to a String here has to be matched in the receiver.
 */
package com.fennoria.zhanshang.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.ui.JifenBuy2Activity
import com.fennoria.zhanshang.ui.JifenBuyAddressEditActivity
import com.fennoria.zhanshang.ui.home.BrandCompanyListActivity
import com.fennoria.zhanshang.ui.home.bean.BrandItem
import com.fennoria.zhanshang.ui.home.bean.Record
import com.fennoria.zhanshang.ui.login.HtmlActivity
import com.fennoria.zhanshang.ui.login.WebDetailsActivity
import com.fennoria.zhanshang.ui.main.MainActivity
import com.fennoria.zhanshang.ui.mine.JifenBuyActivity
import com.fennoria.zhanshang.ui.mine.JifenBuyAddressListActivity
import com.fennoria.zhanshang.ui.mine.JifenInfoActivity
import com.fennoria.zhanshang.ui.mine.bean.AddressPrizeItemBean
import com.fennoria.zhanshang.ui.mine.bean.MyProfile
import com.fennoria.zhanshang.ui.mine.my.BannerPreBuyctivity
import com.fennoria.zhanshang.ui.mine.my.BannerReqActivity
import com.fennoria.zhanshang.ui.mine.my.BeAExhibitorActivity
import com.fennoria.zhanshang.ui.mine.my.BuyBannerActivity
import com.fennoria.zhanshang.ui.mine.my.ComapanyStaffActivity
import com.fennoria.zhanshang.ui.mine.my.ComapanyVerifyActivity
import com.fennoria.zhanshang.ui.mine.my.DynamicMsgActivity
import com.fennoria.zhanshang.ui.mine.my.DynamicReleaseActivity
import com.fennoria.zhanshang.ui.mine.my.EditNickNameActivity
import com.fennoria.zhanshang.ui.mine.my.EditUserInfoActivity
import com.fennoria.zhanshang.ui.mine.my.EnterpriseUserHomeActivity
import com.fennoria.zhanshang.ui.mine.my.FansAndAttentionActivity
import com.fennoria.zhanshang.ui.mine.my.MyDynamicMsgActivity
import com.fennoria.zhanshang.ui.mine.my.OpeningExhibitorsActivity
import com.fennoria.zhanshang.ui.mine.my.ZBrandAddActivity
import com.fennoria.zhanshang.ui.mine.my.ZBrandSelectActivity
import com.fennoria.zhanshang.ui.msg.ChatActivity
import com.fennoria.zhanshang.ui.msg.MagazineDetailActivity
import com.fennoria.zhanshang.ui.msg.MagazineShopsDetailActivity
import com.fennoria.zhanshang.ui.msg.bean.WorkingStatus
import com.fennoria.zhanshang.ui.video.DragVideoPlayActivity
import com.fennoria.zhanshang.ui.home.SendNewsActivity
import com.fennoria.zhanshang.ui.video.ShootingActivity
import com.fennoria.zhanshang.ui.video.VideoActivity
import com.fennoria.zhanshang.ui.video.VideoCropActivity
import com.fennoria.zhanshang.ui.video.VideoPlayActivity
import com.fennoria.zhanshang.ui.workstatus.WorkStatusWebActivity
import com.yang.base.utils.request.JsonUtil

import java.util.ArrayList
import java.util.HashMap

/**
 * 已跳转
 *
 * @param context
 */
fun gotWebDetails(context: Context, title: String?, url: String?, isWelcome: Boolean) {
    // The boolean goes under the key "IS_WELCOM", spelled that way, so the receiver has to use
    // that exact string.
    val _bundle = Bundle()
    _bundle.putString("TITLE", title)
    _bundle.putString("URL", url)
    _bundle.putBoolean("IS_WELCOM", isWelcome)
    val intent = Intent(context, WebDetailsActivity::class.java)
    intent.putExtras(_bundle)
    // Android needs FLAG_ACTIVITY_NEW_TASK when startActivity is called from a non-Activity
    // Context such as the application context. Assigning flags replaces any earlier flags instead
    // of adding to them.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    context.startActivity(intent)
}

/**
 * 已跳转
 *
 * @param context
 */
fun gotoHtmlActivity(context: Context, title: String?, url: String?) {
    val _bundle = Bundle()
    _bundle.putString("TITLE", title)
    // The url argument is stored under "content", not "URL" as in gotWebDetails, so the receiver
    // reads the address from "content".
    _bundle.putString("content", url)
    val intent = Intent(context, HtmlActivity::class.java)
    intent.putExtras(_bundle)
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    context.startActivity(intent)
}

/**
 * 跳转主页
 */
fun gotoMainActivity(context: Context, id: Int) {
    val _bundle = Bundle()
    // With only NEW_TASK set, whether an existing MainActivity is reused or a new one is created
    // depends on the launch mode declared for it, not on this code.
    _bundle.putInt("gotoId", id)
    val intent = Intent(context, MainActivity::class.java)
    intent.putExtras(_bundle)
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    context.startActivity(intent)
}

/**
 * 跳转编辑发表页面
 *
 * @param context
 * @param url            媒体地址
 * @param isPhoto        是否是图片
 */
fun gotoSendNewsActivity(context: Context, url: ArrayList<String>?, isPhoto: Boolean) {
    // Unlike the launchers above, this one sets no new-task flag, so callers should pass an
    // Activity context.
    val intent = Intent(context, SendNewsActivity::class.java)
    val _bundle = Bundle()
    _bundle.putBoolean("IS_PHOTO", isPhoto)
    // A null list is stored as a null entry, so the receiver gets null back from
    // getStringArrayList("URL") and must handle it.
    _bundle.putStringArrayList("URL", url)
    intent.putExtras(_bundle)
    context.startActivity(intent)
}

/**
 * 跳转聊天页面
 *
 * @param context
 * @param hxUserId
 * @param userId
 * @param userAvatar
 * @param userName
 * @param extId
 * @param workStatus
 */
fun gotoChatActivity(
    context: Context,
    hxUserId: String,
    userId: String,
    userAvatar: String,
    userName: String,
    extId: String,
    workStatus: WorkingStatus
) {
    val intent = Intent(context, ChatActivity::class.java)
    val _bundle = Bundle()
    _bundle.putString("HX_USER_ID", hxUserId)
    _bundle.putString("USER_ID", userId)
    _bundle.putString("USER_AVATAR", userAvatar)
    _bundle.putString("USER_NAME", userName)
    _bundle.putString("EXT_ID", extId)
    // WorkingStatus is not put in as an object. It is turned into a String by JsonUtil.toJson, so
    // the chat screen must decode "WORK_STATUS" with a mapping that matches the fields of
    // WorkingStatus.
    _bundle.putString("WORK_STATUS", JsonUtil.toJson(workStatus))
    intent.putExtras(_bundle)
    context.startActivity(intent)
}

/**
 * 品牌公司列表
 */
fun gotoCompanyListActivity(
    context: Context,
    dataList: ArrayList<BrandItem>,
    position: Int,
    topGenerBean: ArrayList<Record>,
    typeMap: HashMap<Int, Record>,
    generId: Int
) { //传递品牌list
    //传参
    val _bundle = Bundle()
    // putSerializable writes the whole list, map and their elements when the intent is sent. Every
    // BrandItem and Record must be Serializable or sending fails. Very large collections can
    // exceed the Binder transaction limit and throw TransactionTooLargeException.
    _bundle.putSerializable("brandList", dataList)
    _bundle.putSerializable("topList", topGenerBean)
    _bundle.putSerializable("typeMap", typeMap)
    // position and generId travel as plain Ints next to the serialized collections. The receiver
    // reads them with getInt, which gives 0 if a key is missing.
    _bundle.putInt("position", position)
    _bundle.putInt("generId", generId)
    val _intent = Intent(context, BrandCompanyListActivity::class.java)
    _intent.putExtras(_bundle)
    context.startActivity(_intent)
}

/**
 * 已跳转
 * @param context
 * @param companyId
 * @param customerId
 */
fun gotoCompanyInfoActivity(context: Context, companyId: Int, customerId: Int, isStore: Boolean) {
    // The extras are set straight on the intent, without a Bundle, under "companyId" and
    // "customerId".
    val _intent = Intent(context, EnterpriseUserHomeActivity::class.java)
    //传参
    _intent.putExtra("companyId", companyId)
    _intent.putExtra("customerId", customerId)
    context.startActivity(_intent)
}

/**
 * 已跳转
 * @param context
 * @param companyId
 * @param customerId
 */
fun gotoCompanyInfoActivity(context: Context, companyId: Int, customerId: Int) {
    // Kotlin picks this overload for three-argument calls. It writes the same two Int extras under
    // the same keys.
    val _intent = Intent(context, EnterpriseUserHomeActivity::class.java)
    //传参
    _intent.putExtra("companyId", companyId)
    _intent.putExtra("customerId", customerId)
    context.startActivity(_intent)
}

/**
 * 已跳转
 * @param context
 * @param companyId
 * @param customerId
 * @param isWelcome         是否是导入页入厂
 */
fun gotoCompanyInfoActivityFromWelecome(
    context: Context,
    companyId: Int,
    customerId: Int,
    isWelcome: Boolean
) {
    val _intent = Intent(context, EnterpriseUserHomeActivity::class.java)
    //传参
    _intent.putExtra("companyId", companyId)
    _intent.putExtra("customerId", customerId)
    // Only this launcher adds "isWelcome". When the screen is opened through the other two company
    // launchers, the receiver sees its default value.
    _intent.putExtra("isWelcome", isWelcome)
    context.startActivity(_intent)
}

/**
 * 已跳转
 * @param context
 * @param genreId 视频类型
 * @param json    请求列表的参数
 */
fun gotoActivity(context: Context, genreId: Int, json: String, page: Int, position: Int) {
    // json is passed through as raw text and is not checked here, so malformed content only shows
    // up when the video screen uses it. page and position are separate Int extras.
    val _intent = Intent(context, VideoActivity::class.java)
    _intent.putExtra("genreId", genreId)
    _intent.putExtra("json", json)
    _intent.putExtra("page", page)
    _intent.putExtra("position", position)
    context.startActivity(_intent)
}

/**
 * 跳转拍摄
 *
 * @param context
 */
fun gotoShootingActivity(context: Context, isOnlyImage: Boolean, isDynamic: Boolean) {

    val _intent = Intent(context, ShootingActivity::class.java)
    val _bundle = Bundle()
    _bundle.putBoolean("IS_ONLY_IMAGE", isOnlyImage)
    _bundle.putBoolean("IS_DYNAMIC", isDynamic)
    _intent.putExtras(_bundle)
    // The cast throws ClassCastException if a non-Activity Context is passed. It is needed because
    // overridePendingTransition exists only on Activity, and that call must come right after
    // startActivity to apply to this transition.
    val activity = (context as Activity)
    activity.startActivity(_intent)
    activity.overridePendingTransition(R.anim.act_shooting_enter_anim, R.anim.act_shooting_out_anim)
}

/**
 * 跳转裁剪
 *
 * @param context
 * @param imgPath
 */
fun gotoVideoCropActivity(context: Context, imgPath: String) {
    val intent = Intent(context, VideoCropActivity::class.java)
    val _bundle = Bundle()
    // The path argument is stored under "VIDEO_PATH".
    _bundle.putString("VIDEO_PATH", imgPath)
    intent.putExtras(_bundle)
    context.startActivity(intent)
}

/**
 * 跳转粉丝 关注
 */
fun gotoFansAndAttentionActivity(context: Context, type: Int) {
    val _bunder = Bundle()
    // The Int goes under the key "type". Each value picks what the receiving screen shows.
    _bunder.putInt("type", type)
    val intent = Intent(context, FansAndAttentionActivity::class.java)
    intent.putExtras(_bunder)
    context.startActivity(intent)
}

/**
 * 跳转轮播图
 */
fun gotoBannerReqActivity(context: Context, isBuy: Boolean, orderId: Int, slideId: Int) {
    val bundle = Bundle()
    bundle.putBoolean("isBuy", isBuy)
    bundle.putInt("orderId", orderId)
    // slideId is stored under the key "id", not "slideId", so the receiver must read "id".
    bundle.putInt("id", slideId)
    val intent = Intent(context, BannerReqActivity::class.java)
    intent.putExtras(bundle)
    context.startActivity(intent)
}

/**
 * 跳转预购买
 */
fun gotoBannerPreBuyActivity(context: Context, orderId: Int, slideId: Int) {
    val bundle = Bundle()
    bundle.putInt("orderId", orderId)
    // As in gotoBannerReqActivity, the slide id goes under "id". The target class name
    // BannerPreBuyctivity is used as it stands.
    bundle.putInt("id", slideId)
    val intent = Intent(context, BannerPreBuyctivity::class.java)
    intent.putExtras(bundle)
    context.startActivity(intent)
}

/**
 * 跳转购买轮播图
 */
fun gotoBuyBannerActivity(
    context: Context,
    isBuy: Boolean,
    orderId: Int,
    amount: String,
    day: String
) {
    val bundle = Bundle()
    bundle.putBoolean("isBuy", isBuy)
    bundle.putInt("orderId", orderId)
    // amount and day are passed as Strings, not numbers, so any parsing or formatting is left to
    // BuyBannerActivity.
    bundle.putString("amount", amount)
    bundle.putString("day", day)
    val intent = Intent(context, BuyBannerActivity::class.java)
    intent.putExtras(bundle)
    context.startActivity(intent)
}

/**
 * 跳转编辑（昵称，职位）
 */
fun gotoEditActivity(context: Context, view: Int, barTitle: String, value: String, key: String) {
    val bundle = Bundle()
    // The Int argument view is stored under the key "textView". barTitle, value and key are
    // Strings.
    bundle.putInt("textView", view)
    bundle.putString("barTitle", barTitle)
    bundle.putString("value", value)
    bundle.putString("key", key)
    val intent = Intent(context, EditNickNameActivity::class.java)
    intent.putExtras(bundle)
    context.startActivity(intent)
}

/**
 * 跳转编辑
 */
fun gotoMyProfileActivity(context: Context, userInfo: String) {
    val bundle = Bundle()
    // userInfo is passed as one String under "userInfo". Its format is whatever the caller and
    // EditUserInfoActivity agree on.
    bundle.putString("userInfo", userInfo)
    val intent = Intent(context, EditUserInfoActivity::class.java)
    intent.putExtras(bundle)
    context.startActivity(intent)
}

/**
 * 跳转视频播放
 */
fun gotoVideoPlayActivity(context: Context, url: String, id: Int) {
    val bundle = Bundle()
    bundle.putString("url", url)
    val intent = Intent(context, VideoPlayActivity::class.java)
    intent.putExtras(bundle)
    // putExtras has already copied the Bundle into the intent, and putExtra adds "id" to the same
    // extras. If both set the same key, the later write wins.
    intent.putExtra("id", id)
    context.startActivity(intent)
}

/**
 * 跳转多个视频播放
 */
fun gotoDragVideoPlayActivity(
    context: Context,
    dataList: ArrayList<com.fennoria.zhanshang.ui.video.bean.Record>,
    id: Int,
    position: Int
) {
    val bundle = Bundle()
    // The list holds the video package's Record type, which is a different class from the home
    // Record. It is serialized whole, so the same Serializable and size limits apply as for the
    // brand list.
    bundle.putSerializable("dataList", dataList)
    val intent = Intent(context, DragVideoPlayActivity::class.java)
    intent.putExtras(bundle)
    intent.putExtra("id", id)
    intent.putExtra("position", position)
    context.startActivity(intent)
}

//跳转申请品牌
fun gotoBrandSelectActivity(context: Context, brandItemList: ArrayList<BrandItem>) {
    val bundle = Bundle()
    // The brand list goes under the generic key "data".
    bundle.putSerializable("data", brandItemList)
    val _intent = Intent(context, ZBrandSelectActivity::class.java)
    _intent.putExtras(bundle)
    context.startActivity(_intent)
}

//跳转新建品牌
fun gotoBrandAddActivity(context: Context) {
    // No extras are attached, so the new-brand screen starts with nothing from the caller.
    val _intent = Intent(context, ZBrandAddActivity::class.java)
    context.startActivity(_intent)
}

/**
 * 跳转动态发布界面
 */

fun gotoDynamicReleaseActivity(context: Context, url: String, isPhoto: Boolean) {
    val bundle = Bundle()
    // A single url String under lower-case keys "url" and "isPhoto". This differs from
    // gotoSendNewsActivity, which uses a list under "URL" and "IS_PHOTO".
    bundle.putString("url", url)
    bundle.putBoolean("isPhoto", isPhoto)
    val intent = Intent(context, DynamicReleaseActivity::class.java)
    intent.putExtras(bundle)
    context.startActivity(intent)
}

/**
 * 跳转动态消息界面
 */
fun gotoDynamicMsgActivity(context: Context, isCollect: Boolean) {
    val bundle = Bundle()
    // The same "isCollect" key is used by gotoMyDynamicMsgActivity. Only the target class differs.
    bundle.putBoolean("isCollect", isCollect)
    val intent = Intent(context, DynamicMsgActivity::class.java)
    intent.putExtras(bundle)
    context.startActivity(intent)
}

/**
 * 跳转我的动态消息
 */
fun gotoMyDynamicMsgActivity(context: Context, isCollect: Boolean) {
    val bundle = Bundle()
    // The extras match gotoDynamicMsgActivity; only the target screen differs.
    bundle.putBoolean("isCollect", isCollect)
    val intent = Intent(context, MyDynamicMsgActivity::class.java)
    intent.putExtras(bundle)
    context.startActivity(intent)
}

/**
 * 跳转工作状态
 *
 * @param context
 * @param url
 */
fun gotoWorkStatusWebActivity(context: Context, url: String) {
    val intent = Intent(context, WorkStatusWebActivity::class.java)
    // The address is stored under "workUrl", not "url" or "URL".
    intent.putExtra("workUrl", url)
    context.startActivity(intent)
}

/**
 * //跳转成为展商
 *
 * @param context
 * @param isExt   //是否展馆
 */
fun gotoBeAExhibitorActivity(context: Context, isExt: Boolean) {
    val _bundle = Bundle()
    // isExt is stored as a boolean under "isExt", the same key that gotoCompanyVerifyActivity
    // uses.
    _bundle.putBoolean("isExt", isExt)
    val _intent = Intent(context, BeAExhibitorActivity::class.java)
    _intent.putExtras(_bundle)
    context.startActivity(_intent)
}

//跳转公司员工列表
fun gotoCompanyStaffActivity(context: Context) {
    // The Bundle is empty, so putExtras adds no keys and the staff screen receives no arguments.
    val bundle = Bundle()
    val _intent = Intent(context, ComapanyStaffActivity::class.java)
    _intent.putExtras(bundle)
    context.startActivity(_intent)
}

//跳转我的积分详情
fun gotoPointInfoActivity(context: Context, myInfo: MyProfile) {
    val bundle = Bundle()
    // MyProfile is sent as a Serializable, so the receiver gets a deserialized object, not the
    // caller's instance.
    bundle.putSerializable("myInfo", myInfo)
    val _intent = Intent(context, JifenInfoActivity::class.java)
    _intent.putExtras(bundle)
    context.startActivity(_intent)
}

//跳转积分商店
fun gotoPointStoreActivity(context: Context) {
    val bundle = Bundle()
    val _intent = Intent(context, JifenBuyActivity::class.java)
    _intent.putExtras(bundle)
    context.startActivity(_intent)
}

//跳转新建积分商店兑换
fun gotoPointStore2Activity(
    context: Context,
    point: Int,
    sum: Int,
    img: String,
    totalPoint: Int,
    name: String,
    customerId: Int,
    chooseGoodbean: AddressPrizeItemBean
) {
    // Each value has its own key, so the order of the puts does not matter. chooseGoodbean must be
    // Serializable, like the other objects sent this way.
    val bundle = Bundle()
    bundle.putInt("point", point)
    bundle.putInt("sum", sum)
    bundle.putString("name", name)
    bundle.putInt("totalPoint", totalPoint)
    bundle.putInt("customerId", customerId)
    bundle.putSerializable("chooseGoodbean", chooseGoodbean)
    bundle.putString("img", img)
    val _intent = Intent(context, JifenBuy2Activity::class.java)
    _intent.putExtras(bundle)
    context.startActivity(_intent)
}

//跳转积分商店兑换地址列表
fun gotoJifenAddressActivity(context: Context, totalPoint: Int, customerId: Int) {
    // The address list and address edit launchers send the same two Int extras under the same
    // keys.
    val bundle = Bundle()
    bundle.putInt("totalPoint", totalPoint)
    bundle.putInt("customerId", customerId)
    val _intent = Intent(context, JifenBuyAddressListActivity::class.java)
    _intent.putExtras(bundle)
    context.startActivity(_intent)
}

//跳转积分商店兑换地址编辑
fun gotoJifenAddressEditActivity(context: Context, totalPoint: Int, customerId: Int) {
    // The extras are identical to gotoJifenAddressActivity, so the edit screen can be opened with
    // the same totalPoint and customerId.
    val bundle = Bundle()
    bundle.putInt("totalPoint", totalPoint)
    bundle.putInt("customerId", customerId)
    val _intent = Intent(context, JifenBuyAddressEditActivity::class.java)
    _intent.putExtras(bundle)
    context.startActivity(_intent)
}

//跳转编辑公司2
fun gotoCompanyVerifyActivity(context: Context, isExt: Boolean) {
    val bundle = Bundle()
    // The flag is stored under "isExt", the key that gotoBeAExhibitorActivity also uses.
    bundle.putBoolean("isExt", isExt)
    val _intent = Intent(context, ComapanyVerifyActivity::class.java)
    _intent.putExtras(bundle)
    context.startActivity(_intent)
}

//跳转续费开通商家
fun gotoOpeningExhibitorsActivity(
    context: Context,
    reNewType: Int,
    exhibitorId: String,
    slideshowId: String
) {
    val bundle = Bundle()
    // exhibitorId and slideshowId are Strings here, while most other launchers pass ids as Int.
    // The receiver must read them with getString.
    bundle.putInt("reNewType", reNewType)
    bundle.putString("exhibitorId", exhibitorId)
    bundle.putString("slideshowId", slideshowId)
    val _intent = Intent(context, OpeningExhibitorsActivity::class.java)
    _intent.putExtras(bundle)
    context.startActivity(_intent)
}

/**
 * 跳转图册详情
 *
 * @param context
 * @param record
 */
fun gotoMagazineDetailActivity(
    context: Context,
    record: com.fennoria.zhanshang.ui.msg.bean.Record,
    zaZhiId: Int,
    qikanId: Int
) {
    val bundle = Bundle()
    // record is the msg package's Record. It is written fully qualified because a different Record
    // from the home package is imported under that name.
    bundle.putSerializable("record", record)
    val _intent = Intent(context, MagazineDetailActivity::class.java)
    _intent.putExtras(bundle)
    _intent.putExtra("qikanId", qikanId)
    _intent.putExtra("zaZhiId", zaZhiId)
    context.startActivity(_intent)
}

/**
 * 跳转杂志展商
 *
 * @param context
 * @param periodicalkId
 */
fun gotoMagazineShopsDetailActivity(context: Context, periodicalkId: Int) {
    val intent = Intent(context, MagazineShopsDetailActivity::class.java)
    // The key is spelled "periodicalkId", matching the parameter, and the receiver must use that
    // exact spelling.
    intent.putExtra("periodicalkId", periodicalkId)
    context.startActivity(intent)
}
