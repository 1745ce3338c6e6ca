/*
 * Serialises device identity data (name, model, software version, manufacturer, production date,
 * factory code and padding) into a 168-byte body under frame type 0x07 and packet type 0xE7.
 * setPacketContent copies each public array in turn at a running offset. setPacketLength then
 * derives the two length bytes from the finished body, so it depends on setPacketContent having
 * run.
 */
package com.syraria.cangzhouI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

public class HNEquipmentInfoData extends HuNanGuoWangBase {

    //智能设备名称
    public byte[] smartEquipName = new byte[50];
    //型号（ASCII 字符串） 该型号为设备生产厂家自定义，可在标签中查询
    public byte[] model = new byte[10];
    // 设备软件版本号
    public byte[] equipmentSoftwareVersionCode = new byte[4];
    // 制造商信息（ASCII 字符串）
    public byte[] manufacturer = new byte[50];
    // 生产日期（BCD 码）
    public byte[] productDate = new byte[4];
    // 出厂编码
    public byte[] outFactoryCode = new byte[20];
    //保留，0xFF 填充
    public byte[] reserve = new byte[30];

    @Override
    protected void setPacketContent() {
        // The body size is fixed while the loops use the arrays' own lengths, so each field must
        // keep its declared size. A longer array overruns the body; a shorter one shifts later
        // fields and leaves trailing zero bytes.
        this.packetContent = new byte[50 + 10 + 4 + 50 + 4 + 20 + 30];

        // index marks where the next field starts: 0 name, 50 model, 60 version, 64 manufacturer,
        // 114 date, 118 factory code, 138 reserve. Bytes are copied unreversed, unlike the
        // multi-byte fields in the status packets.
        int index = 0;

        for (int i = 0; i < smartEquipName.length; i++) {
            packetContent[i] = smartEquipName[i];
        }
        index += smartEquipName.length;

        for (int i = 0; i < model.length; i++) {
            packetContent[i + index] = model[i];
        }
        index += model.length;

        for (int i = 0; i < equipmentSoftwareVersionCode.length; i++) {
            packetContent[i + index] = equipmentSoftwareVersionCode[i];
        }

        index += equipmentSoftwareVersionCode.length;

        for (int i = 0; i < manufacturer.length; i++) {
            packetContent[i + index] = manufacturer[i];
        }

        index += manufacturer.length;

        for (int i = 0; i < productDate.length; i++) {
            packetContent[i + index] = productDate[i];
        }

        index += productDate.length;

        for (int i = 0; i < outFactoryCode.length; i++) {
            packetContent[i + index] = outFactoryCode[i];
        }
        index += outFactoryCode.length;

        for (int i = 0; i < reserve.length; i++) {
            packetContent[i + index] = reserve[i];
        }


    }

    @Override
    public void setFrameType() {
        this.frameType = 0x07;
    }

    @Override
    public void setPacketType() {
        this.packetType = (byte) 0xe7;
    }

    @Override
    public void setPacketLength() {// 设置包长数据，低字节在前
        // The value written here is 168.
        byte[] len = DataCategoryTransformUtils.getByteMessageLen(this.packetContent.length);
        this.packetLength[0] = len[1];
        this.packetLength[1] = len[0];
    }
}
