package com.fennoria.zhanshang.ui.home.popup

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.fennoria.zhanshang.R
import com.lxj.xpopup.core.BottomPopupView
import com.yang.base.utils.toast.ToastUtil

/**
 * Comment input at the bottom of the screen: the hint (e.g. "回复：作者") names whom the comment
 * answers, an empty hint asks for a top-level comment. "发送" hands the text to the listener and
 * closes the popup.
 */
class EditCommentPopup(context: Context, private val hint: String) : BottomPopupView(context) {

    private var onEditClickListener: OnEditClickListener? = null

    interface OnEditClickListener {
        fun onItemClick(commentText: String)
    }

    fun setOnEditClickListener(listener: OnEditClickListener) {
        onEditClickListener = listener
    }

    override fun getImplLayoutId() = R.layout.dynmag_popup_edit_comment

    override fun onCreate() {
        super.onCreate()
        val input = findViewById<EditText>(R.id.dynmagCommentEt)
        if (hint.isNotBlank()) input.hint = hint
        findViewById<TextView>(R.id.dynmagCommentSend).setOnClickListener {
            val text = input.text.toString().trim()
            if (text.isEmpty()) {
                ToastUtil.normal("请输入评论内容")
                return@setOnClickListener
            }
            dismiss()
            onEditClickListener?.onItemClick(text)
        }
    }
}
