/*
 * Packs network adapter parameters into a 34-byte body for the 0x04/0xA1 message: two flag bytes,
 * then the IPv4 address, subnet mask and gateway of 4 bytes each, and a 20-byte ASCII phone
 * number. The length comes from the finished body, so the content must be built before
 * setPacketLength.
 */
package com.syraria.guowangbiaozhunAgreement;

import com.syraria.chengduI1Agreement.CqI1Base;
import com.syraria.util.DataCategoryTransformUtils;

/**
 * 网络适配器参数设置与查询协议
 */
public class GWQueryandSetNetworkAdapterAgreement extends CqI1Base{
    public byte requestSetFlag=0;
    public byte requestFlag=1;
    /**
     * 请求设置标志:
     * 0:请求设置与查询
     * 1:响应查询
     * 2:响应设置
     */
    public byte[] ip=new byte[4];
    public byte[] subnetMask=new byte[4];
    public byte[] gateway=new byte[4];
    public byte[] phoneNumber=new byte[20];//优先音频数传电台号码(ASCII码)

    @Override
    protected void setPacketContent() {
        packetContent=new byte[34];
        packetContent[0]=requestSetFlag;
        packetContent[1]=requestFlag;
        // 地址数据跟在两个标志字节之后
        for (int i = 0; i < 32; i++) {
            if(i<4){
                packetContent[i+2]=ip[i];
            }else if(i<8){
                packetContent[i+2]=subnetMask[i-4];
            }else if(i<12){
                packetContent[i+2]=gateway[i-8];
            }else if(i<32){
                packetContent[i+2]=phoneNumber[i-12];
            }
        }
    }

    @Override
    public void setFrameType() {
        this.frameType=(byte)0X04;
    }

    @Override
    public void setPacketType() {
        this.packetType=(byte)0XA1;
    }

    @Override
    public void setPacketLength() {
        byte[] len = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        this.packetLength[0] =len[1];
        this.packetLength[1] =len[0];
    }
}
