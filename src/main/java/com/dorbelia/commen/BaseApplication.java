/*
 * Application that keeps itself in the static mInstance for code that has no Context. At start it
 * sets up the router and the album picker with MediaLoader, and it leaves the verification SDK to
 * a separate initApi call.
 */
package com.dorbelia.commen;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorbelia.commen.utils.MediaLoader;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;

import cn.jiguang.verifysdk.api.JVerificationInterface;

/* Application：路由、相册，同意隐私协议后初始化各SDK */
public class BaseApplication extends Application {
    public static BaseApplication mInstance;

    public static BaseApplication getMInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        ARouter.init(this);
        Album.initialize(AlbumConfig.newBuilder(this).setAlbumLoader(new MediaLoader()).build());
    }

    /* 同意隐私协议后调用 */
    public void initApi() {
        JVerificationInterface.init(this);
    }
}
