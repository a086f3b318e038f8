// Stand-in for the Sobot customer-service SDK (com.sobot.chat): who opens a chat, and with what.
package com.sobot.chat.api.model;

import java.io.Serializable;

/**
 * Holds app key, partner id, group id and consulting content behind plain getters and setters.
 */
public class Information implements Serializable {
    private String app_key;
    private String partnerid;
    private String groupid;
    private ConsultingContent consultingContent;

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public ConsultingContent getConsultingContent() {
        return consultingContent;
    }

    public void setConsultingContent(ConsultingContent consultingContent) {
        this.consultingContent = consultingContent;
    }
}
