// Stand-in for the Sobot customer-service SDK (com.sobot.chat): asked first when a link in the chat is tapped.
package com.sobot.chat.listener;

import android.content.Context;

public interface NewHyperlinkListener {
    /** true: the app handled the link; false: the chat opens it itself. */
    boolean onUrlClick(Context context, String url);

    boolean onEmailClick(Context context, String email);

    boolean onPhoneClick(Context context, String phone);
}
