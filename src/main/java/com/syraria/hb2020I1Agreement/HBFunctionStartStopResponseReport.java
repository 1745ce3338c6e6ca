/*
 * Fills a 12-byte body with two function-type bytes, the command status, a control byte and eight
 * reserve bytes, and sets the constant frame and packet types and the body length.
 */
package com.syraria.hb2020I1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

public class HBFunctionStartStopResponseReport extends XinJiangI1Base {
    public byte[] function_Type = new byte[2] ;
    public byte commandStatus = (byte) 0xFF;
    public byte control = 0x00;
    public byte[] reserve = new byte[8];


    @Override
    protected void setPacketContent() {
        packetContent=new byte[12];
       packetContent[0]=function_Type[0];
       packetContent[1]=function_Type[1];
       packetContent[2]=commandStatus;
       packetContent[3]=control;
       // Reserve bytes go to offsets 4 to 11. A reserve array longer than eight bytes runs past
       // the body and throws ArrayIndexOutOfBoundsException.
       for(int i=0;i<reserve.length;i++){
           packetContent[4+i]=reserve[i];
       }
    }

    @Override
    public void setFrameType() {
        frameType = 4;
    }

    @Override
    public void setPacketType() {
        packetType=(byte) 0xB9;
    }

    @Override
    public void setPacketLength() {
        byte[] bytes1 =  DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytes1[1];
        packetLength[1] = bytes1[0];
    }
}
