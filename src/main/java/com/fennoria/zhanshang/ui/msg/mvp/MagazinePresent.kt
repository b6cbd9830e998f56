/*
 * Presents the magazine screens: each fetch method checks vmNotNull(), asks MagazineModel for one
 * resource with an RxObserver, and on success hands the decoded bean to the matching MagazineView
 * callback. Most fetches wrap the request in showLoading, showLoadSuccess and showLoadFailed, but
 * the periodical office list sets none of them. Errors go to mView.showErrorMsg, to the
 * presenter's own showErrorMsg, or, for the subscription request, to a popup. saveBitmapToPhoto
 * does not use the model: it writes a bitmap to external storage as a JPEG, inserts it into
 * MediaStore and asks the gallery to rescan.
 */
package com.fennoria.zhanshang.ui.msg.mvp

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import com.google.gson.JsonElement
import com.fennoria.zhanshang.ui.msg.bean.MagazineListBean
import com.fennoria.zhanshang.ui.msg.bean.MagazineShopsDetailBean
import com.fennoria.zhanshang.ui.msg.bean.PeriodicalOfficeListBean
import com.fennoria.zhanshang.ui.msg.bean.QiKanListBean
import com.fennoria.zhanshang.ui.msg.bean.QiKanVidewHistoryBean
import com.fennoria.zhanshang.ui.msg.bean.QiKanVidewInfoBean
import com.fennoria.zhanshang.ui.msg.bean.QiKanVidewTopBean
import com.fennoria.zhanshang.ui.msg.bean.QiKanWordHistoryBean
import com.fennoria.zhanshang.ui.msg.bean.QiKanWordInfoBean
import com.fennoria.zhanshang.ui.msg.bean.QiKanWordTopBean
import com.fennoria.zhanshang.util.PopupUtil
import com.yang.base.mvp.BasePresenter
import com.yang.base.rx.RxObserver
import com.yang.base.utils.toast.ToastUtil

import io.reactivex.disposables.Disposable

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class MagazinePresent(magazineView: MagazineView) : BasePresenter<MagazineView, MagazineModel>() {
    init {
        // The view and a freshly created MagazineModel are registered through setVM, so each
        // presenter instance owns its own model.
        super.setVM(magazineView, MagazineModel())
    }

    /**
     * Unlike the other fetches, this one calls no loading-state method and leaves onDisposable
     * empty. The requested page number is passed back with the result so the view can tell which
     * page arrived.
     */
    fun getPeriodicalOfficeList(limit: Int, page: Int) {
        if (vmNotNull()) {
            mModel.getPeriodicalOfficeList(limit, page, object : RxObserver<PeriodicalOfficeListBean>() {
                override fun onDisposable(d: Disposable) {

                }

                override fun onSuccess(t: PeriodicalOfficeListBean) {
                    mView.getPeriodicalOfficeListSuc(t, page)
                }

                // The error goes straight to the view's showErrorMsg, and no failed state is set.
                override fun onError(msg: String) {
                    mView.showErrorMsg(msg)
                }
            })
        }
    }

    /**
     * Loads issues for magazineId and zaZhiId with paging. The loading state is raised when the
     * observer receives its Disposable and is resolved to success or failure before the view is
     * called.
     */
    fun getQiKanList(magazineId: Int, zaZhiId: Int, limit: Int, page: Int) {
        if (vmNotNull()) {
            mModel.getQiKanList(magazineId, zaZhiId, limit, page, object : RxObserver<QiKanListBean>() {
                override fun onDisposable(d: Disposable) {
                    showLoading()
                }

                override fun onSuccess(t: QiKanListBean) {
                    showLoadSuccess()
                    mView.getQiKanListSuc(t)
                }

                override fun onError(msg: String) {
                    showLoadFailed()
                    mView.showErrorMsg(msg)
                }
            })
        }
    }

    /**
     * Submits a subscription application as a JSON body built from the seven arguments, with keys
     * that match the parameter names. For example, userId 7 becomes "userId":7 as a number, while
     * the string fields are quoted.
     */
    fun requestQiKan(context: Context, address: String, company: String, frequency: String, magazineId: Int, name: String, phone: String, userId: Int) {
        if(vmNotNull()){
            val jsonObject = JSONObject()
            jsonObject.put("address", address)
            jsonObject.put("company", company)
            jsonObject.put("frequency", frequency)
            jsonObject.put("magazineId", magazineId)
            jsonObject.put("name", name)
            jsonObject.put("phone", phone)
            jsonObject.put("userId", userId)
            // The media type names UTF-8 explicitly, so text in name, company or address is
            // encoded as UTF-8 in the body.
            val requestBody = RequestBody.create(MediaType.get("application/json;charset=UTF-8"), jsonObject.toString())
            mModel.requestQiKan(requestBody, object :RxObserver<JsonElement>(){
                override fun onDisposable(d: Disposable) {
                    showLoading()
                }

                override fun onSuccess(t: JsonElement) {
                    showLoadSuccess()
                    // The raw JsonElement is passed on unparsed, and the view decides what the
                    // response means.
                    mView.requestQiKanSuc(t)
                }

                // The server message is discarded here. The user sees a fixed popup asking them to
                // check the details and resubmit, which is why this method takes a context.
                override fun onError(msg: String) {
                    showLoadFailed()
                    PopupUtil.showRequestQiKanPopup(context, "申请失败", "请核对信息后再提交~")
                }
            })
        }
    }

    /**
     * Loads the shop detail for one magazine. This fetch and the ones below report errors through
     * the presenter's own showErrorMsg instead of mView.showErrorMsg.
     */
    fun getMagezineShopsDetail(magazineId: Int) {
        if (vmNotNull()) {
            mModel.getMagezineShopsDetail(magazineId, object : RxObserver<MagazineShopsDetailBean>() {
                override fun onDisposable(d: Disposable) {
                    showLoading()
                }

                override fun onSuccess(t: MagazineShopsDetailBean) {
                    showLoadSuccess()
                    mView.getMagezineShopsDetailSuc(t)
                }

                override fun onError(msg: String) {
                    showLoadFailed()
                    showErrorMsg(msg)
                }
            })
        }
    }

    /**
     * The word and video fetches below share one shape: a model call keyed by magazineId, the
     * loading state around it, and one view callback per bean type.
     */
    fun getMagezineWordTopList(magazineId: Int) {
        if (vmNotNull()) {
            mModel.getMagezinWordTopList(magazineId, object : RxObserver<QiKanWordTopBean>() {
                override fun onDisposable(d: Disposable) {
                    showLoading()
                }

                override fun onSuccess(t: QiKanWordTopBean) {
                    showLoadSuccess()
                    mView.getQiKanTopListSuc(t)
                }

                override fun onError(msg: String) {
                    showLoadFailed()
                    showErrorMsg(msg)
                }
            })
        }
    }

    /**
     * Unlike getMagazineList, this fetch does not forward page to getQiKanHistoryListSuc, so the
     * view has to track which page it asked for.
     */
    fun getMagezineWordHistoryList(magazineId: Int, limit: Int, page: Int) {
        if (vmNotNull()) {
            mModel.getMagezinWordHistoryList(magazineId, limit, page, object : RxObserver<QiKanWordHistoryBean>() {
                override fun onDisposable(d: Disposable) {
                    showLoading()
                }

                override fun onSuccess(t: QiKanWordHistoryBean) {
                    showLoadSuccess()
                    mView.getQiKanHistoryListSuc(t)
                }

                override fun onError(msg: String) {
                    showLoadFailed()
                    showErrorMsg(msg)
                }
            })
        }
    }

    fun getMagezineVideoTopList(magazineId: Int) {
        if (vmNotNull()) {
            mModel.getMagezinVideoTopList(magazineId, object : RxObserver<QiKanVidewTopBean>() {
                override fun onDisposable(d: Disposable) {
                    showLoading()
                }

                override fun onSuccess(t: QiKanVidewTopBean) {
                    showLoadSuccess()
                    mView.getVideoTopListSuc(t)
                }

                override fun onError(msg: String) {
                    showLoadFailed()
                    showErrorMsg(msg)
                }
            })
        }
    }

    /**
     * The video history list is paged like the word history list, and again the page is not echoed
     * back to the view.
     */
    fun getMagezineVideoHistoryList(magazineId: Int, limit: Int, page: Int) {
        if (vmNotNull()) {
            mModel.getMagezinVideoHistoryList(magazineId, limit, page, object : RxObserver<QiKanVidewHistoryBean>() {
                override fun onDisposable(d: Disposable) {
                    showLoading()
                }

                override fun onSuccess(t: QiKanVidewHistoryBean) {
                    showLoadSuccess()
                    mView.getVideoHistoryListSuc(t)
                }

                override fun onError(msg: String) {
                    showLoadFailed()
                    showErrorMsg(msg)
                }
            })
        }
    }

    /**
     * Video info goes to getVideoInfoListSuc and word info goes to getQiKanInfoListSuc. Each is
     * keyed only by magazineId.
     */
    fun getMagezineVideoInfoList(magazineId: Int) {
        if (vmNotNull()) {
            mModel.getMagezinVideoInfoList(magazineId, object : RxObserver<QiKanVidewInfoBean>() {
                override fun onDisposable(d: Disposable) {
                    showLoading()
                }

                override fun onSuccess(t: QiKanVidewInfoBean) {
                    showLoadSuccess()
                    mView.getVideoInfoListSuc(t)
                }

                override fun onError(msg: String) {
                    showLoadFailed()
                    showErrorMsg(msg)
                }
            })
        }
    }

    fun getMagezineWordInfoList(magazineId: Int) {
        if (vmNotNull()) {
            mModel.getMagezinWordInfoList(magazineId, object : RxObserver<QiKanWordInfoBean>() {
                override fun onDisposable(d: Disposable) {
                    showLoading()
                }

                override fun onSuccess(t: QiKanWordInfoBean) {
                    showLoadSuccess()
                    mView.getQiKanInfoListSuc(t)
                }

                override fun onError(msg: String) {
                    showLoadFailed()
                    showErrorMsg(msg)
                }
            })
        }
    }

    /**
     * As in getPeriodicalOfficeList, the page is forwarded to getMagazineListSuc alongside the
     * bean.
     */
    fun getMagazineList(magazineId: Int, limit: Int, page: Int) {
        if (vmNotNull()) {
            mModel.getMagazineList(magazineId, limit, page, object : RxObserver<MagazineListBean>() {
                override fun onDisposable(d: Disposable) {
                    showLoading()
                }

                override fun onSuccess(t: MagazineListBean) {
                    showLoadSuccess()
                    mView.getMagazineListSuc(t, page)
                }

                override fun onError(msg: String) {
                    showLoadFailed()
                    showErrorMsg(msg)
                }
            })
        }
    }


    /**
     * Runs entirely on the calling thread, so compressing a large bitmap at quality 100 and
     * writing it block the caller until both finish.
     */
    fun saveBitmapToPhoto(context: Context, bitmap: Bitmap) {
        // 文件名称
        val fileName = System.currentTimeMillis().toString() + ".jpg"
        val sdCardDir = Environment.getExternalStorageDirectory()
        // The target is <external storage>/<packageName>/images/<millis>.jpg. For package a.b with
        // a clock reading of 1234 ms, that is .../a.b/images/1234.jpg.
        val sdCardPath = sdCardDir.path + File.separator + context.packageName
        // 目录
        val path = sdCardPath + File.separator + "images"
        var bitmapFile: File? = null// 保存文件
        val file = File(path)
        // mkdirs returns false when the directory already exists, so isDirectory is also checked.
        // If neither holds, bitmapFile stays null and the method stops with a failure toast.
        if (file.mkdirs() || file.isDirectory) {
            bitmapFile =
                File(path + File.separator + fileName)
        }
        if (bitmapFile == null) {
            ToastUtil.normal("保存失败")
            return
        }

        try {
            // use closes the stream even if compress throws. Quality 100 is the highest JPEG
            // setting.
            FileOutputStream(bitmapFile).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
            }
            // Success is announced as soon as the file is written and before the gallery steps, so
            // a later MediaStore failure still leaves the success toast shown.
            ToastUtil.normal("保存成功")
        } catch (e: FileNotFoundException) {
            // A write failure is logged and shown, and the gallery steps below are skipped.
            e.printStackTrace()
            ToastUtil.normal("保存失败")
            return
        } catch (e: IOException) {
            // This catch must stay after the FileNotFoundException catch, because that exception
            // is a subclass of IOException.
            e.printStackTrace()
            ToastUtil.normal("保存失败")
            return
        }

        // 其次把文件插入到系统图库
        try {
            // insertImage adds the file to the MediaStore images collection under the millis-based
            // title. A FileNotFoundException here is only printed, and the file on disk is kept.
            MediaStore.Images.Media.insertImage(
                context.getContentResolver(),
                bitmapFile!!.getAbsolutePath(), fileName, null
            )
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        // 最后通知图库更新
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // bitmapFile cannot be null here because the null case returned earlier. On KITKAT and
            // above the single file is scanned, and when the scan reports back, its uri is
            // rebroadcast with ACTION_MEDIA_SCANNER_SCAN_FILE.
            MediaScannerConnection.scanFile(context, arrayOf<String>(bitmapFile!!.getAbsolutePath()), null
            ) { scannedPath, uri ->
                val intent = Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                intent.setData(uri)
                context.sendBroadcast(intent)
            }
        } else {
            // Below KITKAT, the whole parent images directory is announced with
            // ACTION_MEDIA_MOUNTED instead of a single file.
            val parentDir = File(bitmapFile!!.getParent())
            context.sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_MOUNTED,
                    Uri.fromFile(parentDir.absoluteFile)
                )
            )
        }
    }
}
