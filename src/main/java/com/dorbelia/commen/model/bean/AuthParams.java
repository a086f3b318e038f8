/*
 * Holds the clinic number and device details that AuthUtils.getParams fills and turns into JSON
 * through Gson.
 */
package com.dorbelia.commen.model.bean;

public class AuthParams {

    public String clinicNo;
    public StageBasicInfoBean stageBasicInfo;

    public static class StageBasicInfoBean {

        public String gps;
        public String imei;
        public String ip;
    }
}
