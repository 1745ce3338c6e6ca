/*
 * Heartbeat frame with control word 0x05. Each setDataArea call rebuilds the data area from
 * current state: time bytes, then one signal-scale byte, then one voltage byte.
 */
package com.syraria.nanwangAgreement;

import com.syraria.global.UdpApplication;
import com.syraria.util.BinaryTransformUtil;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.TimeUtils;

/**
 * Description :集中器的心跳信号
 */

public class NWHeartBeatUdp extends NanWangAgreementBaseUdp {

    /**
     * Replaced on each setDataArea call, so its initial six zero bytes are never sent.
     */
    public byte[] xinhaoJiluTime = new byte[6];
    public byte xinhaoQiangdu;
    public byte dianciDianya;


    @Override
    public void setControlWord() {
        controlWord = 0x05;
    }

    @Override
    public void setDataLength() {
        dataLength = DataCategoryTransformUtils.getByteMessageLen(dataArea.length);
    }

    @Override
    public void setDataArea() {
        // The stored signal value defaults to 50 when absent and is mapped through PhoneUtil
        // together with UdpApplication.NetType.
        int xinHaoScale = PhoneUtil.getXinHaoScale((int) SPUtils.get(UdpApplication.getContext(),"Signal" , 50),UdpApplication.NetType);
        // The stored voltage (default 0.0) is multiplied by ten and truncated before conversion.
        // For example, 12.5 becomes 125.
        dianciDianya = BinaryTransformUtil.intTo16BaaryByte((int) ((float)SPUtils.get(UdpApplication.getContext(),"EquipmentVoltage" , 0.0f) * 10));
        xinhaoJiluTime = TimeUtils.getCurrentTimeToYMDHFMBytes();
        // The size follows the time array, so the signal and voltage bytes always take the last
        // two positions.
        dataArea = new byte[xinhaoJiluTime.length + 2];
        for (int i = 0; i < xinhaoJiluTime.length; i++) {
            dataArea[i] = xinhaoJiluTime[i];
        }
        dataArea[xinhaoJiluTime.length] = (byte) xinHaoScale;
        dataArea[xinhaoJiluTime.length + 1] = dianciDianya;
    }

    @Override
    public void setTerminalCode() {

    }
}
