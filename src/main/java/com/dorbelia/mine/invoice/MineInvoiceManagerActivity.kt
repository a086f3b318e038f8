/*
 * Shows the user's invoice titles in a pull-to-refresh list, lets the user check one, and returns
 * it to the caller as a Gson JSON "data" extra through setResult. The list is requested through
 * MineViewModel.getInvoiceTitleList, and the invoiceTitleListData observer puts the response into
 * both the adapter and mData. For a checked title with invoiceType 1, the user attaches a tax
 * image. The picked path goes into the adapter as a preview, the file is uploaded, and the
 * fileData observer and then the payResultData observer copy that path into mData.taxNoticeImg.
 * btNext requires that value before it returns an invoiceType 1 title.
 */
package com.dorbelia.mine.invoice

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.recycleview.LinearDividerItemDecoration
import com.dorbelia.commen.utils.AlbumUtils
import com.dorbelia.commen.utils.ArouterUtils
import com.dorbelia.commen.utils.CustomUtils
import com.dorbelia.commen.utils.StringUtils
import com.dorbelia.commen.utils.ToastUtils
import com.dorbelia.mine.R
import com.dorbelia.mine.model.ben.res.MineInvoiceListRes
import com.dorbelia.mine.viewmodel.MineViewModel
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class MineInvoiceManagerActivity:BaseActivity<MineViewModel>() {
    @JvmField
    var isChoose:Boolean=false
    /**
     * Holds the last non-null list response; btNext reads its taxNoticeImg, which the
     * payResultData observer fills after an upload.
     */
    private var mData: MineInvoiceListRes?=null
    private lateinit var mineInvoiceManagerAdapter: MineInvoiceManagerAdapter
    private var totalNum=0
    /**
     * Page sent by getData; the code only ever sets it to 1 and load-more is disabled, so each
     * load asks for the first 10 titles.
     */
    private var pageNum=1
    // false while picking an image, so onResume does not reload the list
    private var needGetData=true
    override fun initLayout(): Int {
        return R.layout.mine_activity_invoice_manager
    }

    override fun initView() {
        ArouterUtils.inject(this)
        CustomUtils().showNormal(this)
        // Restarts from page 1; the response comes back through invoiceTitleListData, whose
        // observer also ends the refresh animation.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            pageNum=1
            getData()
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadmore(false)
        findViewById<RecyclerView>(R.id.rvList).layoutManager= LinearLayoutManager(this)
        val dividerItem = LinearDividerItemDecoration(this, LinearDividerItemDecoration.VERTICAL)
        dividerItem.setDrawable(resources.getColor(R.color.rgbF5), 10)
        findViewById<RecyclerView>(R.id.rvList).addItemDecoration(dividerItem)
        mineInvoiceManagerAdapter= MineInvoiceManagerAdapter()
        // Without this the adapter keeps the tax-image label and ivAuth hidden on every row.
        mineInvoiceManagerAdapter.needUploadTaxImg(true)
        mineInvoiceManagerAdapter.setOnItemChildClickListener { adapter, view, position ->
            when(view.id){
                R.id.ivAuth->{
                    // Stays false after the picker closes until an edit or add tap sets it back,
                    // so later resumes also skip the reload.
                    needGetData=false
                    AlbumUtils.getSingleImage(this@MineInvoiceManagerActivity){path,file->
                        mineInvoiceManagerAdapter.setTaxImg(path)
                        file?.let {
                            showLoading()
                            // The loading dialog is hidden in the fileData observer when the
                            // upload result arrives.
                            viewModel.uploadFile(it)
                        }
                    }
                }
                R.id.ivEdit->{
                    // The edit page may change this title, so the list reloads when this screen
                    // resumes.
                    needGetData=true
                    ArouterUtils.withString("/goods/list","url","https://h5.invoice-portal.example/invoiceEdit?from=app&id=${mineInvoiceManagerAdapter.data[position].invoiceId}")
                }
                R.id.ivCheck->{
                    // single selection: toggle the tapped item, uncheck all others
                    val size=mineInvoiceManagerAdapter.data.size
                    for (index in 0 until size){
                        if(position==index){
                            // Tapping the checked item unchecks it and leaves none selected; e.g.
                            // with item 2 checked, tapping 2 clears all, and tapping 0 checks 0
                            // and clears 2.
                            mineInvoiceManagerAdapter.data[index].checked=!mineInvoiceManagerAdapter.data[index].checked
                        }else{
                            mineInvoiceManagerAdapter.data[index].checked=false
                        }
                    }
                    mineInvoiceManagerAdapter.notifyDataSetChanged()
                }
            }
        }
        findViewById<RecyclerView>(R.id.rvList).adapter=mineInvoiceManagerAdapter
    }

    override fun onResume() {
        super.onResume()
        if(needGetData){
            getData()
        }

    }

    override fun initListener() {
        viewModel.fileData.observe(this, Observer {
            hideDialog()
            // Sends the upload's result on; completion is reported through payResultData.
            viewModel.modifyTaxNotice(it.result)
        })
        viewModel.payResultData.observe(this){
            // Stores the adapter's local image path, not the upload result, as the tax notice;
            // nothing happens while mData is still null.
            mData?.taxNoticeImg= mineInvoiceManagerAdapter.getTaxImg()
        }
        viewModel.invoiceTitleListData.observe(this, Observer {
            // A null response is ignored, leaving the previous list and mData in place.
            mData = it ?:return@Observer
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            // Replaces the list wholesale, so the checked flags now come from the new items.
            mineInvoiceManagerAdapter.data = it.invoiceTitleList.toMutableList()
            mineInvoiceManagerAdapter.notifyDataSetChanged()
        })
        // A editResultData event triggers a reload of the list.
        viewModel.editResultData.observe(this,{
            getData()
        })
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvTitle).text="开票信息"
        findViewById<TextView>(R.id.tvRight).visibility= View.VISIBLE
        findViewById<TextView>(R.id.tvRight).text="+新增开票信息"
        findViewById<TextView>(R.id.tvRight).setOnClickListener {
            needGetData=true
            ArouterUtils.withString("/goods/list","url","https://h5.invoice-portal.example/invoiceEdit?from=app")
        }
        findViewById<Button>(R.id.btNoInvoice).setOnClickListener {
            val intent=Intent()
            // Returns RESULT_OK with an empty "data" string rather than cancelling, unlike btNext,
            // which sends JSON.
            intent.putExtra("data","")
            setResult(RESULT_OK,intent)
            finish()
        }
        findViewById<Button>(R.id.btNext).setOnClickListener {
            var flag=false
            var index=0
            // Finds the checked item; if several were checked, the last one would win. E.g. with
            // only item 1 checked, the loop ends with flag=true and index=1.
            mineInvoiceManagerAdapter.data.forEachIndexed { position, invoiceTitle ->
                if(invoiceTitle.checked){
                    flag=true
                    position.let {
                        index=it
                    }
                }
            }
            if(!flag){
                ToastUtils.show("请选择开票信息")
                return@setOnClickListener
            }
            // Titles with invoiceType 1 require the clinic's taxNoticeImg, which a finished upload
            // sets on mData.
            if(mineInvoiceManagerAdapter.data[index].invoiceType==1&&StringUtils.isEmpty(mData?.taxNoticeImg)){
                ToastUtils.show("请上传一般纳税人资格证图片或税务网站一般纳税人信息截图")
                return@setOnClickListener
            }
            val intent=Intent()
            // The whole selected InvoiceTitle is serialized under "data".
            intent.putExtra("data", Gson().toJson(mineInvoiceManagerAdapter.data[index]))
            setResult(RESULT_OK,intent)
            finish()
        }
    }
    private fun getData(){
        // The page size is sent as the string "10".
        viewModel.getInvoiceTitleList(pageNum,"10")
    }
}
