/*
 * Bottom popup that collects the mailing details for a periodical request and lets the user pick
 * one entry of dataList. The four text fields are prefilled from SPUtil and, after submit passes
 * its checks, written back under the same keys before the listener receives them with selectIndex.
 * The tab row and the horizontal image list show the same dataList, so a tab index and a list
 * position mean the same entry. Selecting a tab scrolls the list and recolours the tab titles;
 * tapping an image selects its tab; scrolling the list moves the tab indicator.
 */
package com.fennoria.zhanshang.ui.popup

import android.content.Context
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.ui.msg.bean.Item
import com.fennoria.zhanshang.util.click
import com.fennoria.zhanshang.util.PopupUtil
import com.fennoria.zhanshang.util.Utils
import com.lxj.xpopup.core.BottomPopupView
import com.yang.base.adapter.rvadapter.CommonAdapter
import com.yang.base.adapter.rvadapter.delegate.ViewHolder
import com.yang.base.utils.system.SPUtil
import kotlinx.android.synthetic.main.layout_request_qikan_popup.view.*

/**
 *@Description 索取期刊弹框
 */
class RequestQiKanPopup(context: Context, val dataList : ArrayList<Item>) : BottomPopupView(context) {

    // Has to be set through setOnRequestQiKanListener before submit passes its checks, because
    // reading a lateinit property that was never set throws UninitializedPropertyAccessException.
    private lateinit var onRequestQiKanListener: OnRequestQiKanListener
    // Index into dataList passed to onRequest. While the tabs are built the last item with
    // isSelected wins, or 0 if none; afterwards it follows the selected tab.
    var selectIndex = 0

    // The fields are filled before the listeners are attached, and the tabs are built last;
    // initTabLayoutAndRv ends by selecting the starting tab, which needs the tab listener to be
    // registered already.
    override fun onCreate() {
        super.onCreate()
        initEditInfo()
        initListener()
        initTabLayoutAndRv()
    }

    private fun initEditInfo() {
        // These keys are the ones written on submit, so the last values sent come back on the next
        // open; the default is an empty string, so fields that were never saved show as empty.
        val company = SPUtil.get("magazine_request_company", "").toString()
        val name = SPUtil.get("magazine_request_name", "").toString()
        val phoneNum  = SPUtil.get("magazine_request_phonenum","").toString()
        val address = SPUtil.get("magazine_request_address","").toString()
        etCompany.setText(company)
        etName.setText(name)
        etPhoneNum.setText(phoneNum)
        etAddr.setText(address)
    }

    private fun initListener() {
        ivClose.click {
            dismiss()
        }

        // The checks run in this order, and the first one that fails shows a message popup and
        // returns, which leaves this popup open; company is the only field that may be blank.
        tvRequestQiKan.click {
            val name = etName.text.toString()
            if (name.isEmpty()) {
                PopupUtil.showRequestQiKanPopup(context,"申请失败","请输入名字后再提交~")
                return@click
            }
            val phoneNum = etPhoneNum.text.toString()
            if (phoneNum.isEmpty()) {
                PopupUtil.showRequestQiKanPopup(context,"申请失败","请输入手机号码后再提交~")
                return@click
            }
            // Not being empty is not enough: a number such as "123" gets past the check above and
            // is stopped here if Utils.isMobile rejects it.
            if (!Utils.isMobile(etPhoneNum.text.toString())) {
                PopupUtil.showRequestQiKanPopup(context,"申请失败","请输入正确的手机号码后再提交~")
                return@click
            }
            val address = etAddr.text.toString()
            if (address.isEmpty()) {
                PopupUtil.showRequestQiKanPopup(context,"申请失败","请输入邮寄地址后再提交~")
                return@click
            }
            if (onRequestQiKanListener != null) {
                dismiss()
                var company = etCompany.text.toString()
                if (company.isEmpty()) {
                    company = ""
                }
                //保存信息
                SPUtil.put("magazine_request_company",company)
                SPUtil.put("magazine_request_name",name)
                SPUtil.put("magazine_request_phonenum",phoneNum)
                SPUtil.put("magazine_request_address",address)
                // selectIndex is the position of the tab selected at this moment, or the starting
                // index if the user never changed it.
                onRequestQiKanListener.onRequest(company, name, phoneNum, address, selectIndex)
            }
        }
    }

    private fun initTabLayoutAndRv() {
        // Scrollable mode lets a long list of titles scroll instead of squeezing all the tabs into
        // the width of the screen.
        tabQiKan.tabMode = TabLayout.MODE_SCROLLABLE
        for ((index, entity) in dataList.withIndex()) {
            val tab = tabQiKan.newTab()
            val tv = TextView(context)
            tv.text = entity.name
            // Every tab gets a TextView as its custom view; the listeners below cast customView to
            // TextView to recolour it.
            tab.customView = tv
            tabQiKan.addTab(tab)
            if (entity.isSelected) {
                selectIndex = index
            }
        }

        // The adapter is built on the same dataList as the tabs, so adapter position i belongs
        // with tab i.
        val adapter = object : CommonAdapter<Item>(context, dataList, R.layout.layout_item_request_qikan_popup) {
            override fun convert(holder: ViewHolder, item: Item, position: Int) {
                holder.loadImage(context, item.pathImage, R.id.ivQiKanPopup)
            }
        }
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rvQiKanPopup.layoutManager = layoutManager
        rvQiKanPopup.adapter = adapter

        adapter.setOnItemClickListener { view, holder, position ->
            val offset = if (position == 0 || position == dataList.size - 1) {
                0
            } else {
                250
            }
            layoutManager.scrollToPositionWithOffset(position, offset)
            // Selecting the tab runs onTabSelected, which updates selectIndex and scrolls again
            // with the same offset; the !! relies on there being one tab per item.
            val tab: TabLayout.Tab = tabQiKan.getTabAt(position)!!
            tab.select()
        }

        rvQiKanPopup.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            val firstComplete: Int = layoutManager.findLastCompletelyVisibleItemPosition()
            // setScrollPosition only moves the indicator and does not select the tab, so scrolling
            // never changes selectIndex or fires the tab listener.
            tabQiKan.setScrollPosition(layoutManager.findLastCompletelyVisibleItemPosition(), 0f, true) //最后参数表示是否更新tab的View。为true，则tab的View在滚动过程中会更新
            // When no item is completely visible the result is RecyclerView.NO_POSITION, and the
            // title colours stay as they were.
            if (firstComplete != RecyclerView.NO_POSITION) {
                for (i in dataList.indices) {
                    val tab: TabLayout.Tab = tabQiKan.getTabAt(i)!!
                    val textView = tab.customView as TextView
                    if (firstComplete == i) {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.color_ff1800))
                    } else {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.color_545454))
                    }
                }
            }
        }

        // The selected title is shown in color_ff1800 and every other title in color_545454.
        tabQiKan.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                selectIndex = tab.position
                val offset = if (tab.position == 0 || tab.position == dataList.size - 1) {
                    0
                } else {
                    250
                }
                layoutManager.scrollToPositionWithOffset(tab.position, offset)
                for (i in dataList.indices) {
                    val tabAt = tabQiKan.getTabAt(i)!!
                    val textView = tabAt.customView as TextView
                    if (tab.position == i) {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.color_ff1800))
                    } else {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.color_545454))
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val tv = tab.customView as TextView
                tv.setTextColor(ContextCompat.getColor(context, R.color.color_545454))
            }

            // Tapping the tab that is already selected scrolls and recolours in the same way, but
            // leaves selectIndex unchanged because it already holds this position.
            override fun onTabReselected(tab: TabLayout.Tab) {
                val offset = if (tab.position == 0 || tab.position == dataList.size - 1) {
                    0
                } else {
                    250
                }
                layoutManager.scrollToPositionWithOffset(tab.position, offset)
                for (i in dataList.indices) {
                    val tabAt = tabQiKan.getTabAt(i)!!
                    val textView = tabAt.customView as TextView
                    if (tab.position == i) {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.color_ff1800))
                    } else {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.color_545454))
                    }
                }
            }
        })
        // Adding the first tab already selected tab 0, so with selectIndex 0 this call goes to
        // onTabReselected and with any other index to onTabSelected; in both cases the list is
        // scrolled and the titles are coloured. An empty dataList makes getTabAt return null here.
        val tab: TabLayout.Tab = tabQiKan.getTabAt(selectIndex)!!
        tab.select()
    }

    fun setOnRequestQiKanListener(onRequestQiKanListener: OnRequestQiKanListener) {
        this.onRequestQiKanListener = onRequestQiKanListener
    }

    interface OnRequestQiKanListener {
        fun onRequest(company: String, name: String, phoneNum: String, addr: String, selectIndex : Int)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_request_qikan_popup
    }

}
