/*
 * Builds the content of a 0xCD picture upload packet with frame type 0x05: six header bytes
 * followed by one chunk of picture data, using a base frame class from another package.
 */
package com.syraria.tianjinAgreement;

import com.syraria.util.DataCategoryTransformUtils;

public class HNUploadPicture extends com.syraria.hunanI1Agreement.HuNanGuoWangBase {
    public byte ChanalCode;//通道编号
    public byte yuzhiCode;
    public byte[] totalPacketNum = new byte[2];
    public byte baoshuHigh;
    public byte baoshuLaw;
    public byte[] pictureData;//图片数据


    @Override
    protected void setPacketContent() {
        // pictureData must be set before the content is built; a 1000-byte chunk gives 1006
        // content bytes.
        packetContent = new byte[6+pictureData.length];
        packetContent[0] = ChanalCode;
        packetContent[1] = yuzhiCode;
        packetContent[2] = totalPacketNum[0];
        packetContent[3] = totalPacketNum[1];
        packetContent[4] = baoshuHigh;
        packetContent[5] = baoshuLaw;
        for (int i = 0;i<pictureData.length;i++){
            packetContent[6+i] = pictureData[i];
        }

    }

    @Override
    public void setFrameType() {
        frameType = (byte)0x05;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xCD;
    }

    @Override
    public void setPacketLength() {
        byte content[] = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        // The two length bytes are stored in the reverse of the order getByteMessageLen returns
        // them.
        packetLength[0] = content[1];
        packetLength[1] = content[0];
    }


}
