/*
 * Builds the 168-byte Hunan-protocol device-information body (frame type 0x07, packet type 0xE7).
 * It places fixed-size byte fields one after another: name, model, software version, manufacturer,
 * production date, factory code and reserve. Each field is copied byte for byte in its own order.
 * A running offset advances by each array's length, and the length field is written with its two
 * bytes swapped.
 */
package com.syraria.hunanI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

public class HNEquipmentInfoData extends HuNanGuoWangBase {

    //智能设备名称
    public byte[] smartEquipName = new byte[50];
    //设备型号
    public byte[] model = new byte[10];
    //设备软件版本号
    public byte[] equipmentSoftwareVersionCode = new byte[4];
    //制造商
    public byte[] manufacturer = new byte[50];
    //生产日期
    public byte[] productDate = new byte[4];
    //出厂编码
    public byte[] outFactoryCode = new byte[20];
    //保留
    public byte[] reserve = new byte[30];


    @Override
    protected void setPacketContent() {
        // Running offset. Name starts at 0, model at 50, version at 60, manufacturer at 114, date
        // at 114 plus 4, factory code at 118 and reserve at 138.
        int lenght = 0;
        // 50 + 10 + 4 + 50 + 4 + 20 + 30 = 168. An array replaced by a longer one would overrun
        // this buffer.
        packetContent = new byte[50 + 10 + 4 + 50 + 4 + 20 + 30];
        for (int i = 0; i < smartEquipName.length; i++) {
            packetContent[lenght + i] = smartEquipName[i];
        }
        // The offset advances by the actual array length, so it stays in step only while the
        // arrays keep their declared sizes.
        lenght += smartEquipName.length;
        for (int i = 0; i < model.length; i++) {
            packetContent[lenght + i] = model[i];
        }
        lenght += model.length;
        for (int i = 0; i < equipmentSoftwareVersionCode.length; i++) {
            packetContent[lenght + i] = equipmentSoftwareVersionCode[i];
        }
        lenght += equipmentSoftwareVersionCode.length;
        for (int i = 0; i < manufacturer.length; i++) {
            packetContent[lenght + i] = manufacturer[i];
        }
        lenght += manufacturer.length;
        for (int i = 0; i < productDate.length; i++) {
            packetContent[lenght + i] = productDate[i];
        }
        lenght += productDate.length;
        for (int i = 0; i < outFactoryCode.length; i++) {
            packetContent[lenght + i] = outFactoryCode[i];
        }
        lenght += outFactoryCode.length;
        for (int i = 0; i < reserve.length; i++) {
            packetContent[lenght + i] = reserve[i];
        }
    }

    @Override
    public void setFrameType() {
        frameType = (byte) 0x07;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xE7;
    }

    @Override
    public void setPacketLength() {
        // Stores the two length bytes in reverse of the helper's order.
        byte[] data = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        //颠倒
        packetLength[0] = data[1];
        packetLength[1] = data[0];
    }

}
