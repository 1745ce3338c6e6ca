package com.syraria.receiver;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.syraria.AgreementInfoVerifyUtil;
import com.syraria.util.LogUtils;

public class BluetoothPeiDuiReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            String name = device.getName();//获取设备名称
            LogUtils.e("有设备匹配，device name: " + name );
            if (name != null && name.contains("工程调试")){
                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("打开网络共享");
                AgreementInfoVerifyUtil.getInfoVerifyUtil().openNetShare();
            }
            int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
            switch (bondState) {
                case BluetoothDevice.BOND_NONE:
                    Log.e("BroadcastReceiver", "BOND_NONE 删除配对");
                    break;
                case BluetoothDevice.BOND_BONDING:
                    Log.e("BroadcastReceiver", "BOND_BONDING 正在配对");
                    break;
                case BluetoothDevice.BOND_BONDED:
                    Log.e("BroadcastReceiver", "BOND_BONDED 配对成功");
            }
        }

    }
}
