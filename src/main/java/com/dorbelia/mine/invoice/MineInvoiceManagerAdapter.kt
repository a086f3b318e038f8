/*
 * Binds each InvoiceTitle to a row: name, type, taxpayer code, default tag and a check icon chosen
 * from the item's checked flag. A single taxImg path is shared by all rows. It is shown only on a
 * checked row whose invoiceType is 1, and only after needUploadTaxImg(true). Every other row hides
 * the label and the image. setTaxImg redraws all rows so that the new preview appears at once.
 */
package com.dorbelia.mine.invoice

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorbelia.commen.recycleview.RecyclerViewAdapter
import com.dorbelia.commen.utils.GlideUtils
import com.dorbelia.mine.R
import com.dorbelia.mine.model.ben.res.InvoiceTitle

class MineInvoiceManagerAdapter : RecyclerViewAdapter<InvoiceTitle>(R.layout.mine_item_invoice_content){
    private var taxImg:String=""
    init {
        // Registers the child views whose taps reach the item-child click listener; the activity
        // acts on ivAuth, ivEdit and ivCheck.
        addChildClickViewIds(R.id.smContentView)
        addChildClickViewIds(R.id.ivEdit)
        addChildClickViewIds(R.id.ivCheck)
        addChildClickViewIds(R.id.rlDefault)
        addChildClickViewIds(R.id.ivAuth)
    }
    fun setTaxImg(img:String){
        taxImg=img
        notifyDataSetChanged()
    }
    fun getTaxImg():String{
        return taxImg
    }

    override fun convert(holder: BaseViewHolder, item: InvoiceTitle) {
        holder.setText(R.id.tvName,item.invoiceTitleName)
        holder.setText(R.id.tvType,item.invoiceTypeName)
        holder.setGone(R.id.tvDefault,item.isDefault=="1")
        holder.setText(R.id.tvTaxNum,item.taxpayerCode)
        holder.setGone(R.id.tvTaxNum,item.taxpayerCode.isNullOrEmpty())
        holder.setImageResource(R.id.ivCheck,if (item.checked)R.mipmap.mine_checked else R.mipmap.mine_uncheck)
        val view=holder.getView<ImageView>(R.id.ivAuth)
        if(item.invoiceType==1){
            // The image row needs both the owner's opt-in and this row being checked.
            if(needTaxImg&&item.checked){
                holder.setGone(R.id.tvLabel,false)
                holder.setGone(R.id.ivAuth,false)
                // With no picked image yet, ivAuth is shown without loading anything into it.
                if(taxImg.isNotEmpty()){
                    GlideUtils.putLocalImg(taxImg,view)
                }
            }else{
                holder.setGone(R.id.tvLabel,true)
                holder.setGone(R.id.ivAuth,true)
            }
        }else{
            holder.setGone(R.id.tvLabel,true)
            holder.setGone(R.id.ivAuth,true)
        }
        // Hides the whole taxpayer-code row when the code is null or empty, together with tvTaxNum
        // above.
        holder.setGone(R.id.llTaxNum,item.taxpayerCode.isNullOrEmpty())
    }
    private var needTaxImg=false
    fun needUploadTaxImg(b:Boolean){
        needTaxImg=b
    }
}
