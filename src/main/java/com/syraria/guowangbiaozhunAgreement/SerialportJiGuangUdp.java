/*
 * Maps this object's fields onto the inherited frame fields: control becomes the control word, the
 * three digit bytes fill dataArea[0..2], and addr becomes the address.
 */
package com.syraria.guowangbiaozhunAgreement;

public class SerialportJiGuangUdp extends SerialportJiGuangBaseUdp{
    /**
     * Static, so setAddr on any instance changes the address that every instance writes in
     * setDataArea.
     */
    public static byte addr = 1;//SN
    public byte control = 0x00;//控制码
    public byte BaiWei = 0x00;//百位
    public byte ShiWei = 0x00;//十位
    public byte XiaoShu = 0x00;//小数位
    public byte Points = 0x00;//默认小数点位数

    @Override
    public void setControlWord() {
        controlWord = control;
    }

    @Override
    public void setDataLength() {
    }

    @Override
    public void setDataArea() {
        dataArea[0] = BaiWei;
        dataArea[1] = ShiWei;
        dataArea[2] = XiaoShu;
        address = addr;
    }

    public byte getAddr() {
        return addr;
    }

    public void setAddr(byte addr) {
        SerialportJiGuangUdp.addr = addr;
    }
}
