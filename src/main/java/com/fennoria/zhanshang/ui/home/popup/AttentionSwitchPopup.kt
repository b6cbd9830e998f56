/*
 * Part-shadow popup that offers three options, lets the user pick one and broadcasts the choice.
 * The constructor index marks which option starts highlighted. onCreate paints that state and
 * wires each option to repaint, post an AttentionSwitchEvent with its number 0, 1 or 2, and
 * dismiss. setSelect looks up views from the getImplLayoutId layout, so it only works once that
 * content is inflated, as in onCreate.
 */
package com.fennoria.zhanshang.ui.home.popup

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.content.ContextCompat
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.event.AttentionSwitchEvent
import com.fennoria.zhanshang.widget.MsgView
import com.lxj.xpopup.impl.PartShadowPopupView
import com.yang.base.utils.eventbus.EventBusUtil

@SuppressLint("ViewConstructor")
class AttentionSwitchPopup(
  context: Context, val index: Int
) : PartShadowPopupView(context) {

  override fun onCreate() {
    super.onCreate()
    // Must come after super.onCreate() so the inflated views exist; an index outside 0..2 leaves
    // all three options gray.
    setSelect(index)
    findViewById<MsgView>(R.id.popupAttentionUser).setOnClickListener {
      setSelect(0)
      // The event carries the same number given to setSelect, so listeners and the highlight
      // agree.
      EventBusUtil.post(AttentionSwitchEvent(0))
      dismiss()
    }
    findViewById<MsgView>(R.id.popupAttentionDoctors).setOnClickListener {
      setSelect(1)
      EventBusUtil.post(AttentionSwitchEvent(1))
      dismiss()
    }
    findViewById<MsgView>(R.id.popupAttentionTopic).setOnClickListener {
      setSelect(2)
      EventBusUtil.post(AttentionSwitchEvent(2))
      dismiss()
    }

  }

  /**
   * 选中那个
   */
  private fun setSelect(selected: Int) {
    // An option gets theme_color text on theme_color6 when its number matches, otherwise gray1 on
    // gray4; for example, setSelect(1) highlights only popupAttentionDoctors.
    findViewById<MsgView>(R.id.popupAttentionUser).setTextColor(
      ContextCompat.getColor(
        context, if (selected == 0) R.color.theme_color
        else R.color.gray1
      )
    )
    findViewById<MsgView>(R.id.popupAttentionUser).setBackgroundColor(
      ContextCompat.getColor(
        context, if (selected == 0) R.color.theme_color6
        else R.color.gray4
      )
    )

    findViewById<MsgView>(R.id.popupAttentionDoctors).setTextColor(
      ContextCompat.getColor(
        context, if (selected == 1) R.color.theme_color
        else R.color.gray1
      )
    )
    findViewById<MsgView>(R.id.popupAttentionDoctors).setBackgroundColor(
      ContextCompat.getColor(
        context, if (selected == 1) R.color.theme_color6
        else R.color.gray4
      )
    )


    findViewById<MsgView>(R.id.popupAttentionTopic).setTextColor(
      ContextCompat.getColor(
        context, if (selected == 2) R.color.theme_color
        else R.color.gray1
      )
    )
    findViewById<MsgView>(R.id.popupAttentionTopic).setBackgroundColor(
      ContextCompat.getColor(
        context, if (selected == 2) R.color.theme_color6
        else R.color.gray4
      )
    )
  }


  override fun getImplLayoutId(): Int {
    return R.layout.popup_attention_switch
  }

}
