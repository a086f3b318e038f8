// Stand-in for the Sobot customer-service SDK (com.sobot.chat): the chat screen; here it only says that customer service is not available.
package com.sobot.chat.conversation;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.sobot.chat.api.model.Information;

public class SobotChatActivity extends Activity {
    /** Intent extra: the {@link Information} the chat was opened with. */
    public static final String EXTRA_INFORMATION = "sobot_information";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EXTRA_INFORMATION is never read, so unlike the SDK's chat screen nothing from the
        // Information reaches this view.
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText("在线客服在此不可用 (customer service is not available here)");
        setContentView(view);
    }
}
