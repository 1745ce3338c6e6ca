package com.syraria.nanwangAgreement;

import com.syraria.global.UdpApplication;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.PhoneUtil;

/**
 * 南网协议
 * 控制字id=00H    开机软件规范版本
 * 开机软件版本号：  主版本号.子版本号  每项各占1个字节    例如：主版本号=1，子版本号=1，则开机软件规范版本号高字节 = 01H，低字节 = 01H
 */
public class NWStartingUpConnectUdp extends NanWangAgreementBaseUdp {

    /**
     * 版本号  2个字节
     */
    public byte[] guifanVersionByte = new byte[2];

    @Override
    public void setControlWord() {
        controlWord = 0x00;
    }

    @Override
    public void setDataLength() {
        dataLength = DataCategoryTransformUtils.getByteMessageLen(dataArea.length);
    }

    @Override
    public void setDataArea() {
//        获取版本号
        String guifanVersionName = PhoneUtil.getLocalVersionName(UdpApplication.getContext());
        // The part before the first dot is the high byte and the second part is the low byte
        // (00H when there is no second part). Example: "3.2.1" gives 03H 02H.
        String[] split = guifanVersionName.split("\\.");
        // A used part that is not a number throws NumberFormatException. Values above 255 keep
        // only their low byte.
        guifanVersionByte[0] = (byte) Integer.parseInt(split[0]);
        guifanVersionByte[1] = split.length > 1 ? (byte) Integer.parseInt(split[1]) : 0x00;

        dataArea = new byte[guifanVersionByte.length];
        dataArea[0] = guifanVersionByte[0];
        dataArea[1] = guifanVersionByte[1];

    }

    @Override
    public void setTerminalCode() {
        
    }

}
