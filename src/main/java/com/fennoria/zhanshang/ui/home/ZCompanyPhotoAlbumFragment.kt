/*
 * Shows a company's photo albums in a two-column grid and, once an album is tapped, that album's
 * photos in a pull-to-refresh grid, where the owner can upload, rename, select and delete. The
 * arguments from getInstance supply the customer id, which drives the album request and the
 * ownership check. Presenter callbacks such as getAlbumListSuc and getAlbumPhotoListSuc fill the
 * shared lists and swap which grid is visible; the back control swaps them again and resets the
 * per-album state. Upload sends each picked image in a separate request and adds them to the album
 * only after every upload has succeeded.
 */
package com.fennoria.zhanshang.ui.home

import android.app.Activity
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.gson.JsonElement
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.api.Api
import com.fennoria.zhanshang.event.UpdateHeightEvent
import com.fennoria.zhanshang.ui.home.bean.AlbumListBean
import com.fennoria.zhanshang.ui.home.bean.AlbumListItemBean
import com.fennoria.zhanshang.ui.home.bean.AlbumPhotoBean
import com.fennoria.zhanshang.ui.home.bean.AlbumPhotoRecordBean
import com.fennoria.zhanshang.ui.home.mvp.CompanyPhotoAlbumPresent
import com.fennoria.zhanshang.ui.home.mvp.CompanyPhotoAlbumView
import com.fennoria.zhanshang.ui.main.presenter.WeChatPresenter
import com.fennoria.zhanshang.ui.mine.my.EnterpriseUserHomeActivity
import com.fennoria.zhanshang.ui.popup.CreateAlbumPopup
import com.fennoria.zhanshang.util.CommonUtil
import com.fennoria.zhanshang.util.click
import com.fennoria.zhanshang.util.MySystemUtil
import com.fennoria.zhanshang.widget.GridItemDecoration
import com.lxj.xpopup.XPopup
import com.yang.base.adapter.rvadapter.CommonAdapter
import com.yang.base.adapter.rvadapter.delegate.ViewHolder
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseFragment
import com.yang.base.rx.RxObserver
import com.yang.base.rx.RxSchedulers
import com.yang.base.utils.eventbus.EventBusUtil
import com.yang.base.utils.system.SPUtil
import com.yang.base.widget.photopicker.ShowLargerActivity
import com.ypx.imagepicker.ImagePicker
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.bean.MimeType
import com.ypx.imagepicker.data.OnImagePickCompleteListener

import io.reactivex.disposables.Disposable

import java.io.File

import kotlinx.android.synthetic.main.zact_company_photo_album.*

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

@BindLayoutRes(R.layout.zact_company_photo_album)
class ZCompanyPhotoAlbumFragment : BaseFragment<CompanyPhotoAlbumPresent>(), CompanyPhotoAlbumView {

    override fun initPresenter() = CompanyPhotoAlbumPresent(this)

    /**
     * Builds a new fragment that carries the four values in its arguments; initView reads them
     * back with the same companion keys, so a fragment created without this method has no
     * arguments and fails there.
     */
    fun getInstance(exhibitorImages: String, exhibitorImagesSource: String, companyId: Int, customerId: Int): ZCompanyPhotoAlbumFragment {
        val fragment = ZCompanyPhotoAlbumFragment()
        val bundle = Bundle()
        bundle.putString(EXHIBIUTOR_IMG, exhibitorImages)
        bundle.putString(EXHIBIUTOR_IMG_SOURCE, exhibitorImagesSource)
        bundle.putInt(COMPANY_ID, companyId)
        bundle.putInt(CUSTOMER_ID, customerId)
        fragment.arguments = bundle
        return fragment
    }

    /**
     * Order matters: initView loads customerId from the arguments before requestData sends it, and
     * initRv creates the adapters that the album and photo callbacks later notify.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initRv()
        initListener()
        requestData(false)
    }

    /**
     * Asks for the page after the last one that returned records; photoPage only advances on a
     * non-empty result, so with photoPage at 3 an empty page 4 leaves it at 3 and the next
     * load-more asks for page 4 again.
     */
    override fun startLoadMore() {
        what = 2
        loadImg(photoPage + 1)
    }

    /**
     * Reloads the selected album from page 1; getAlbumPhotoListSuc clears the lists only when the
     * page it receives is 1.
     */
    override fun startRefresh() {
        what = 1
        loadImg(1)
    }

    /**
     * Requests ten photos per page for the selected album; while no album is selected, before a
     * tap or after back, nothing is sent.
     */
    fun loadImg(tempPage: Int) {
        albumListItemBean?.let {
            presenter.getAlbumPhotoList("${it.id}", 10, tempPage)
        }
    }

    private fun initListener() {
        // Returns from the photo grid to the album grid and resets all per-album state, so the
        // next album tap starts at page 1 with nothing selected; the height recorded at the album
        // tap is posted back with the event.
        llBack.setOnClickListener {
            mPullRefreshLayout.visibility = View.GONE
            rvAlbum.visibility = View.VISIBLE
            if (mContext is EnterpriseUserHomeActivity) {
                (mContext as EnterpriseUserHomeActivity).setCreateBottionVisibility(View.VISIBLE)
            }
            if (isManager) {
                isManager = false
                deleteIdMap.clear()
                rlManager.visibility = View.GONE
                llOperation.visibility = View.VISIBLE
            }
            photoPage = 1
            albumListItemBean = null
            photoBean = null
            isShowPhoto = false
            EventBusUtil.post(UpdateHeightEvent("photo_fragment", albumHeight))
        }
        llUpload.click {
            upload()
        }
        llModify.click {
            showModifyPopup()
        }
        tvManager.click {
            // Manager mode is allowed only when the photo list shows records.
            if (list.isNotEmpty()) {
                isManager = true
                rlManager.visibility = View.VISIBLE
                llOperation.visibility = View.GONE
            } else {
                showToast("当前暂无数据")
            }
        }
        // Deleting needs at least one selected photo; the confirm action sends only the photo ids,
        // which are the keys of deleteIdMap, and deleteAlbumPhotoSuc clears the map afterwards.
        tvDelete.click {
            if (deleteIdMap.size == 0) {
                showToast("请选择相片")
            } else {
                XPopup.Builder(mContext)
                        .autoDismiss(true)
                        .asConfirm("", "确定删除相片吗？", "取消", "确定", {
                            val deleteList = ArrayList<Int>()
                            for ((key, value) in deleteIdMap) {
                                deleteList.add(key)
                            }
                            presenter.deleteAlbumPhoto(deleteList)
                        }, {}, false)
                        .show()
            }
        }
        // Leaves manager mode and unselects every loaded photo; the records are reset only once a
        // photo page has been received and photoBean is set.
        tvQuXiao.click {
            isManager = false
            rlManager.visibility = View.GONE
            llOperation.visibility = View.VISIBLE
            deleteIdMap.clear()
            photoBean?.let { delete ->
                if (list.isNotEmpty()) {
                    for (record in list) {
                        record.isSelected = false
                    }
                    imgAdapter.notifyDataSetChanged()
                }
            }
        }
        // The upload, rename and manage controls are shown only when checkIsMySelf finds that the
        // viewer owns the albums.
        if (!checkIsMySelf()) {
            rlMyOperation.visibility = View.GONE
        } else {
            rlMyOperation.visibility = View.VISIBLE
        }
    }

    /**
     * Opens the name popup prefilled with the selected album's name; the new name goes to the
     * presenter, and modifyAlbumName applies it locally on success.
     */
    private fun showModifyPopup() {
        albumListItemBean?.let {
            val popup = CreateAlbumPopup(mContext, it.name)
            popup.setOnSureClickListener(object : CreateAlbumPopup.OnSureClickListener {
                override fun onSure(albumName: String) {
                    presenter.modifyAlbumName("${albumListItemBean!!.id}", albumName, 0)
                }
            })
            XPopup.Builder(mContext).isDestroyOnDismiss(true).asCustom(popup).show()
        }
    }

    /**
     * Reads the getInstance arguments; the !! assertions throw if the arguments bundle is absent
     * or a string key is missing.
     */
    override fun initView() {
        initRefresh()
        setEmptyLayout(R.mipmap.ic_placeholder_follow, "还没有照片哦~")
        exhibitorImages = arguments?.getString(EXHIBIUTOR_IMG)!!
        exhibitorImagesSource = arguments?.getString(EXHIBIUTOR_IMG_SOURCE)!!
        companyId = arguments?.getInt(COMPANY_ID)!!
        customerId = arguments?.getInt(CUSTOMER_ID)!!
    }

    /**
     * The flag tells getAlbumPhotoListSuc whether an empty first page should send the user back to
     * the album grid; only deleteAlbumPhotoSuc passes true.
     */
    private fun requestData(isDeleteNone: Boolean) {
        this.isDeleteNone = isDeleteNone
        requestData()
    }

    override fun requestData() {
        presenter.getAlbumList(customerId)
    }

    private fun initRv() {
        // Each photo cell shows the record's image and shows the check mark only while isSelected
        // is set.
        imgAdapter = object : CommonAdapter<AlbumPhotoRecordBean>(mContext, list, R.layout.zact_company_photo_rv_item) {
            override fun convert(holder: ViewHolder, item: AlbumPhotoRecordBean, position: Int) {
                holder.loadImage(mContext, item.pathImage, R.id.comPhoto)
                holder.setVisible(R.id.ivSelect, item.isSelected)
            }
        }
        // In manager mode a tap toggles the photo's selection and keeps deleteIdMap in step, keyed
        // by photo id; otherwise it opens the full-size viewer at the same position in listSource,
        // which is filled in the same order as list.
        imgAdapter.setOnItemClickListener { view, holder, position ->
            if (isManager) {
                if (list.isNotEmpty()) {
                    list[position].isSelected = !list[position].isSelected
                    imgAdapter.notifyItemChanged(position)
                    if (list[position].isSelected) {
                        deleteIdMap[list[position].id] = position
                    } else {
                        deleteIdMap.remove(list[position].id)
                    }
                }
            } else {
                ShowLargerActivity.start(mContext, listSource, position)
            }
        }
        // Album cells show cover, name and photo count; for the owner, the delete icon appears
        // only on albums whose isDefault is 0.
        albumAdapter = object : CommonAdapter<AlbumListItemBean>(mContext, albumList, R.layout.layout_item_album_list) {
            override fun convert(holder: ViewHolder, item: AlbumListItemBean, position: Int) {
                holder.loadImageWithError(mContext, item.pathImage, R.id.albumUrl, R.mipmap.album_default)
                holder.setText(R.id.albumName, item.name)
                holder.setText(R.id.photoNum, "照片数量：" + "${item.imageNum}")
                if (checkIsMySelf()) {
                    if (item.isDefault != 0) {
                        holder.setVisible(R.id.ivDelete, false)
                    } else {
                        holder.setVisible(R.id.ivDelete, true)
                        holder.loadImage(mContext, R.mipmap.icon_delete, R.id.ivDelete)
                    }
                }
                // The click handler still checks isDefault != 1, so the default album is not
                // deleted from here; the position is passed on so that deleteAlbumSuc can remove
                // the same row.
                holder.setOnClickListener(R.id.ivDelete, position) { view: View?, position: Int ->
                    if (item.isDefault != 1) {
                        XPopup.Builder(mContext)
                                .autoDismiss(true)
                                .asConfirm("提示", "是否删除${item.name}相册\n删除后该相册里的照片会删除", "取消", "确定", {
                                    presenter.deleteAlbum(item.id, item.name, 1, position)
                                }, {}, false)
                                .show()
                    }
                }
            }
        }
        // Tapping an album selects it, records the ViewPager height to restore on back, and loads
        // its first photo page; the photo grid becomes visible only when that response arrives.
        albumAdapter.setOnItemClickListener { view: View?, holder: RecyclerView.ViewHolder?, position: Int ->
            albumListItemBean = albumList[position]
            tvAlbumName.text = albumList[position].name
            if (mContext is EnterpriseUserHomeActivity) {
                albumHeight = (mContext as EnterpriseUserHomeActivity).viewPager.height
            }
            startRefresh()
        }

        rvAlbum.layoutManager = GridLayoutManager(mContext, 2)
        rvAlbum.addItemDecoration(GridItemDecoration(20))
        rvAlbum.adapter = albumAdapter
        rvImage.layoutManager = GridLayoutManager(mContext, 2)
        rvImage.addItemDecoration(GridItemDecoration(20))
        rvImage.adapter = imgAdapter
        Glide.with(mContext).load(R.mipmap.upload_img).into(ivUpload)
        Glide.with(mContext).load(R.mipmap.modify_album).into(ivModify)
        Glide.with(mContext).load(R.mipmap.iv_back_album).into(iv_back)
    }

    override fun getAlbumListSuc(albumListBean: AlbumListBean) {
        // On page "1" the album list is replaced and the refresh indicator is closed; otherwise
        // results are appended and load-more is closed.
        if (page == "1") {
            mPullRefreshLayout.finishRefresh()
            albumList.clear()
        } else {
            mPullRefreshLayout.finishLoadMore()
        }
        albumList.addAll(albumListBean)
        // Reordering runs only on a first page holding more than one album.
        if (page == "1" && albumList.size > 1) {
            customListItem()
        }
        albumAdapter.notifyDataSetChanged()
        EventBusUtil.post(UpdateHeightEvent("photo_fragment"))
    }

    // 将默认相册移到列表首位
    private fun customListItem() {
        // Example: isDefault values [0, 1, 0] give index 1, so the list becomes [1, 0, 0] with the
        // others kept in their old order; if no album has isDefault 1, the list is unchanged.
        var index = -1
        var i = 0
        while (i < albumList.size) {
            if (albumList[i].isDefault == 1) {
                index = i
                break
            }
            i++
        }
        if (index != -1) {
            val removeData = albumList.removeAt(index)
            albumList.add(0, removeData)
        }
    }

    /**
     * Set by requestData(Boolean), then read and cleared on the next first-page photo result.
     */
    var isDeleteNone = false
    override fun getAlbumPhotoListSuc(albumPhotoBean: AlbumPhotoBean, tempPage: Int) {
        // The first response for an album swaps the album grid for the photo grid and sets
        // isShowPhoto.
        if (rvAlbum.visibility == View.VISIBLE) {
            rvAlbum.visibility = View.GONE
            mPullRefreshLayout.visibility = View.VISIBLE
            isShowPhoto = true
        }
        if (mContext is EnterpriseUserHomeActivity) {
            (mContext as EnterpriseUserHomeActivity).setCreateBottionVisibility(View.GONE)
        }
        photoBean = albumPhotoBean
        // A non-empty page 1 replaces the lists and cancels any pending return to the album grid;
        // later pages append, and listSource gets each record's full-size path in the same order.
        if (!albumPhotoBean.records.isNullOrEmpty()) {
            if (tempPage == 1) {
                list.clear()
                listSource.clear()
                isDeleteNone = false
            }
            list.addAll(albumPhotoBean.records)
            imgAdapter.notifyDataSetChanged()
            photoPage = tempPage
            for (element in albumPhotoBean.records) {
                listSource.add(element.sourcePathImage)
            }
        } else {
            // An empty page 1 empties the grid, and if it follows a photo delete the album now has
            // no photos, so the back click returns to the album list; an empty later page changes
            // nothing.
            if (tempPage == 1) {
                list.clear()
                listSource.clear()
                imgAdapter.notifyDataSetChanged()
                photoPage = tempPage
                if (isDeleteNone) {
                    isDeleteNone = false
                    llBack.performClick()
                }
            }
        }
        successAfter(imgAdapter.itemCount)
        EventBusUtil.post(UpdateHeightEvent("photo_fragment"))
    }

    override fun showErrorMsg(msg: String) {
        showToast(msg)
        failureAfter(imgAdapter.itemCount)
    }

    private lateinit var imgAdapter: CommonAdapter<AlbumPhotoRecordBean>
    private lateinit var albumAdapter: CommonAdapter<AlbumListItemBean>
    private val list = arrayListOf<AlbumPhotoRecordBean>()//相册中的照片
    private val listSource = arrayListOf<String>()//相册原图
    private val imgList = arrayListOf<String>()//已上传的图片
    /**
     * Holds the items picked in the latest upload; it is cleared at the start of each upload.
     */
    private val dataList = arrayListOf<ImageItem>()
    private val albumList = arrayListOf<AlbumListItemBean>()//相册列表

    private var companyId = 0//企农公司id
    private var customerId = 0//企农用户名id
    var isShowPhoto = false//是否展示相册里面的照片
    internal var albumListItemBean: AlbumListItemBean? = null//点击item得到的相册item
    /**
     * The last page of the selected album that returned records; it is reset to 1 on back.
     */
    private var photoPage = 1
    private var exhibitorImages = ""
    private var exhibitorImagesSource = ""
    private var photoBean: AlbumPhotoBean? = null//图片集合
    private var isManager = false
    private val deleteIdMap = HashMap<Int, Int>()//存储要删除的图片id和position
    private var albumHeight = 0//记录点击相册进入相册列表的viewpager高度

    /**
     * Does nothing while companyId is below 1; up to nine images can be picked, and each is sent
     * in its own multipart request with a single file part typed image/jpeg.
     */
    fun upload() {
        if (companyId < 1) {
            return
        }
        imgList.clear()
        dataList.clear()
        ImagePicker.withMulti(WeChatPresenter())//指定presenter
                .setMaxCount(9)//设置最大选择图片数目
                .setColumnCount(4)//设置列数
                .mimeTypes(MimeType.ofImage())//设置要加载的文件类型
                .pick(mContext as Activity, object : OnImagePickCompleteListener {
                    override fun onImagePickComplete(items: java.util.ArrayList<ImageItem>) {
                        dataList.addAll(items)
                        showLoadingDialog("上传中，请稍等...")
                        for (i in items.indices) {
                            val realPathFromURI = MySystemUtil.getRealPathFromURI(mContext, items[i].path)
                            val file = File(realPathFromURI)
                            //创建文件描述对象
                            val builder = MultipartBody.Builder()
                            //设置类型
                            builder.setType(MultipartBody.FORM)
                            //创建RequestBody 封装file参数
                            val fileBody = RequestBody.create(MediaType.parse("image/jpeg"), file)
                            //添加文件参数
                            builder.addFormDataPart("file", file.name, fileBody)
                            //生成Multipart对象
                            val requestBody = builder.build()
                            Api.getInstance().mService.upload(requestBody)
                                    .compose(RxSchedulers.io_main())
                                    .subscribe(object : RxObserver<String>() {
                                        override fun onDisposable(d: Disposable) {
                                            showLoadingDialog()
                                        }

                                        // Upload results collect in imgList in the order the
                                        // successes arrive; once their count equals the number
                                        // picked and an album is still selected, all results are
                                        // added to it in one call. If any upload fails, the count
                                        // never reaches the total and addImage is not called for
                                        // that pick.
                                        override fun onSuccess(bean: String) {
                                            imgList.add(bean)
                                            if (imgList.size == items.size && albumListItemBean != null) {
                                                presenter.addImage(albumListItemBean!!.id, imgList)
                                            }
                                        }

                                        override fun onError(msg: String) {
                                            dismissLoadingDialog()
                                            showToast(msg)
                                        }
                                    })
                        }
                    }
                })
    }

    /**
     * After adding images, reloads page 1 of the album and the album list so the photo count
     * updates; false keeps an empty result from leaving the album.
     */
    override fun addImageSuc(jsonElement: JsonElement) {
        what = 1
        loadImg(1)
        requestData(false)
        showToastSuc("上传成功！")
    }

    /**
     * albumListItemBean is the same object that albumList holds, so renaming it and notifying the
     * album adapter also updates its grid cell.
     */
    override fun modifyAlbumName(jsonElement: JsonElement, name: String) {
        showToastSuc("名称修改成功")
        albumListItemBean?.name = name
        albumAdapter.notifyDataSetChanged()
        tvAlbumName.text = name
    }

    /**
     * Reloads page 1 after deletion; requestData(true) sets the flag that sends an empty first
     * page, meaning no photos remain, back to the album grid.
     */
    override fun deleteAlbumPhotoSuc(jsonElement: JsonElement) {
        showToastSuc("相片删除成功")
        deleteIdMap.clear()
        what = 1
        loadImg(1)
        requestData(true)
    }

    /**
     * Removes the row at the position captured when its delete icon was clicked.
     */
    override fun deleteAlbumSuc(jsonElement: JsonElement, position: Int) {
        showToastSuc("相簿删除成功")
        albumList.removeAt(position)
        albumAdapter.notifyDataSetChanged()
    }

    /**
     * 判断展示的相册是否是自己的相册，是自己相册的话展示上传等相册管理按钮
     */
    fun checkIsMySelf(): Boolean {
        // Compares both ids as strings, with 0 passed as the default for the stored USER_ID.
        return CommonUtil.toString(customerId) == CommonUtil.toString(SPUtil.get("USER_ID", 0))
    }

    /**
     * Argument keys shared by getInstance and initView.
     */
    companion object {
        const val EXHIBIUTOR_IMG = "exhibitorImages"
        const val EXHIBIUTOR_IMG_SOURCE = "exhibitorImagesSource"
        const val COMPANY_ID = "companyId"
        const val CUSTOMER_ID = "customerId"
    }
}
