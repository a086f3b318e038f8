package com.dorbelia.commen.utils;

//定义接口
public interface CustomCallBack {
    //必须重写的方法,类似点击事件
    void onCall();
}
