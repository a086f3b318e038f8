// Stand-in for Aliyun push (com.alibaba.sdk.android.push): gives the one push service; no network, every call succeeds at once and aliases stay in memory.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.LinkedHashSet;
import java.util.Set;

public final class PushServiceFactory {
    private static final CloudPushService SERVICE = new CloudPushService() {
        private final Set<String> aliases = new LinkedHashSet<>();

        @Override
        public void register(Context context, CommonCallback callback) {
            if (callback != null) {
                callback.onSuccess("registered");
            }
        }

        @Override
        public synchronized void addAlias(String alias, CommonCallback callback) {
            aliases.add(alias);
            if (callback != null) {
                callback.onSuccess(alias);
            }
        }

        @Override
        public synchronized void removeAlias(String alias, CommonCallback callback) {
            aliases.remove(alias);
            if (callback != null) {
                callback.onSuccess(alias);
            }
        }

        @Override
        public synchronized void listAliases(CommonCallback callback) {
            if (callback != null) {
                callback.onSuccess(TextUtils.join(",", aliases));
            }
        }
    };

    private PushServiceFactory() {
    }

    /**
     * This does nothing in the stub; with Aliyun push, init must run before the service from
     * getCloudPushService is registered.
     */
    public static void init(Context context) {
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
