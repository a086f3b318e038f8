// Stand-in for the jsbridge library (com.github.lzyzsd.jsbridge): carries one answer back to the other side.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
