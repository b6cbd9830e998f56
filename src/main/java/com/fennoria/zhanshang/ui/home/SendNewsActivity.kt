/*
 * Screen for publishing a post made of several images or one video, chosen by the IS_PHOTO extra,
 * with a title, a background track (required for images) and a public/private choice. Tapping send
 * checks the input, then uploads each file through the presenter as its own multipart request.
 * Each successful upload comes back through uploadSuc, which builds the JSON post and calls
 * pushVideo once every file is in. pushVideoSuc and showErrorMsg close the loading dialog that the
 * send tap opened. The music popup is built in requestData and drives a shared MediaPlayer that is
 * released in onDestroy.
 */
package com.fennoria.zhanshang.ui.home

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.text.TextUtils
import android.view.View

import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.event.VideoRefreshOperationEvent
import com.fennoria.zhanshang.ui.home.bean.MusicBean
import com.fennoria.zhanshang.ui.home.bean.TopGenreBean
import com.fennoria.zhanshang.ui.video.bean.HomeShortVideoBean
import com.fennoria.zhanshang.ui.home.mvp.SendNewsPresenter
import com.fennoria.zhanshang.ui.home.mvp.SendNewsView
import com.fennoria.zhanshang.ui.popup.ChooseMusicPopup
import com.fennoria.zhanshang.ui.video.ShootingActivity
import com.fennoria.zhanshang.util.ActivityCollector
import com.fennoria.zhanshang.util.MySystemUtil
import com.fennoria.zhanshang.widget.controller.PortraitInScreenNextController
import com.lxj.xpopup.XPopup
import com.yang.base.adapter.rvadapter.CommonAdapter
import com.yang.base.adapter.rvadapter.delegate.ViewHolder
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseActivity
import com.yang.base.utils.eventbus.EventBusUtil
import com.yang.base.utils.toast.ToastUtil

import java.io.File

import kotlinx.android.synthetic.main.act_send_news.*

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.json.JSONObject

@BindLayoutRes(R.layout.act_send_news)
class SendNewsActivity : BaseActivity<SendNewsPresenter>(), SendNewsView {
    /**
     * True for an image post and false for a video post; it is set once from the launching intent
     * and read by the send tap and uploadSuc.
     */
    private var isPhoto = false
    /**
     * Local items to publish; in video mode only the first entry is used.
     */
    private lateinit var urlList: List<String>
    /**
     * Captured on the send tap and reused when the post JSON is built after the uploads finish.
     */
    private lateinit var title: String
    /**
     * Public flag, true by default and only ever set to non-null values; it is sent as isShare 1
     * or 0.
     */
    private var isShare: Boolean? = true
    private lateinit var firstBitmap: Bitmap
    /**
     * Server URLs collected from upload callbacks in the order uploadSuc receives them; the post
     * is sent when the list's size reaches urlList.size.
     */
    private val imageList = ArrayList<String>() //已上传的图片地址
    private lateinit var chooseMusicPopup: ChooseMusicPopup //音乐选择弹窗
    /**
     * Shared by every music preview; it is reset before each new source and released in onDestroy.
     */
    private val player = MediaPlayer() //音乐播放器

    override fun initPresenter(): SendNewsPresenter = SendNewsPresenter(this)

    override fun initView() {
        setTitleBar("发布")
        softKeyboardAdaptive() // 软键盘适配

        // Both extras are read under the companion keys, so the launcher must put the list under
        // URL and the flag under IS_PHOTO.
        urlList = intent.extras.getStringArrayList(URL)
        isPhoto = intent.extras.getBoolean(IS_PHOTO)
        if (isPhoto) {
            view_photo.visibility = View.VISIBLE
            view_video.visibility = View.GONE
            view_photo.adapter = object : CommonAdapter<String>(
                mContext,
                urlList, R.layout.ease_activity_show_big_image
            ) {
                override fun convert(holder: ViewHolder, item: String, position: Int) {
                    holder.loadImage(mContext, item, R.id.image)
                }
            }
        } else {
            view_photo.visibility = View.GONE
            view_video.visibility = View.VISIBLE
            // Video mode starts with a still thumbnail shown and the player hidden until the
            // thumbnail is tapped.
            actSendNewVideoRl.visibility = View.GONE
            actSendNewVideo.visibility = View.VISIBLE
            val mmr = MediaMetadataRetriever() //实例化MediaMetadataRetriever对象

            mmr.setDataSource(urlList.get(0))

            // The time is in microseconds, so 1 with OPTION_CLOSEST_SYNC picks the sync frame
            // nearest the start as the cover; the retriever is released right after.
            firstBitmap = mmr.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
            mmr.release()
            actSendNewVideoImg.setImageBitmap(firstBitmap)
        }
        //选择音乐
        choose_music.setOnClickListener {
            // chooseMusicPopup is assigned in requestData, so this tap relies on requestData
            // having run first.
            XPopup.Builder(mContext)
                .isDestroyOnDismiss(true)
                .asCustom(chooseMusicPopup)
                .show()
        }
        //发送
        actSendNewBtn.setOnClickListener {
            //判断数据
            if (isPhoto && urlList.size < 2) {
                ToastUtil.error("至少选择2张图片")
                return@setOnClickListener
            }
            if (isPhoto && chooseMusicPopup.chooseMusicId == 0) {
                ToastUtil.error("请选择音乐")
                return@setOnClickListener
            }
            title = actSendNewEt.text.toString()
            if (TextUtils.isEmpty(title)) {
                ToastUtil.error("请输入标题")
                return@setOnClickListener
            }
            //上传文件
            showLoadingDialog("请稍等...")
            // Each image is sent as its own one-part form request, so the presenter gets one
            // upload call per item and uploadSuc fires once per success; for example, three images
            // give three calls, and the post goes out on the third success.
            if (isPhoto) {
                // Drops URLs left over from an earlier failed attempt so that the count in
                // uploadSuc starts from zero.
                imageList.clear()
                for (url in urlList) {
                    var builder = MultipartBody.Builder()
                    builder.setType(MultipartBody.FORM)
                    val p = MySystemUtil.getRealPathFromURI(mContext, url)
                    val file = File(p)
                    val requestFile = RequestBody.create(MediaType.parse("image/*"), file)
                    builder.addFormDataPart("file", file.name, requestFile)
                    val requestBody = builder.build()
                    presenter.upload(requestBody, p)
                }
            } else {
                //视频
                var builder = MultipartBody.Builder()
                builder.setType(MultipartBody.FORM)
                val p = MySystemUtil.getRealPathFromURI(mContext, urlList?.get(0))
                val file = File(p)
                val requestFile = RequestBody.create(MediaType.parse("video/*"), file)
                builder.addFormDataPart("file", file.name, requestFile)
                val requestBody = builder.build()
                presenter.upload(requestBody, p)
            }
        }
        //查看视频
        actSendNewVideo.setOnClickListener {
            // Swaps the thumbnail for the player, then sets a looping source and a controller that
            // may change orientation before playback starts.
            actSendNewVideoRl.visibility = View.VISIBLE
            actSendNewVideo.visibility = View.GONE
            actSendNewVideoRl.setLooping(true)
            actSendNewVideoRl.setUrl(urlList?.get(0))
            val controller = PortraitInScreenNextController(mContext)
            controller.setEnableOrientation(true)
            actSendNewVideoRl.setVideoController(controller)
            actSendNewVideoRl.start()
        }

        //公开动态类型选择
        selectIv.setOnClickListener {
            // Tapping the option that is already active does nothing; otherwise the flag flips and
            // both icons are redrawn.
            if (isShare!!) {
                return@setOnClickListener
            }
            isShare = true
            selectDynamicType(isShare!!)
        }
        unSelectIv.setOnClickListener {
            if (!isShare!!) {
                return@setOnClickListener
            }
            isShare = false
            selectDynamicType(isShare!!)
        }
    }

    override fun requestData() {
        // The popup is created here, before the music list is requested, so getMusicList has a
        // popup to fill.
        chooseMusicPopup = ChooseMusicPopup(mContext)
        chooseMusicPopup.setMusicChooseListener(object : ChooseMusicPopup.MusicChooseListener {
            override fun onMusicChoose(info: MusicBean.MusicInfo?) {
                choose_music.text = info?.name
            }

            /**
             * 播放/暂停音乐
             * @param isPlay true播放 false 暂停
             */
            override fun onMusicPlay(isPlay: Boolean, url: String?) {
                // reset stops any current track and returns the player to the idle state that
                // setDataSource needs; when isPlay is false, this alone acts as the pause.
                player.reset()
                if (isPlay) {
                    try {
                        player.setDataSource(url)
                        // The track is prepared in the background and starts once ready; any
                        // failure is only logged and nothing plays.
                        player.setOnPreparedListener { it.start() }//开始
                        player.prepareAsync()// 准备异步
                    } catch (e: Exception) {
                        e.printStackTrace()

                    }
                }
            }

            /**
             * 播放完成
             */
            override fun onComplete() {
                // Resets the player when the popup reports playback done, so the next preview
                // starts from idle.
                player.reset()
            }
        })
        presenter.getMusicList()
    }

    override fun getMusicList(bean: MusicBean) {
        chooseMusicPopup.setMusicDta(bean)
    }

    /**
     * Called once per successful upload, with the server URL in bean and the local path in path.
     */
    override fun uploadSuc(bean: String, path: String) {
        //上传成功（单个图片或者视频）
        if (isPhoto) {
            imageList.add(bean)
            // The post is pushed only when the collected count equals the number of selected
            // images; a failed upload leaves the count short, and nothing is sent.
            if (imageList.size == urlList.size) {
                // The list's toString is stripped of brackets and spaces to make a comma-separated
                // string; for example, [a, b] becomes a,b.
                var mImageList = imageList.toString()
                    .replace("[", "")
                    .replace("]", "")
                    .replace(" ", "")
                val jsonObject = JSONObject()
                // musicId is left out when no track was chosen, which can only happen in video
                // mode because images require one.
                if (chooseMusicPopup.chooseMusicId != 0) {
                    jsonObject.put("musicId", chooseMusicPopup.chooseMusicId)
                }
                jsonObject.put("isShare", if (isShare!!) 1 else 0)
                jsonObject.put("title", title)
                // Both branches send type 0; they differ only in url holding one URL or the joined
                // list.
                jsonObject.put("type", 0)
                jsonObject.put("url", mImageList)
                presenter.pushVideo(jsonObject)
                // Cleared after sending so that a later submission counts from zero.
                imageList.clear()
            }
        } else {
            // A video post has a single upload, so its first success builds and pushes the post at
            // once.
            val jsonObject = JSONObject()
            if (chooseMusicPopup.chooseMusicId != 0) {
                jsonObject.put("musicId", chooseMusicPopup.chooseMusicId)
            }
            jsonObject.put("isShare", if (isShare!!) 1 else 0)
            jsonObject.put("title", title)
            jsonObject.put("type", 0)
            jsonObject.put("url", bean)
            presenter.pushVideo(jsonObject)
        }
    }

    override fun pushVideoSuc() {
        dismissLoadingDialog()
        //通知刷新视频
        EventBusUtil.post(
            VideoRefreshOperationEvent(
                -100,
                false
            )
        )
        //关闭拍摄界面
        ActivityCollector.finishOneActivity(ShootingActivity::class.java.name)
        finish()
        ToastUtil.success("发布成功")
    }

    override fun onDestroy() {
        super.onDestroy()
        // The video view is released even if it was never started.
        player.release()
        actSendNewVideoRl.release()
    }

    override fun getShortVideo(list: List<HomeShortVideoBean>) {}

    override fun getTopGenreBeanSuc(bean: TopGenreBean) {
        //获取分类数据 不管
    }

    /**
     * Any error hides the loading dialog and shows a fixed failure toast, and msg is not shown;
     * collected upload URLs stay until the next send tap clears them.
     */
    override fun showErrorMsg(msg: String?) {
        dismissLoadingDialog()
        ToastUtil.error("发布失败")
    }

    /**
     * 选中动态类型
     *
     * @param isSelect
     */
    private fun selectDynamicType(isSelect: Boolean) {
        // setCompoundDrawables draws nothing for a drawable with zero bounds, so both drawables
        // are sized to their minimum size first.
        val drawable1 = resources.getDrawable(R.drawable.selector_brand_button)
        val drawable2 = resources.getDrawable(R.mipmap.ic_music_choose_s)
        drawable1.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
        drawable2.setBounds(0, 0, drawable2.minimumWidth, drawable2.minimumHeight)
        // The active option gets drawable2 and the other gets drawable1, so each icon is shown on
        // exactly one side.
        if (isSelect) {
            selectIv.setCompoundDrawables(drawable2, null, null, null)
            unSelectIv.setCompoundDrawables(
                drawable1,
                null,
                null,
                null
            )
        } else {
            selectIv.setCompoundDrawables(drawable1, null, null, null)
            unSelectIv.setCompoundDrawables(
                drawable2,
                null,
                null,
                null
            )
        }
    }

    /**
     * 选中音乐状态
     */
    private fun selectMusicPlay(isSelect: Boolean) {
        // Applies the same swap as selectDynamicType to the same two views, using the music item
        // backgrounds; the selected side gets the play variant.
        var drawable1 = resources.getDrawable(R.mipmap.choose_music_item_bg)
        var drawable2 = resources.getDrawable(R.mipmap.choose_music_item_bg_play)
        drawable1.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
        drawable2.setBounds(0, 0, drawable2.minimumWidth, drawable2.minimumHeight)
        if (isSelect) {
            selectIv.setCompoundDrawables(drawable2, null, null, null)
            unSelectIv.setCompoundDrawables(
                drawable1, null, null, null
            )
        } else {
            selectIv.setCompoundDrawables(drawable1, null, null, null)
            unSelectIv.setCompoundDrawables(
                drawable2, null, null, null
            )
        }

    }

    /**
     * Intent extra keys that initView reads.
     */
    companion object {
        const val URL = "URL"
        const val IS_PHOTO = "IS_PHOTO"

    }


}
