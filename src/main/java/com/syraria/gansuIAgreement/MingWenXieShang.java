/*
 * getBytes assembles a plaintext negotiation packet by itself, without the base-class hooks, which
 * are left empty here. The layout is type, subtype, two length bytes, two version bytes, two
 * serial bytes, then a 16-byte sim field, an 18-byte id field and a 16-byte magic field.
 */
package com.syraria.gansuIAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 明文协商数据包
 */
public class MingWenXieShang extends CqI1Base
{
    //通信协议版本编号
    private byte type=(byte)0x01;
    //通信协议子版本编号
    private byte subtype=(byte)0x04;
    //数据包长度
    private byte[] len=new byte[2];
    //消息空间协议版本
    private byte[] ver=new byte[2];
    //工控机编号
    private  byte[] sN=new byte[2];
    //调度机序列号
    private  byte[]  sim=new byte[16];
    //命令编号
    private  byte[] id=new byte[18];
    //Magic随机序列号
    private  byte[] magic=new byte[16];

    public byte[] getBytes()
    {
    	setCmid();
    	// id[0] is zero and id[1..17] copy cmdId[0..16] after setCmid(), so cmdId needs at least
    	// 17 bytes.
    	for (int i = 0; i < id.length; i++)
        {
            if (i == 0)
                id[i] = (byte)0x00;
            else
                id[i] = cmdId[i - 1];
        }

        //type和subtype各占一个字节
        len = DataCategoryTransformUtils.getByteMessageLen(2 + len.length + ver.length + sN.length + sim.length + id.length + magic.length);
        ver[0] = (byte)0x02;
        ver[1] = (byte)0x00;
        //登录账号
        String tmpSim = "13900000000";
        // The 11-character string fills sim[5..15], ending at the array's last byte, while
        // sim[0..4] stay zero.
        for (int i = 0; i < tmpSim.length(); i++)
            sim[i + 5] = (byte)tmpSim.charAt(i);
        // The magic bytes are the fixed sequence 0..15 on every call.
        for (int i = 0; i < magic.length; i++) magic[i] = (byte)i;


        // The length field was computed while len was still two bytes, giving 2+2+2+2+16+18+16=58.
        // The output then places sim at 8..23, id at 24..41 and magic at 42..57.
        byte[] b = new byte[2 + len.length + ver.length + sN.length + sim.length + id.length + magic.length];
        b[0] = type;
        b[1] = subtype;
        b[2] = len[0];
        b[3] = len[1];
        b[4] = ver[0];
        b[5] = ver[1];
        b[6] = sN[0];
        b[7] = sN[1];
        for (int i = 0; i < sim.length; i++) b[i + 8] = sim[i];
        for (int i = 0; i < id.length; i++) b[i + 8 + sim.length] = id[i];
        for (int i = 0; i < magic.length; i++) b[i + 8 + sim.length + id.length] = magic[i];
        return b;
    }

	/**
	 * This hook and the three below do nothing, so the packet comes only from getBytes.
	 */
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
