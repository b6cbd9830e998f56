/*
 * Shows a company's description and main business in two text views of the detail tab. getInstance
 * stores both strings in the fragment's arguments, onViewCreated reads them back through initView
 * and then draws them with initRv. A later CompanyInfoSucEvent, handled on the main thread,
 * replaces only the description and redraws both views, while the main-business text stays as
 * passed in. Of the presenter callbacks, only the error callback does anything here, showing a
 * toast.
 */
package com.fennoria.zhanshang.ui.home

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.google.gson.JsonElement
import com.fennoria.zhanshang.R
import com.fennoria.zhanshang.event.CompanyInfoSucEvent
import com.fennoria.zhanshang.ui.home.bean.CompanyStaffBean
import com.fennoria.zhanshang.ui.home.bean.Exhibitor
import com.fennoria.zhanshang.ui.home.bean.ExhibitorNew
import com.fennoria.zhanshang.ui.home.mvp.ZCompanyPresenter
import com.fennoria.zhanshang.ui.home.mvp.ZCompanyView
import com.fennoria.zhanshang.ui.mine.bean.MyProfile
import com.yang.base.annotation.BindEventBus
import com.yang.base.annotation.BindLayoutRes
import com.yang.base.base.BaseFragment
import com.yang.base.utils.log.LogUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@BindLayoutRes(R.layout.zact_company_info_details)
@BindEventBus
class ZCompanyDetailsFragment : BaseFragment<ZCompanyPresenter>(), ZCompanyView {

    /**
     * Bundle keys shared by getInstance, which writes the arguments, and initView, which reads
     * them.
     */
    companion object {
        const val DESCRIPTION = "description"
        const val MAIN_BUS = "mainBusiess"
    }

    /**
     * Starts empty and is filled from the arguments, then possibly overwritten by the event.
     */
    private var companyDetails = ""
    private var mainBusiess = ""

    override fun initPresenter() = ZCompanyPresenter(this)

    /**
     * The event's description replaces the argument value, so the detail tab follows the latest
     * company data posted by the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCompanyInfoSucEvent(event: CompanyInfoSucEvent) {
        LogUtil.e("qzd", "event.text==>${event.description}")
        companyDetails = event.description
        initRv()
        startRefresh()
    }

    /**
     * Called on a throwaway instance. It returns a separate new fragment whose arguments carry
     * both strings.
     */
    fun getInstance(companyDetails: String, mainBusiess: String):ZCompanyDetailsFragment {
        val fm = ZCompanyDetailsFragment()
        val bundle = Bundle()
        bundle.putString(DESCRIPTION, companyDetails)
        bundle.putString(MAIN_BUS, mainBusiess)
        fm.arguments = bundle
        return fm
    }

    /**
     * Both keys are always set by getInstance, so a fragment built that way finds both strings
     * here.
     */
    override fun initView() {
        companyDetails = arguments?.getString(DESCRIPTION)!!
        mainBusiess = arguments?.getString(MAIN_BUS)!!

    }

    override fun requestData() {
    }

    private fun initRv() {
        requireView().findViewById<TextView>(R.id.companyDetailsTv).text = companyDetails
        requireView().findViewById<TextView>(R.id.mainBusiessTv).text = mainBusiess
    }


    /**
     * initView must run before initRv, otherwise the text views would be drawn from the empty
     * defaults.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initRv()
    }

    override fun companyInfoSuc(bean: Exhibitor) {}

    override fun companyNewInfoSuc(bean: ExhibitorNew) {
        TODO("Not yet implemented")
    }

    override fun changeSortSuc(bean: JsonElement) {
        TODO("Not yet implemented")
    }

    override fun getProfileoSuc(bean: MyProfile) {}
    override fun addBannerSuc(bean: JsonElement) {
        TODO("Not yet implemented")
    }

    override fun getMembersSuc(bean: CompanyStaffBean) {
        TODO("Not yet implemented")
    }

    override fun pointSuc(bean: JsonElement) {
        TODO("Not yet implemented")
    }


    override fun createAlbumSuc() {}

    override fun showErrorMsg(msg: String) {
        showToast(msg)
    }
}
