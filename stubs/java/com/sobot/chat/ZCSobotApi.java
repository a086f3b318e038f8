// Stand-in for the Sobot customer-service SDK (com.sobot.chat): no chat service here; opening a chat shows a screen that says so.
package com.sobot.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sobot.chat.api.model.Information;
import com.sobot.chat.conversation.SobotChatActivity;
import com.sobot.chat.listener.NewHyperlinkListener;

public final class ZCSobotApi {
    private static NewHyperlinkListener hyperlinkListener;

    private ZCSobotApi() {
    }

    /** There is no service to connect to: nothing to set up. */
    public static void initSobotSDK(Context context, String appKey, String partnerId) {
    }

    /** Opens the chat screen ({@link SobotChatActivity}) with info. */
    public static void openZCChat(Context context, Information info) {
        Intent intent = new Intent(context, SobotChatActivity.class);
        intent.putExtra(SobotChatActivity.EXTRA_INFORMATION, info);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Asked first about links tapped in the chat. */
    public static void setNewHyperlinkListener(NewHyperlinkListener listener) {
        hyperlinkListener = listener;
    }

    public static NewHyperlinkListener getNewHyperlinkListener() {
        return hyperlinkListener;
    }
}
