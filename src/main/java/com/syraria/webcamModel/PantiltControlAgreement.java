/*
 * Builds a command frame whose seven-byte data area is a copy of pareHigh. A command method must
 * be called before inite, because setDataArea copies pareHigh at that moment. Calling a command
 * method afterwards changes neither dataArea nor the CRC until inite runs again. With seven data
 * bytes the length value is 10 and the frame is 16 bytes.
 */
package com.syraria.webcamModel;

import com.syraria.util.DataCategoryTransformUtils;

//           云台控制命令
public class PantiltControlAgreement extends BaseAgreement {

    /**
     * Byte 0 is fixed at 0xFF and byte 1 at 0x01. The command methods set bytes 2 to 5, and each
     * one sets byte 6 to the sum of bytes 1 to 5.
     */
    public byte[] pareHigh = new byte[7];//数据域 =   byte+byte+byte+byte+byte+byte+byte

    /**
     * None of the command methods writes bytes 0 and 1. Bytes 2 to 5 stay zero until a command
     * method runs, and byte 6 then holds only the leading 0x01.
     */
    public PantiltControlAgreement() {
        pareHigh[0] = (byte) 0xFF;
        pareHigh[1] = 0x01;
        pareHigh[6] = 0x00;
    }

    @Override
    public void setControlWord() {
        controlWord = 0x06;
    }

    @Override
    public void setDataLength() {
        dataLength = DataCategoryTransformUtils.getByteMessageLen(dataArea.length + 3);
    }

    @Override
    public void setDataArea() {
        // A new array is made on each call, so later changes to pareHigh do not reach a data area
        // that is already built.
        dataArea = new byte[pareHigh.length];
        for (int i = 0; i < pareHigh.length; i++) {
            dataArea[i] = pareHigh[i];
        }
    }

    public void upOnePoint(){
        // Byte 6 is cleared first because the loop adds into it, and the old sum would otherwise
        // be added to the new one. Here the sum is 0x01 + 0x00 + 0x08 + 0x00 + 0x2f = 0x38.
        pareHigh[6] = 0x00;
        pareHigh[2] = 0x00;
        pareHigh[3] = 0x08;
        pareHigh[4] = 0x00;
        pareHigh[5] = 0x2f;
        for (int i = 0; i < 5; i++) {
            pareHigh[6] += pareHigh[i + 1];
        }
    }

    public void downOnePoint(){
        pareHigh[6] = 0x00;
        pareHigh[2] = 0x00;
        pareHigh[3] = 0x10;
        pareHigh[4] = 0x00;
        pareHigh[5] = 0x2f;
        for (int i = 0; i < 5; i++) {
            pareHigh[6] += pareHigh[i + 1];
        }
    }

    public void leftPoint(){
        pareHigh[6] = 0x00;
        pareHigh[2] = 0x00;
        pareHigh[3] = 0x04;
        pareHigh[4] = 0x2f;
        pareHigh[5] = 0x00;
        for (int i = 0; i < 5; i++) {
            pareHigh[6] += pareHigh[i + 1];
        }
    }

    public void rigthPoint(){
        pareHigh[6] = 0x00;
        pareHigh[2] = 0x00;
        pareHigh[3] = 0x02;
        pareHigh[4] = 0x2f;
        pareHigh[5] = 0x00;
        for (int i = 0; i < 5; i++) {
            pareHigh[6] += pareHigh[i + 1];
        }
    }

    public void stop(){
        pareHigh[6] = 0x00;
        pareHigh[2] = 0x00;
        pareHigh[3] = 0x00;
        pareHigh[4] = 0x00;
        pareHigh[5] = 0x00;
        for (int i = 0; i < 5; i++) {
            pareHigh[6] += pareHigh[i + 1];
        }
    }

    public void setPresetPosition(byte position){
        pareHigh[6] = 0x00;
        pareHigh[2] = 0x00;
        pareHigh[3] = 0x03;
        pareHigh[4] = 0x00;
        // The sum wraps past 0xFF. For example, position 0xFF gives 0x01 + 0x03 + 0xFF = 0x103,
        // which is stored as 0x03.
        pareHigh[5] = position;
        for (int i = 0; i < 5; i++) {
            pareHigh[6] += pareHigh[i + 1];
        }
    }

    public void gotoPresetPosition(byte position){
        pareHigh[6] = 0x00;
        pareHigh[2] = 0x00;
        pareHigh[3] = 0x07;
        pareHigh[4] = 0x00;
        pareHigh[5] = position;
        for (int i = 0; i < 5; i++) {
            pareHigh[6] += pareHigh[i + 1];
        }
    }

    public void clearPresetPosition(byte position){
        pareHigh[6] = 0x00;
        pareHigh[2] = 0x00;
        pareHigh[3] = 0x05;
        pareHigh[4] = 0x00;
        pareHigh[5] = position;
        for (int i = 0; i < 5; i++) {
            pareHigh[6] += pareHigh[i + 1];
        }
    }

    public void addFocallength(){
        pareHigh[6] = 0x00;
        pareHigh[2] = 0x01;
        pareHigh[3] = 0x00;
        pareHigh[4] = 0x00;
        pareHigh[5] = 0x00;
        for (int i = 0; i < 5; i++) {
            pareHigh[6] += pareHigh[i + 1];
        }
    }

    public void reduceFocallength(){
        pareHigh[6] = 0x00;
        pareHigh[2] = 0x00;
        // Here the sum is 0x01 + 0x80 = 0x81, which reads as -127 in a signed byte. The compound
        // += on a byte keeps only the low eight bits.
        pareHigh[3] = (byte) 0x80;
        pareHigh[4] = 0x00;
        pareHigh[5] = 0x00;
        for (int i = 0; i < 5; i++) {
            pareHigh[6] += pareHigh[i + 1];
        }
    }

    public void autoXunhang(){
        pareHigh[6] = 0x00;
        pareHigh[2] = (byte) 0x90;
        pareHigh[3] = 0x00;
        pareHigh[4] = 0x00;
        pareHigh[5] = 0x00;
        for (int i = 0; i < 5; i++) {
            pareHigh[6] += pareHigh[i + 1];
        }
    }
}
