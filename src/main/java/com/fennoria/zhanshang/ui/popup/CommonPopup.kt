/*
 * Shows a bottom sheet with an optional title, a close button, a text list and a five-column
 * avatar grid, both filled in onCreate from the lists given to a constructor. Tapping a text row
 * reports its index to the OnCommonClickListener and closes the sheet. Tapping an avatar posts a
 * SelectPetAvatarEvent carrying that avatar string over the event bus and closes it. The listener
 * must be set before a row is tapped, because its field is lateinit.
 */
package com.fennoria.zhanshang.ui.popup

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.event.SelectPetAvatarEvent
import com.fennoria.zhanshang.util.CommonUtil
import com.lxj.xpopup.core.BottomPopupView
import com.yang.base.adapter.rvadapter.CommonAdapter
import com.yang.base.adapter.rvadapter.delegate.ViewHolder
import com.yang.base.adapter.rvadapter.divider.ListDivider
import com.yang.base.utils.check.CheckUtil
import com.yang.base.utils.eventbus.EventBusUtil

class CommonPopup : BottomPopupView {

    private var title: String = ""
    /**
     * Stays empty with the first two constructors, so the avatar grid then has no cells.
     */
    private var avatarList: ArrayList<String> = ArrayList()
    private lateinit var item: ArrayList<String>
    /**
     * Compared as text with each row: the row whose string equals this number, such as "3" for 3,
     * is drawn blue. Stays 0 unless the second constructor is used.
     */
    private var positionInt:Int = 0
    constructor(context: Context, title: String, item: ArrayList<String>):super(context) {
        this.title = title
        this.item = item
    }
    //选中效果
    constructor(context: Context, title: String, item: ArrayList<String>,position: Int):super(context) {
        this.title = title
        this.item = item
        this.positionInt = position
    }

    constructor(context: Context, title: String, item: ArrayList<String>, avatarList: ArrayList<String>):super(context) {
        this.title = title
        this.item = item
        this.avatarList = avatarList
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.popupCommonTitle).text = title
        findViewById<TextView>(R.id.popupCommonTitle).visibility = if (CheckUtil.isEmpty(title)) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.popupCommonClose).setOnClickListener { dismiss() }
        val adapter: CommonAdapter<String> = object : CommonAdapter<String>(context, item, R.layout.popup_common_rv_item) {
            override fun convert(holder: ViewHolder, item: String, position: Int) {
                // A blank entry leaves the label's text as it was; the colour below is still set
                // for every row.
                if (CommonUtil.isNotStrBlank(item)) {
                    holder.setText(R.id.popupCommonRvItemName, item)
                }
                if(CommonUtil.toString(positionInt) == item){
                    holder.setTextColor(R.id.popupCommonRvItemName, ContextCompat.getColor(context,R.color.blue))
                }else{
                    holder.setTextColor(R.id.popupCommonRvItemName, ContextCompat.getColor(context,R.color.gray15))
                }
            }
        }

        // Each avatar string is handed to holder.loadImage for the item's image view.
        val avatarAdapter: CommonAdapter<String> = object : CommonAdapter<String>(context, avatarList, R.layout.popup_common_avatar_rv_item) {
            override fun convert(holder: ViewHolder, item: String, position: Int) {
               holder.loadImage(mContext,item,R.id.popupCommonAvatarRvItemAvatar)
            }
        }

        // The position indexes avatarList, the same list the grid adapter shows.
        avatarAdapter.setOnItemClickListener { view, holder, position ->
            EventBusUtil.post(SelectPetAvatarEvent(avatarList.get(position)))
            dismiss()
        }
        // The listener is called before dismiss, so it runs while the sheet is still open.
        adapter.setOnItemClickListener { view, holder, position ->
            onCommonClickListener.onItemClick(position)
            dismiss()
        }
        findViewById<RecyclerView>(R.id.popupCommonRv).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.popupCommonRv).addItemDecoration(ListDivider.get(R.color.gray3))
        findViewById<RecyclerView>(R.id.popupCommonRv).adapter = adapter

        findViewById<RecyclerView>(R.id.popupCommonAvatarRv).layoutManager = GridLayoutManager(context,5)
        findViewById<RecyclerView>(R.id.popupCommonAvatarRv).adapter = avatarAdapter
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_common
    }


    /**
     * Lateinit: an unset listener throws UninitializedPropertyAccessException on the first row
     * tap.
     */
    private lateinit var onCommonClickListener: OnCommonClickListener


    fun setOnCommonClickListener(onCommonClickListener: OnCommonClickListener){
        this.onCommonClickListener = onCommonClickListener
    }

    interface OnCommonClickListener{
        fun onItemClick(position: Int)
    }
}
