/*
 * Holds one swap-purchase goods record and makes it Parcelable by hand. writeToParcel writes every
 * field in declaration order, and Creator.createFromParcel reads them back positionally in the
 * same order, so any field change must be made in both places. A nullable Long carries a presence
 * flag, a Boolean travels as an int, and non-null Strings are read back with !!.
 */
package com.dorbelia.commen.model.bean

import android.os.Parcel
import android.os.Parcelable

//获取换购商品信息
data class DorbeliaSwopPurchaseGoods(
    val buyNum: Int,//	限购数量
    val buyStartNo: Int,//	限购起始件数
    val basketId: Long?,//购物车id，未加入购物车为0
    val deptNo: String,//	货品所在机构
    val goodsId: Long,//商品id
    val goodsNo: String,//商品编号
    val goodsType: Int,//商品类型 1:气架，2:气枝(私有字段),3:气支，4:配件
    val id: Int,//	机构id
    val num: Int,//商品数量
    val pic: String,//商品主图
    val subscriptImg: String?,//商品角标
    val stocksUnitName: String?,//商品计量单位名称
    val price: Double,//换购商品价格 单价
    val rule: String,//	商品编码（唯一）
    val skuId: Int,//	商品sku id
    val stockFlag: Int,// 是否不限库存数 1为不限库存数量
    val stocks: Int,//	商品库存
    val swopPurchaseGoodsName: String,//商品名称
    val swopPurchaseId: Int,//	换购id
    val swopPurchasePrice: Double,//	换购满price减 换购金额
    val time: Long,//	商品上架时间
    val validFlag: Int,// 1:有效；2:失效
    val validTime: String?,//活动截至时间
    val warehouseName: String,//	商品所在仓库名称
    var isSelect: Boolean, //是否选中
    var deptName: String?,
    var stationName: String?
): Parcelable {

    /**
     * The write order here is the wire format. If one write is added, removed or moved without the
     * same change in createFromParcel, every later read shifts and yields wrong values or throws.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(buyNum)
        parcel.writeInt(buyStartNo)
        // 标记位：0 表示 basketId 为空
        if (basketId == null) {
            parcel.writeInt(0)
        } else {
            // For basketId = 5 this writes 1 then 5. For null it writes only the 0, so the reader
            // must skip readLong whenever the flag is 0.
            parcel.writeInt(1)
            parcel.writeLong(basketId)
        }
        parcel.writeString(deptNo)
        parcel.writeLong(goodsId)
        parcel.writeString(goodsNo)
        parcel.writeInt(goodsType)
        parcel.writeInt(id)
        parcel.writeInt(num)
        parcel.writeString(pic)
        // subscriptImg and stocksUnitName may be null. writeString accepts null and readString
        // returns it, so the reader takes these without !!.
        parcel.writeString(subscriptImg)
        parcel.writeString(stocksUnitName)
        parcel.writeDouble(price)
        parcel.writeString(rule)
        parcel.writeInt(skuId)
        parcel.writeInt(stockFlag)
        parcel.writeInt(stocks)
        parcel.writeString(swopPurchaseGoodsName)
        parcel.writeInt(swopPurchaseId)
        parcel.writeDouble(swopPurchasePrice)
        parcel.writeLong(time)
        parcel.writeInt(validFlag)
        parcel.writeString(validTime)
        parcel.writeString(warehouseName)
        // The reader turns any nonzero int back into true.
        parcel.writeInt(if (isSelect) 1 else 0)
        parcel.writeString(deptName)
        parcel.writeString(stationName)
    }

    /**
     * A value of 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Rebuilds the object through the primary constructor. The arguments are positional, so each
     * read lands in the parameter at that place.
     */
    class Creator : Parcelable.Creator<DorbeliaSwopPurchaseGoods> {
        override fun createFromParcel(parcel: Parcel): DorbeliaSwopPurchaseGoods {
            // If a null arrives in any field read with !!, a NullPointerException is thrown.
            return DorbeliaSwopPurchaseGoods(
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Parcel uses this when it reads typed arrays of this class. The slots start null.
         */
        override fun newArray(size: Int): Array<DorbeliaSwopPurchaseGoods?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DorbeliaSwopPurchaseGoods> = Creator()
    }

}
