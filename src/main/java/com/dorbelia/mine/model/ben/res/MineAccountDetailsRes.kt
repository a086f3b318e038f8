package com.dorbelia.mine.model.ben.res

/**
 * isJurisdiction is the only field that can change after construction.
 */
data class MineAccountDetailsRes(
    /// 账户号
    val accountNo: String,
    //查询账户
    val postCode: String,
    val status: String,
    val userName: String,
    //号码权限 0 无 1 有
    var isJurisdiction:Int,
)
