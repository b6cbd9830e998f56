/*
 * Lists the user's orders page by page and lets the user reopen payment for unpaid orders
 * (`payStatus == 0`). Each bound row starts a `CountDownTimer` toward that order's `payExpireTime`
 * and writes the remaining time into the row's countdown view. Timers are tracked in two ways:
 * stored as a tag on the TextView, so a recycled row cancels its old timer, and kept in `timers`,
 * so a reload or `onDestroy` can cancel every running timer. Loading follows the base class
 * pattern: `requestData` sends page, limit and token to the presenter, which calls `orderListSuc`
 * or `showErrorMsg`.
 */
package com.fennoria.zhanshang.ui.mine.my

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.app.MyApp
import com.fennoria.zhanshang.ui.mine.bean.OrderBean
import com.fennoria.zhanshang.ui.mine.bean.OrderBeanList
import com.fennoria.zhanshang.ui.mine.my.mvp.OrderPresenter
import com.fennoria.zhanshang.ui.mine.my.mvp.OrderView
import com.fennoria.zhanshang.util.CommonUtil
import com.fennoria.zhanshang.util.gotoBuyBannerActivity
import com.lihang.ShadowLayout
import com.yang.base.adapter.rvadapter.CommonAdapter
import com.yang.base.adapter.rvadapter.delegate.ViewHolder
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseActivity
import java.util.ArrayList
import java.util.HashMap

@BindLayoutRes(R.layout.act_new_attention)
class OrderListActivity : BaseActivity<OrderPresenter>(), OrderView {
    val list = ArrayList<OrderBean>()
    private lateinit var adapter: CommonAdapter<OrderBean>

    /**
     * Every timer started by `timerGo` and not yet replaced; it is cleared on each successful
     * load.
     */
    private val timers = ArrayList<CountDownTimer>()
    override fun initPresenter(): OrderPresenter = OrderPresenter(this)

    override fun initView() {
        initRefresh()
        setTitleBar("我的订单")
        setTitleBarSize(20f)
        initRv()
    }

    private fun initRv() {
        adapter = object : CommonAdapter<OrderBean>(mContext, list, R.layout.zact_order_rv_item) {
            override fun convert(holder: ViewHolder, item: OrderBean, position: Int) {
                holder.loadImage(mContext, item.imageUrl, R.id.actOrderImg)
                    .setText(
                        R.id.actExpireTime,
                        if (item.expireTime != null) String.format(
                            "到期时间：%s",
                            item.expireTime
                        ) else ""
                    )
                    .setText(R.id.actOrderPrice, "¥" + item.amount)
                    .setText(R.id.actOrderTitle, item.subject)
                    .setText(R.id.orderNumb, item.orderNo)
                    .setText(R.id.orderStatus, item.payStatusName)
                    .setVisible(R.id.lefTimeTv, item.payStatus == 0)
                holder.getView<ShadowLayout>(R.id.shadowLayout)
                    .setOnClickListener {
                        // The row click re-checks `payStatus`, so paid orders do nothing when
                        // tapped.
                        if (list[position].payStatus == 0) gotoBuyBannerActivity(mContext,
                            true,
                            list[position].id,
                            list[position].amount,
                            CommonUtil.toString(list[position].period)
                        )
                    }
                timerGo(
                    holder.getView(R.id.lefTimeTv),
                    item.payExpireTime
                )
            }
        }
        // Same navigation as the card's click listener, registered on the adapter's item click as
        // well.
        adapter.setOnItemClickListener { view, holder, position ->
            if (list[position].payStatus == 0) gotoBuyBannerActivity(mContext,
                true, list[position].id, list[position].amount,
                CommonUtil.toString(list[position].period)
            )
        }
        findViewById<RecyclerView>(R.id.mPullRefreshView).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mPullRefreshView).adapter = adapter
    }

    override fun requestData() {
        val map = HashMap<String, String>()
        map["page"] = page
        map["limit"] = pageSize
        map["token"] = MyApp.getIns().token
        presenter.orderList(map)
    }

    override fun orderListSuc(bean: OrderBeanList) {
        // Cancels all countdowns before the rows change, so no timer keeps writing into a view
        // that now shows another order.
        if (timers.size > 0) for (i in timers) i.cancel()
        timers.clear()
        if (isRefresh()) list.clear()
        if (!bean.records.isNullOrEmpty()) list.addAll(bean.records)
        adapter.notifyDataSetChanged()
        successAfter(adapter.itemCount)
    }

    override fun showErrorMsg(msg: String) {
        showToast(msg)
        failureAfter(adapter.itemCount)
    }

    fun timerGo(tv: TextView, time: Long) {
        (tv.getTag(R.id.lefTimeTv) as? CountDownTimer)?.let { it.cancel(); timers.remove(it) }
        tv.setTag(R.id.lefTimeTv, null)
        val l = time - System.currentTimeMillis()
        // An expired deadline starts no timer, and the view keeps whatever text it had before.
        if (l < 0) return
        val timer = object : CountDownTimer(l, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Example: 90061000 ms left gives 90061 s, so 1501 min and 1 s, then 25 h and 1
                // min, then 1 day and 1 h, shown as 1天01:01:01.
                var diffs = millisUntilFinished / 1000 //总秒数
                var mins = diffs / 60 //分钟值
                val secs = diffs % 60 //秒的值
                var hors = 0L
                var ds = 0L
                if (mins >= 60) {
                    hors = mins / 60 //小时值
                    mins %= 60
                }
                if (hors >= 24) {
                    ds = hors / 24 //天数
                    hors %= 24
                }
                // Each hour, minute and second field is zero-padded to two digits; the day count
                // is only shown when it is above zero.
                val hh = (if (hors < 10) "0$hors" else hors).toString() + ""
                val mm = (if (mins < 10) "0$mins" else mins).toString() + ""
                val ss = (if (secs < 10) "0$secs" else secs).toString() + ""
                tv.text = String.format("支付倒计时：%s", (if (ds > 0) "${ds}天" else "") + "$hh:$mm:$ss")
                if (millisUntilFinished < 1) cancel()
            }

            override fun onFinish() {
                // Hides the countdown once time runs out; the row's status text is not refreshed
                // until the next load.
                tv.visibility = View.GONE
            }
        }.start()
        // The tag uses the view's own id as its key, so the next `timerGo` call on this view can
        // find and cancel this timer.
        tv.setTag(R.id.lefTimeTv, timer)
        timers.add(timer)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops all running countdowns so none of them tick after the activity is destroyed.
        if (timers.size > 0) for (i in timers) i.cancel()
    }
}
