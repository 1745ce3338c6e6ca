/*
 * Builds the body of an image alarm report (frame type 5, packet type 0xF7) for one channel and
 * preset. setPacketContent first counts the non-null alarms to size the body. It then looks up the
 * channel's picture size, either the size stored under "PCHANNAL_n" or a fixed default. Last, it
 * writes the channel, the preset, the timestamp bytes in reverse, the alarm count and six bytes
 * per alarm. Box coordinates are scaled from pixels to 0–255 using that width and height.
 * setPacketLength reads the length from packetContent, so it reports zero until the content has
 * been built.
 */
package com.syraria.heinan.image;

import com.syraria.global.AlarmInfo;
import com.syraria.global.MyRect;
import com.syraria.global.UdpApplication;
import com.syraria.model.PictureTakeParameterSet;
import com.syraria.shangraoAgreement.CqI1Base;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.SharePressSaveObject;

import java.util.ArrayList;
import java.util.List;

public class HeiNImageAlarmAgreement extends CqI1Base {

    /**
     * Also selects the picture size used for scaling. Only values 1 to 4 set a width and height.
     * Any other value leaves both at 0, so with that channel every alarm must have a null
     * rectangle to avoid dividing by zero.
     */
    public byte channelNo;
    public byte presetNo;
    /**
     * Written to the packet last byte first, so {a, b, c, d} goes out as d, c, b, a.
     */
    public byte[] timeStamp = new byte[4];
    public byte alarmCount;

    /**
     * Returns the live list, so a caller can add alarms to it directly.
     */
    public List<AlarmInfo> getAlarmInfoList() {
        return alarmInfoList;
    }

    /**
     * Clears the current list before replacing it, so a caller still holding the list from
     * getAlarmInfoList sees it emptied. Passing that same list back keeps its contents.
     */
    public void setAlarmInfoList(List<AlarmInfo> alarmInfoList) {
        if (this.alarmInfoList != null && this.alarmInfoList != alarmInfoList)
            this.alarmInfoList.clear();
        this.alarmInfoList = alarmInfoList;
    }

    /**
     * The field is public, so assigning it directly skips the clearing done in setAlarmInfoList.
     */
    public List<AlarmInfo> alarmInfoList = new ArrayList<>();


    @Override
    protected void setPacketContent() {

        //图像报文
        int index = 0;

        // The 7 fixed bytes are channel, preset, four timestamp bytes and the alarm count. Each
        // non-null alarm adds 6 bytes. For example, three alarms with one of them null give 7 + 2
        // × 6 = 19.
        int packetBodylen = 7;

        if (alarmInfoList != null && alarmInfoList.size() > 0) {

            for (AlarmInfo info : alarmInfoList) {
                if (info != null) {

                    packetBodylen += 6;

                }
            }
        }

        int width = 0, height = 0;


        // A stored setting for the channel overrides the built-in default size below; otherwise
        // each channel falls back to its own fixed width and height.
        switch (channelNo) {
            case 0x01:
                PictureTakeParameterSet setChannal1  = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "PCHANNAL_1");
                if (setChannal1 != null) {
                    width = setChannal1.getPictureWidth();
                    height = setChannal1.getPictureHigh();
                }else{
                    width = 4608;
                    height = 3456;
                }

                break;
            case 0x02:
                PictureTakeParameterSet setChannal2  = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "PCHANNAL_2");
                if (setChannal2 != null) {
                    width = setChannal2.getPictureWidth();
                    height = setChannal2.getPictureHigh();
                }else{
                    width = 1920;
                    height = 1280;
                }
                break;
            case 0x03:
                PictureTakeParameterSet setChannal3  = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "PCHANNAL_3");
                if (setChannal3 != null) {
                    width = setChannal3.getPictureWidth();
                    height = setChannal3.getPictureHigh();
                }else{
                    width = 5310;
                    height = 3000;
                }
                break;

            case 0x04:
                PictureTakeParameterSet setChannal4  = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "PCHANNAL_4");
                if (setChannal4 != null) {
                    width = setChannal4.getPictureWidth();
                    height = setChannal4.getPictureHigh();
                }else{
                    width = 5310;
                    height = 3000;
                }
                break;
        }

        packetContent = new byte[packetBodylen];

        packetContent[index++] = channelNo;

        packetContent[index++] = presetNo;

        packetContent[index++] = timeStamp[3];
        packetContent[index++] = timeStamp[2];
        packetContent[index++] = timeStamp[1];
        packetContent[index++] = timeStamp[0];

        // The count is derived back from the computed size, so null entries are left out of it and
        // it always matches the alarm blocks written below.
        if (alarmInfoList != null && alarmInfoList.size() > 0) {
            // The non-null alarm count is masked to one byte, so 256 alarms would be sent as a
            // count of 0.
            packetContent[index++] = (byte) (((packetBodylen - 7) / 6) & 0xFF);
        } else {
            packetContent[index++] = 0;
        }


        if (alarmInfoList != null && alarmInfoList.size() > 0) {

            for (AlarmInfo info : alarmInfoList) {
                if (info != null) {

                    //报警信息
                    packetContent[index++] = info.getAlarmTypeCode();
                    // Confidence is multiplied by 100 and truncated, so 0.873 becomes 87. The cast
                    // keeps only the low 8 bits, so 2.0 becomes 200, which goes out as 0xC8.
                    byte zhixindu = (byte) (int) (info.getZhixinDu() * 100.0);
                    packetContent[index++] = zhixindu;

                    MyRect myRect = info.getMyRect();

                    if (myRect != null) {

                        // Multiplying before dividing keeps the integer precision. For example,
                        // left 2304 on a width of 4608 gives 2304 × 255 / 4608 = 127. A coordinate
                        // equal to the width gives 255, sent as 0xFF.
                        packetContent[index++] = (byte) (myRect.left * 255 / width);

                        packetContent[index++] = (byte) (myRect.top * 255 / height);

                        packetContent[index++] = (byte) (myRect.right * 255 / width);

                        packetContent[index++] = (byte) (myRect.bottom * 255 / height);
                    } else {
                        // Four zero bytes keep each alarm at exactly 6 bytes, as the size pass
                        // assumed.
                        packetContent[index++] = 0;
                        packetContent[index++] = 0;
                        packetContent[index++] = 0;
                        packetContent[index++] = 0;
                    }


                }
            }
        }

        // After a complete write, index equals packetBodylen.
        LogUtils.e("图像上报报文 index = " + index);


    }

    @Override
    public void setFrameType() {
        frameType = 5;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xF7;
    }

    @Override
    public void setPacketLength() {
        byte[] bytes = null;
        if (packetContent != null) {
            bytes = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        } else {
            bytes = DataCategoryTransformUtils.getSmallByteMessageLen(0);
        }

        // The two bytes returned by the helper are stored in swapped order.
        packetLength[0] = bytes[1];
        packetLength[1] = bytes[0];
    }
}
