/*
 * Builds the 168-byte body of the equipment's fixed properties, with frame type 0x07 and packet
 * type 0xE7, copying each field in its own byte order. The offsets are: name 0 to 49, model 50 to
 * 59, software version 60 to 63, manufacturer 64 to 113, production date 114 to 117, factory code
 * 118 to 137, and reserve 138 to 167.
 */
package com.syraria.ningxiaI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 设备的固有属性信息
 */
public class HNEquipmentInfoData  extends HuNanGuoWangBase{

    public byte[] smartEquipName  = new byte[50];
    public byte[] model  = new byte[10];
    public byte[] equipmentSoftwareVersionCode  = new byte[4];;
    public byte[] manufacturer  = new byte[50];
    public byte[] productDate   = new byte[4];
    public byte[] outFactoryCode   = new byte[20] ;
    public byte[] reserve  = new byte[30];


    @Override
    protected void setPacketContent() {
        // The size is fixed at 168, but the offsets grow by each array's current length. A longer
        // array throws ArrayIndexOutOfBoundsException; a shorter one moves every later field
        // forward and leaves zero bytes at the end.
        packetContent = new byte[50+10+4+50+4+20+30];
        for (int i = 0; i < smartEquipName.length; i++) {
            packetContent[i] = smartEquipName[i];
        }
        int k = smartEquipName.length;
        for (int i = 0; i < model.length; i++) {
            packetContent[i+k] =model[i];
        }
        k +=model.length;
        for (int i = 0; i < equipmentSoftwareVersionCode.length; i++) {
            packetContent[i+k] = equipmentSoftwareVersionCode[i];
        }

        k +=equipmentSoftwareVersionCode.length;
        for (int i = 0; i < manufacturer.length; i++) {
            packetContent[i+k] = manufacturer[i];
        }
        k +=manufacturer.length;
        for (int i = 0; i <productDate.length ; i++) {
            packetContent[i+k] = productDate[i];
        }
        k +=productDate.length;
        for (int i = 0; i <outFactoryCode.length ; i++) {
            packetContent[i+k] = outFactoryCode[i];
        }
        k +=outFactoryCode.length;
        for (int i = 0; i < reserve.length; i++) {
            packetContent[i+k] = reserve[i];
        }
    }

    @Override
    public void setFrameType() {
        frameType = 0x07;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xe7;;
    }

    @Override
    public void setPacketLength() {
        // Read after setPacketContent, because it uses packetContent.length, which is 168 here.
        byte[] length = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = length[1];
        packetLength[1] = length[0];
    }
}
