/*
 * getBytes builds a fixed 58-byte identity-authentication message without using the frame hooks,
 * which do nothing here. The layout is type 0x01, subtype 0x04, 2 length bytes, version 1.0, 2
 * serial bytes, a 16-byte SIM field, an 18-byte ID and 16 magic bytes.
 */
package com.syraria.guowangbiaozhunAgreement;

import com.syraria.gansuIAgreement.CqI1Base;
import com.syraria.util.DataCategoryTransformUtils;

/**
 * 国网标准设备身份认证
 * 设备向平台发送身份认证请求
 */
public class GuoWangBiaoZhunMingWenXieShang extends CqI1Base{
    private byte type=0X01;
    private byte subtype=0X04;
    private byte[] len=new byte[2];
    private byte[] ver=new byte[2];
    private byte[] serialNumber=new byte[2];
    private byte[] sim=new byte[16];
    private byte[] id=new byte[18];
    private byte[] magic=new byte[16];

    public byte[] getBytes(){
        byte[] bytesMain=new byte[58];
        setCmid();
        // id[0] is zero and id[1..17] copy cmdId[0..16], so cmdId must hold at least 17 bytes
        // after setCmid.
        for (int i = 0; i < id.length; i++) {
            if(i==0){
                id[i]=0;
            }else{
                id[i]=cmdId[i-1];
            }
        }
        len = DataCategoryTransformUtils.getByteMessageLen(58);
        ver[0]=1;ver[1]=0;
        String str="13000000000";
        // The 11-character number lands at sim offsets 5 to 15, leaving the first 5 bytes zero.
        for (int i = 0; i < str.length(); i++) {
            sim[0+5+i]=(byte)str.charAt(i);
        }

        for (int i = 0; i < magic.length; i++) {
            // The magic bytes run 0, 1, … 15.
            magic[i]=(byte)i;
        }

        bytesMain[0]=type;
        bytesMain[1]= subtype;
        bytesMain[2]=len[0];
        bytesMain[3]=len[1];
        bytesMain[4]=ver[0];
        bytesMain[5]=ver[1];
        // serialNumber is never assigned, so offsets 6 and 7 are always zero.
        bytesMain[6]=serialNumber[0];
        bytesMain[7]=serialNumber[1];
        for (int i=0;i<sim.length;i++){
            bytesMain[i+8]=sim[i];
        }
        for (int i=0;i<id.length;i++){
            bytesMain[i+24]=id[i];
        }
        for (int i=0;i<magic.length;i++){
            // Magic starts at offset 42, right after the 18-byte ID at offsets 24 to 41, and ends
            // at 57.
            bytesMain[i+24+18]=magic[i];
        }

        return bytesMain;
    }


    @Override
    protected void setPacketContent() {

    }

    @Override
    public void setFrameType() {
    }



    @Override
    public void setPacketType() {

    }

    @Override
    public void setPacketLength() {

    }


}
