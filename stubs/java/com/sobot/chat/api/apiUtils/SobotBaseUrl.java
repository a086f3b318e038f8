// Stand-in for the Sobot customer-service SDK (com.sobot.chat): the chat service's host. Nothing connects to it here.
package com.sobot.chat.api.apiUtils;

public final class SobotBaseUrl {
    private static String apiHost;

    private SobotBaseUrl() {
    }

    public static void setApi_Host(String host) {
        apiHost = host;
    }
}
