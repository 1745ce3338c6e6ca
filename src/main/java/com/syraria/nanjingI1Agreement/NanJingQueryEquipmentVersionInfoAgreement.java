/*
 * Builds the 153-byte body of an equipment version info message (frame 0x14, packet 0xA7): a
 * status byte followed by six fixed-width byte fields. setPacketLength reads the built length, so
 * it runs after setPacketContent.
 */
package com.syraria.nanjingI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

public class NanJingQueryEquipmentVersionInfoAgreement extends CqI1Base {

    //查询输入码
    public byte commandStatus = -1;

    //版本号
    public byte[] versionNumber = new byte[24];

    //设备型号
    public byte[] devicType = new byte[24];

    //版本日期
    public byte[] versionDate = new byte[24];

    //设备序列号
    public byte[] deviceSerialNo = new byte[32];

    //设备出厂日期
    public byte[] leaveFactoryDate = new byte[24];

    //内核版本号
    public byte[] kernelVersion = new byte[24];

    @Override
    protected void setPacketContent() {
        packetContent = new byte[153];
        // Each index range maps to one field: 1..24 version, 25..48 model, 49..72 version date,
        // 73..104 serial number (32 bytes), 105..128 factory date, 129..152 kernel version. For
        // example, i=30 writes devicType[5] and i=100 writes deviceSerialNo[27]. Each array must
        // keep at least its default width.
        for(int i=0;i<packetContent.length;i++){
            if(i<1){
                packetContent[i] = commandStatus;
            }else if(i<25){
                packetContent[i] = versionNumber[i-1];
            }else if(i<49){
                packetContent[i] = devicType[i-25];
            }else if(i<73){
                packetContent[i] = versionDate[i-49];
            }else if(i<105){
                packetContent[i] = deviceSerialNo[i-73];
            }else if(i<129){
                packetContent[i] = leaveFactoryDate[i-105];
            }else if(i<153){
                packetContent[i] = kernelVersion[i-129];
            }
        }
    }

    @Override
    public void setFrameType() {
        frameType = 0x14;
    }

    @Override
    public void setPacketType() {
        packetType = (byte)0xA7;
    }

    @Override
    public void setPacketLength() {
        // The helper bytes are stored swapped.
        byte[] tempPacketLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);

        packetLength[0] = tempPacketLen[1];
        packetLength[1] = tempPacketLen[0];
    }

}
