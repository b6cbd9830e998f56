/*
 * Popup attached to a view that lists three entries, each with a title and an icon. Tapping an
 * entry opens that entry's screen and records an analytics event, but only when the user is logged
 * in; the popup is dismissed either way. The class is annotated for the event bus and unregisters
 * itself in onDestroy.
 */
package com.fennoria.zhanshang.ui.popup

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager

import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.event.DismissEvent
import com.fennoria.zhanshang.ui.mine.my.DynamicReleaseActivity
import com.fennoria.zhanshang.util.gotoDynamicMsgActivity
import com.fennoria.zhanshang.util.UserBiz
import com.lxj.xpopup.core.AttachPopupView
import com.umeng.analytics.MobclickAgent
import com.yang.base.adapter.rvadapter.CommonAdapter
import com.yang.base.adapter.rvadapter.delegate.ViewHolder
import com.yang.base.annotation.BindEventBus
import com.yang.base.utils.eventbus.EventBusUtil
import kotlinx.android.synthetic.main.popup_select_dynamic.view.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("NonConstantResourceId")
@BindEventBus
class SelectDynamicPopup(context : Context): AttachPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        // The order of this list fixes the positions used by getImg and by the click handler, so
        // reordering it means changing both of them.
        val list = arrayListOf<String>()
        list.add("我的收藏")
        list.add("我的发布")
        list.add("发布一条")
        popupSelectDynamicInfoRv.layoutManager = LinearLayoutManager(context)
        popupSelectDynamicInfoRv.adapter = object : CommonAdapter<String>(context, list, R.layout.popup_select_dynamic_rv_item){
            override fun convert(holder: ViewHolder, item: String, position: Int) {
                // The click callback receives the item position as i.
                holder.setText(R.id.popupSelectTxtRvItemTv, item)
                    .setImageResource(R.id.popupSelectImgRvItemTv, getImg(position))
                    .setOnClickListener(R.id.popupSelectRvItemTv, position) { v, i ->
                        if (UserBiz.hasLogin(mContext)) {
                            // Position 0 opens gotoDynamicMsgActivity with true and position 1
                            // opens it with false; any other position opens
                            // DynamicReleaseActivity. Each branch records its own event id.
                            when(i) {
                                0 -> {
                                    gotoDynamicMsgActivity(context, true)
                                    MobclickAgent.onEvent(context, "event008")
                                }
                                1 -> {
                                    gotoDynamicMsgActivity(context, false)
                                    MobclickAgent.onEvent(context, "event009")
                                }
                                else -> {
                                    MobclickAgent.onEvent(context, "event010")
                                    context.startActivity(Intent(context, DynamicReleaseActivity::class.java))
                                }
                            }
                        }
                        // Runs whether or not the user is logged in, so for a logged-out user a
                        // tap only closes the popup.
                        dismiss()
                    }
            }
        }
    }

    /**
     * Unregisters from the event bus before the base class runs its own teardown.
     */
    override fun onDestroy() {
        EventBusUtil.unregister(this@SelectDynamicPopup)
        super.onDestroy()
    }

    /**
     * Picks the icon for each row from its position; any position other than 0 or 1 gets the write
     * icon.
     */
    fun getImg(position: Int): Int {
        return when(position) {
            0 -> R.mipmap.shoucang_new
            1 -> R.mipmap.fabu_new
            else ->
                R.mipmap.write_new
        }
    }

    //弹窗消失事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDismissEvent(event: DismissEvent) {
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_select_dynamic
    }
}
