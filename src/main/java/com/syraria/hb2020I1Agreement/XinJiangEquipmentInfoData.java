/*
 * Builds the 142-byte body of the device information packet by laying seven fixed-width ASCII
 * fields end to end, and tags it with frame type 0x09 and packet type 0xE7. Callers fill the
 * public byte arrays first. XinJiangI1Base.inite then calls the type setters, setPacketContent and
 * setPacketLength in that order, so the length step always finds the body already built.
 */
package com.syraria.hb2020I1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * Description :数据包体中智能装置信息
 * PackageName : com.syraria.hb2020I1Agreement
 */
public class XinJiangEquipmentInfoData extends XinJiangI1Base{

    //上传的智能前端装置的型号50字节，ASCII字符串，右补字节0x00
    public byte[] smartEquipName = new byte[50];
    //            智能装置型号10字节，ASCII字符串，右补字节0x00
    public byte[] model = new byte[10];
    //            数据传输协议版本4字节，ASCII字符串，右补字节0x00。目前取”1.0”
    //           示为 version1.0。
    public byte[] Data_Trans_Protocol_Version = new byte[4];
    //           设备软件版本号4字节，ASCII字符串，取值范围 1.0.0 到 999.999.999。例如版本 01.00.02 表示为 version1.00.02：
    //           设计上只需要);接.号链接，无需补字节0x00‘’
    public byte[] equipmentSoftwareVersionCode = new byte[4];
    //           制造厂家50字节，ASCII字符串，右补字节0x00
    public byte[] manufacturer = new byte[50];
    //           生产日期4字节，ASCII字符串，右补字节0x00，4字节，ASCII字符串，右补 0x00，例如：”20170815”年月日。计上只需要一个数字就好”20170815”，中间无需要分割字符串./或者-
    public byte[] productDate = new byte[4];
    //           出厂编号20字节，ASCII字符串，右补字节0x00
    public byte[] outFactoryCode = new byte[20];

    /*
     * 设置包体参数
     * */
    @Override
    protected void setPacketContent() {
        // The size is the sum of the declared field widths, so each field must keep its declared
        // length: a longer array shifts the later fields and can run past the end of the buffer,
        // and a shorter one leaves zero bytes at the tail.
        packetContent = new byte[50 + 10 + 4 + 4 + 50 + 4 + 20];
        // Running write offset; the fields land at 0, 50, 60, 64, 68, 118 and 122, so
        // outFactoryCode fills bytes 122 to 141.
        int count = 0;
        // Character fields are copied in stored order, without the byte reversal the numeric
        // packets use.
        System.arraycopy(smartEquipName,0,packetContent,count,smartEquipName.length);
        count += smartEquipName.length;
        System.arraycopy(model,0,packetContent,count,model.length);
        count += model.length;
        System.arraycopy(Data_Trans_Protocol_Version,0,packetContent,count,Data_Trans_Protocol_Version.length);
        count += Data_Trans_Protocol_Version.length;
        System.arraycopy(equipmentSoftwareVersionCode,0,packetContent,count,equipmentSoftwareVersionCode.length);
        count += equipmentSoftwareVersionCode.length;
        System.arraycopy(manufacturer,0,packetContent,count,manufacturer.length);
        count += manufacturer.length;
        System.arraycopy(productDate,0,packetContent,count,productDate.length);
        count += productDate.length;
        System.arraycopy(outFactoryCode,0,packetContent,count,outFactoryCode.length);
    }

    /*
     * 设置帧类型
     * */
    @Override
    public void setFrameType() {
        frameType = 0x09;
    }

    /*
     * 设置包体包类型
     * */
    @Override
    public void setPacketType() {
        packetType = (byte) 0xE7;
    }

    @Override
    public void setPacketLength() {
        // The two bytes returned for the body length go into packetLength swapped; for this class
        // the value passed is always 142.
        byte[] byteMessageLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = byteMessageLen[1];
        packetLength[1] = byteMessageLen[0];
    }
}
