/*
 * Shows the company photo library as a three-column grid and hands back the photo the user taps.
 * initView wires refresh handling, the title and the grid before any data arrives. requestData
 * asks the presenter for pages of 20 photos, and photoListuc merges each page into the list the
 * adapter is bound to. Tapping a photo posts an EditPhotoSucEvent with its url and closes the
 * screen.
 */
package com.fennoria.zhanshang.ui.mine.my

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.app.MyApp
import com.fennoria.zhanshang.event.EditPhotoSucEvent
import com.fennoria.zhanshang.ui.mine.bean.PhotoBean
import com.fennoria.zhanshang.ui.mine.bean.PhotoItem
import com.fennoria.zhanshang.ui.mine.my.mvp.ZPhotoPresenter
import com.fennoria.zhanshang.ui.mine.my.mvp.ZPhotoView
import com.fennoria.zhanshang.widget.GridItemDecoration
import com.yang.base.adapter.rvadapter.CommonAdapter
import com.yang.base.adapter.rvadapter.delegate.ViewHolder
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseActivity
import com.yang.base.utils.eventbus.EventBusUtil

/**
 *  @describe 公司相册
 */

@BindLayoutRes(R.layout.zact_company_home_photo)
class ZPhotoActivity : BaseActivity<ZPhotoPresenter>(), ZPhotoView {
    override fun initPresenter() = ZPhotoPresenter(this)
    /**
     * Shared with the adapter by reference, so it is cleared and filled in place rather than
     * replaced.
     */
    private var list = ArrayList<PhotoItem>()
    private lateinit var adapter: CommonAdapter<PhotoItem>
    override fun initView() {
        initRefresh()
        setTitleBar("图片库")
        initRv()
    }

    override fun requestData() {
        val map: MutableMap<String, String> = mutableMapOf()
        // getPage gives the current page number, limit fixes the page size at 20, and the token
        // comes from the app-wide MyApp instance.
        map["page"] = getPage()
        map["limit"] = "20"
        map["token"] = MyApp.getIns().token
        presenter.photoList(map)
    }

    override fun photoListuc(bean: PhotoBean) {
        // A refresh replaces the contents; otherwise records are appended, so 20 loaded plus a
        // second page of 20 gives 40.
        if (isRefresh()) {
            list.clear()
        }

        list.addAll(bean.records)
        adapter.notifyDataSetChanged()
        // Reports the total item count, not the page size, to the base class after each load.
        successAfter(adapter.itemCount)

    }

    override fun showErrorMsg(msg: String?) {
        showToast(msg)
    }

    private fun initRv() {
        adapter = object : CommonAdapter<PhotoItem>(mContext, list, R.layout.zact_company_photo_rv_item) {
            override fun convert(holder: ViewHolder, item: PhotoItem, position: Int) {
                holder.run {
                    loadImage(mContext,
                        item.url,
                        R.id.comPhoto)
                }
            }
        }


        adapter.run {
            // The url leaves through the event bus before finish, so the screen works as a picker
            // for whichever subscriber handles EditPhotoSucEvent.
            setOnItemClickListener { view, viewHolder, position ->
                EventBusUtil.post(EditPhotoSucEvent(list.get(position).url))
                finish()
            }
        }

        findViewById<RecyclerView>(R.id.mPullRefreshView).layoutManager = GridLayoutManager(mContext, 3)
        findViewById<RecyclerView>(R.id.mPullRefreshView).addItemDecoration(GridItemDecoration(20))

        //设置适配器
        findViewById<RecyclerView>(R.id.mPullRefreshView).adapter = adapter

        // Runs while the list is still empty, so the base class first sees zero items.
        successAfter(adapter.itemCount)
    }
}
