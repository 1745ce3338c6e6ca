package com.syraria.zheJiangI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 类    名：EquipmentInfoData
 * 说    明：设备版本数据
 */

public class ZheJiangEquipmentInfoData extends ZheJiangI1Base {
    /*只读 长度50*/
    public byte[] smartEquipName=new byte[50];
    /*只读 长度10*/
    public byte[] model=new byte[10];
    /*只读 长度4、格式为 DD-MM-YY  如：22-06-21 高字节在前 低字节在后*/
    public byte[] equipmentSoftwareVersionCode=new byte[4];
    /*只读  长度50*/
    public byte[] manufacturer=new byte[50];
    /*只读  长度4、格式为 DD-MM-YY  如：22-06-21 高字节在前 低字节在后*/
    public byte[] productDate=new byte[4];
    /*只读  长度20*/
    public byte[] outFactoryCode=new byte[20];
    /*0*/
    public byte[] reserve=new byte[30];

    /**
     * 功能     setPacketContent 子类
     */
    @Override
    protected void setPacketContent() {
        // 50 + 10 + 4 + 50 + 4 + 20 + 30 = 168 bytes. Offsets: name 0, model 50, version 60, maker
        // 64, date 114, factory code 118, reserve 138.
        packetContent=new byte[168];
        // Every field is copied as stored, with no byte reversal. The offsets assume each array
        // keeps its declared length. A shorter array leaves zero bytes in its slot.
        System.arraycopy(smartEquipName,0,packetContent,0,smartEquipName.length);
        System.arraycopy(model,0,packetContent,50,model.length);
        System.arraycopy(equipmentSoftwareVersionCode,0,packetContent,60,equipmentSoftwareVersionCode.length);
        System.arraycopy(manufacturer,0,packetContent,64,manufacturer.length);
        System.arraycopy(productDate,0,packetContent,114,productDate.length);
        System.arraycopy(outFactoryCode,0,packetContent,118,outFactoryCode.length);
        System.arraycopy(reserve,0,packetContent,138,reserve.length);
    }

    /**
     * 功能     setFrameType 子类
     */
    @Override
    public void setFrameType() {
        frameType=7;
    }

    /**
     * 功能     setPacketType 子类
     */
    @Override
    public void setPacketType() {
        packetType=(byte)0xE7;
    }

    /**
     * 功能     setPacketLength 子类
     */
    @Override
    public void setPacketLength() {
        byte[] bytes = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        // The two length bytes are stored swapped.
        packetLength[0]=bytes[1];
        packetLength[1]=bytes[0];
    }
}
