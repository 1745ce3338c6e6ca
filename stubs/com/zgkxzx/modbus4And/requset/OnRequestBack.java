// Stand-in for modbus4Android's com.zgkxzx.modbus4And.requset.OnRequestBack (request result callback).
package com.zgkxzx.modbus4And.requset;

public interface OnRequestBack<T> {
    void onSuccess(T t);

    void onFailed(String msg);
}
