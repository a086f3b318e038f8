// Stand-in for Aliyun push (com.alibaba.sdk.android.push): the push service; here it connects nowhere and keeps aliases in memory.
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    void register(Context context, CommonCallback callback);

    /** Binds alias to this device. */
    void addAlias(String alias, CommonCallback callback);

    /** Unbinds alias from this device. */
    void removeAlias(String alias, CommonCallback callback);

    /** Answers onSuccess with the bound aliases, comma-separated. */
    void listAliases(CommonCallback callback);
}
