/*
 * Builds the 34-byte body of a network-adapter query or set message (frame type 0x4, packet type
 * 0xA1) from public fields the caller fills in. setPacketContent packs two flag bytes and then the
 * IP, mask, gateway and phone bytes. setPacketLength then reads the built body's length, so it
 * must run after setPacketContent.
 */
package com.syraria.nanjingI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

public class CqQueryandSetNetworkAdapterAgreement extends CqI1Base {
    //0-查询，1-设置
    public byte requestSetFlag = 0;
    //预留
    public byte requestFlag = 1;
    //IP地址
    public byte[] ip = new byte[4];
    //子网掩码
    public byte[] subnetMask = new byte[4];
    //网关
    public byte[] gateway = new byte[4];
    //电话号码
    public byte[] phoneNumber = new byte[20];

    @Override
    protected void setPacketContent() {
        packetContent = new byte[34];
        packetContent[0] = requestSetFlag;

        packetContent[1] = requestFlag;
        //两个标志字节之后依次为IP、子网掩码、网关、电话号码
        for(int i=0;i<32;i++){
            // One loop over the 32 data bytes picks the source by range. For example, i=5 falls in
            // 4..7 and writes subnetMask[1] to packetContent[7], while i=12..31 copy
            // phoneNumber[0..19]. Each array must hold at least its default size.
            if(i<4){
                packetContent[i+2] = ip[i];
            }else if(i<8){
                 packetContent[i+2] = subnetMask[i-4];
            }else if(i<12) {
                packetContent[i+2] = gateway[i-8];
            }else if(i<32)
            {
                packetContent[i+2] = phoneNumber[i-12];
            }
        }

    }

    @Override
    public void setFrameType() {
        frameType = 0x4;
    }

    @Override
    public void setPacketType() {
        packetType = (byte)0xA1;
    }

    @Override
    public void setPacketLength() {
        // Reads packetContent.length, so the body must already be built. The helper's two bytes
        // are stored swapped, with helper byte 1 first.
        byte[] tempPacketLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);

        packetLength[0] = tempPacketLen[1];
        packetLength[1] = tempPacketLen[0];
    }
}
