/*
 * Connects a GroupView to a new GroupModel and runs group list, add, edit, delete and move through
 * it. Each method checks vmNotNull() first. It then passes an anonymous RxObserver whose
 * onDisposable shows loading and registers the subscription with addRxManager, whose onSuccess
 * marks success and hands the result to the matching GroupView callback, and whose onError reports
 * the message.
 */
package com.fennoria.zhanshang.ui.msg.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.ui.msg.bean.GroupList
import com.yang.base.mvp.BasePresenter
import com.yang.base.rx.RxObserver

import io.reactivex.disposables.Disposable

import org.json.JSONException
import org.json.JSONObject

class GroupPresenter(view: GroupView) : BasePresenter<GroupView,GroupModel>() {

    init {
        super.setVM(view,GroupModel())
    }

    fun groupList(map: MutableMap<String, String>) {
        // When vmNotNull() is false the call is dropped silently and no view callback fires.
        if (vmNotNull()) {
            mModel.groupList(
                map,
                object : RxObserver<GroupList>() {
                    override fun onDisposable(d: Disposable) {
                        showLoading()
                        addRxManager(d)
                    }

                    override fun onSuccess(bean: GroupList) {
                        showLoadSuccess()
                        mView.groupListSuc(bean)
                    }

                    override fun onError(msg: String) {
                        // This failure path calls showLoadFailed before showing the message, while
                        // deleteGroup below skips that step.
                        showLoadFailed()
                        showErrorMsg(msg)
                    }
                }
            )
        }
    }

    /**
     * The JSONObject goes to the model unchanged, and GroupModel adds no token for add, edit or
     * delete.
     */
    fun addGroup(map: JSONObject) {
        if (vmNotNull()) {
            mModel.addGroup(map, object : RxObserver<JsonElement>() {
                override fun onDisposable(d: Disposable) {
                    showLoading()
                    addRxManager(d)
                }

                override fun onSuccess(bean: JsonElement) {
                    // Each success path calls showLoadSuccess before the view callback, so the
                    // view callback runs after the load state has changed.
                    showLoadSuccess()
                    mView.addGroupSuc(bean)
                }

                override fun onError(msg: String) {
                    showLoadFailed()
                    showErrorMsg(msg)
                }
            })
        }
    }

    fun editGroup(map: JSONObject) {
        if (vmNotNull()) {
            mModel.editGroup(map, object : RxObserver<JsonElement>() {
                override fun onDisposable(d: Disposable) {
                    showLoading()
                    addRxManager(d)
                }

                override fun onSuccess(bean: JsonElement) {
                    showLoadSuccess()
                    mView.editGroupSuc(bean)
                }

                override fun onError(msg: String) {
                    showLoadFailed()
                    showErrorMsg(msg)
                }
            })
        }
    }

    fun deleteGroup(map: JSONObject) {
        if (vmNotNull()) {
            mModel.deleteGroup(map, object : RxObserver<JsonElement>() {
                override fun onDisposable(d: Disposable) {
                    showLoading()
                    addRxManager(d)
                }

                override fun onSuccess(bean: JsonElement) {
                    showLoadSuccess()
                    mView.deleteGroupSuc(bean)
                }

                // Unlike the other four methods, failure here only shows the message and never
                // calls showLoadFailed.
                override fun onError(msg: String) {
                    showErrorMsg(msg)
                }
            })
        }
    }

    /**
     * The annotation is there because GroupModel.moveGroup writes the token with JSONObject.put,
     * which can throw JSONException.
     */
    @Throws(JSONException::class)
    fun moveGroup(map: JSONObject) {
        if (vmNotNull()) {
            mModel.moveGroup(map, object : RxObserver<JsonElement>() {
                override fun onDisposable(d: Disposable) {
                    showLoading()
                    addRxManager(d)
                }

                override fun onSuccess(bean: JsonElement) {
                    showLoadSuccess()
                    mView.moveGroupSuc(bean)
                }

                override fun onError(msg: String) {
                    showLoadFailed()
                    showErrorMsg(msg)
                }
            })
        }
    }
}
