/*
 * Moves a swop purchase record, with its goods list, through an Android Parcel. writeToParcel
 * writes every field in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * the values back in exactly that order. The goods list goes in as a count followed by each item's
 * own parcel form, and each item is rebuilt through the nested type's CREATOR.
 */
package com.dorbelia.commen.model.bean

import android.os.Parcel
import android.os.Parcelable

data class SwopPurchaseInfo(
    val approvalStatus: Int,
    val dorbeliaSwopPurchaseGoodsList: ArrayList<DorbeliaSwopPurchaseGoods>,
    val createBy: String,
    val createTime: String,
    val deptNo: String,
    val endTime: String,
    val orderPurchaseGoodsNum: Int,
    val startTime: String,
    val swopPurchaseAmount: Int,
    val swopPurchaseGoodsNum: Int,
    val swopPurchaseId: Int,
    val swopPurchaseName: String,
    val swopPurchaseStatus: Int,
    val swopPurchaseType: Int,
    val updateBy: String,
    val updateTime: String
) : Parcelable {
    /**
     * Each read must match the write order. Swapping two reads shifts every later value into the
     * wrong field. readString()!! throws if a null string comes back.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        arrayListOf<DorbeliaSwopPurchaseGoods>().apply {

            // Reads the size that was written ahead of the goods, then reads that many items. A
            // count of 0 yields an empty list.
            repeat(parcel.readInt()) {
                add(DorbeliaSwopPurchaseGoods.CREATOR.createFromParcel(parcel))
            }

        },
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!
    ) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(approvalStatus)
        // The size goes first so the reader knows how many items follow.
        parcel.writeInt(dorbeliaSwopPurchaseGoodsList.size)
        dorbeliaSwopPurchaseGoodsList.forEach {
            it.writeToParcel(parcel, flags)
        }

        parcel.writeString(createBy)
        parcel.writeString(createTime)
        parcel.writeString(deptNo)
        parcel.writeString(endTime)
        parcel.writeInt(orderPurchaseGoodsNum)
        parcel.writeString(startTime)
        parcel.writeInt(swopPurchaseAmount)
        parcel.writeInt(swopPurchaseGoodsNum)
        parcel.writeInt(swopPurchaseId)
        parcel.writeString(swopPurchaseName)
        parcel.writeInt(swopPurchaseStatus)
        parcel.writeInt(swopPurchaseType)
        parcel.writeString(updateBy)
        parcel.writeString(updateTime)
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SwopPurchaseInfo> {
            override fun createFromParcel(parcel: Parcel): SwopPurchaseInfo {
                return SwopPurchaseInfo(parcel)
            }

            // Returns an array of the given size filled with nulls.
            override fun newArray(size: Int): Array<SwopPurchaseInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

}
