/*
 * Checks the stored approval status before an action and builds a JSON description of the clinic
 * and device. isAuth returns true only when the saved status is "2". Otherwise it shows a confirm
 * dialog and returns false at once; on confirm, it picks a login route from the status and any
 * saved appeal status. getParams puts the clinic number, the device IMEI and IP, and the saved
 * coordinates into AuthParams and serializes them with Gson.
 */
package com.dorbelia.commen.utils;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorbelia.commen.dialog.SmartWithCancelDialog;
import com.dorbelia.commen.model.bean.AuthParams;
import com.google.gson.Gson;

public class AuthUtils {

    //认证状态为"2"时视为已认证，否则弹窗引导去认证
    public static boolean isAuth(FragmentActivity activity){
        String state = SpUtils.getApproveStatus();
        String appealState = SpUtils.getAppealStatus();
        if (state.equals("2"))
            return true;
        else DialogUtils.showSmartWithCancel(activity.getSupportFragmentManager(),
                "您的账号尚未认证，请认证后再进行后续操作！",
                "立即认证", "暂不认证", new SmartWithCancelDialog.OnConfirmClick() {
                    @Override
                    public void onclick(String text) {
                        // On confirm, status "3" goes to authResult. Otherwise, a non-empty appeal
                        // status goes to applyResult. With no appeal, "0" opens authChoose and any
                        // other status goes to authResult; for example, status "1" with no appeal
                        // leads to /login/authResult.
                        if (state.equals("3")){
                            ARouter.getInstance().build("/login/authResult").navigation();
                        } else {
                            if (!StringUtils.isEmpty(appealState))
                                ARouter.getInstance().build("/login/applyResult").navigation();
                            else {
                                if (state.equals("0")){
                                    ARouter.getInstance().build("/login/authChoose").navigation();
                                } else {
                                    ARouter.getInstance().build("/login/authResult").navigation();
                                }
                            }
                        }
                    }
                });
        // Returned before the user answers; the dialog only navigates and never changes this
        // result.
        return false;
    }


    public static String getParams(Context activity){
        AuthParams params = new AuthParams();
        params.clinicNo = SpUtils.getClinicNo();
        AuthParams.StageBasicInfoBean bean = new AuthParams.StageBasicInfoBean();
        bean.imei = SystemUtil.getIMEI(activity);
        bean.ip = SystemUtil.getLocalIpAddress(activity);
        // Longitude comes right after "N," and latitude after ",E,", so longitude 113.2 and
        // latitude 23.1 give "N,113.2,E,23.1".
        bean.gps = "N," + SpUtils.getLocationLon() + ",E," + SpUtils.getLocationLat();
        params.stageBasicInfo = bean;
        return new Gson().toJson(params);
    }
}
