/*
 * Opens a Modbus connection through the shared ModbusReq singleton and, once it reports success,
 * reads holding registers and passes the raw short values to a caller-supplied MymodbusCallBack.
 * modbusInit chains straight into the read on success, so each successful init starts one read.
 * Failures of either step are only logged, and the callback is not called.
 */
package com.syraria.modbus;

import com.syraria.util.LogUtils;
import com.zgkxzx.modbus4And.requset.ModbusParam;
import com.zgkxzx.modbus4And.requset.ModbusReq;
import com.zgkxzx.modbus4And.requset.OnRequestBack;

import java.util.Arrays;

public class MyModbus {
    public void modbusInit(MymodbusCallBack mymodbusCallBack){
        ModbusReq.getInstance().setParam(new ModbusParam()
                .setHost("192.168.48.9")
                .setPort(1502)
                .setEncapsulated(false)
                .setKeepAlive(true)
                .setTimeout(2000)
                .setRetries(0)
        ).init(new OnRequestBack<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.e("MyModbusonSuccess:"+s);
                // The read is started only from here, after the connection is up, so the callback
                // passed to modbusInit is carried through to it.
                readHoldingRegistersClickEvent(mymodbusCallBack);
            }

            @Override
            public void onFailed(String msg) {
                LogUtils.e("MyModbusonFailed:"+msg);
            }
        });

    }
    //读寄存器
    public void readHoldingRegistersClickEvent(MymodbusCallBack mymodbusCallBack) {
        ModbusReq.getInstance().readHoldingRegisters(new OnRequestBack<short[]>() {
            @Override
            public void onSuccess(short[] data) {

                LogUtils.e("readHoldingRegisters onSuccess " + Arrays.toString(data));
                // Only the success path reaches the caller; on failure getData is never called, so
                // callers cannot tell a failed read from one still pending.
                mymodbusCallBack.getData(data);
            }

            @Override
            public void onFailed(String msg) {
                LogUtils.e("readHoldingRegisters onFailed " + msg);
            }
        }, 1, 6600, 4);
    }
    public interface MymodbusCallBack{
        public void getData(short[] data);
    }
}
