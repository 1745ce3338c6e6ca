/*
 * Builds the content of a 0xF7 alarm packet with frame type 0x05 listing detected hazards for one
 * channel. Callers add detections with addAlarm, which maps each Chinese title to a one-byte
 * hazard code. setPacketContent later writes the channel, preset, alarm time in little-endian
 * seconds, a count and six bytes per alarm. The base class frames it.
 */
package com.syraria.tianjinAgreement;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.TimeUtils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.io.Serializable;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class I1F7Packet extends HuNanGuoWangBase {

    public int chanelNo = 1;//通道号
    public byte Presetting_No = -1;//-1表示抓取的是视频[逐帧抓拍/区间抓拍]
    public long alrmTime;//报警时间
    /**
     * Created empty by the constructor; if it is later set to null, setPacketContent skips the
     * count and all alarms.
     */
    public List<AlarmInfo> alarmInfoList = null;


    public static final byte F7 = (byte) 0xF7;

    public I1F7Packet() {
        alarmInfoList = new ArrayList<>();
    }

    /**
     * Coordinates and confidence keep only their low eight bits when written, so an x1 of 300 is
     * written as 44.
     */
    public void addAlarm(String title, int probability, int x1, int y1, int x2, int y2) {
        AlarmInfo alarmInfo = new AlarmInfo();
        alarmInfo.hiddenDangerType = HiddenDangerType.convertTitleToType(title);
        alarmInfo.Confidence_level = probability;
        alarmInfo.topLeftXY = new byte[]{(byte) x1, (byte) y1};
        alarmInfo.bootRightXY = new byte[]{(byte) x2, (byte) y2};
        alarmInfoList.add(alarmInfo);
    }


    @Override
    protected void setPacketContent() {
        ByteBuf byteBuf = Unpooled.buffer();

        byteBuf.writeByte(chanelNo);
        byteBuf.writeByte(Presetting_No);

        Long dateTime = TimeUtils.getStringTolong("1970-01-01 00:00:00", TimeUtils.YMDHFM);
        // Seconds since the parsed 1970 start time, cast to int, as in the 0x38 packet.
        int strTime = (int) ((alrmTime - dateTime) / 1000);
        byteBuf.order(ByteOrder.LITTLE_ENDIAN).writeInt(strTime);
        LogUtils.e("test", "I1F7Packet " + strTime);

        // Without a list the count byte is omitted. Otherwise the content is 7+6k bytes, such as
        // 19 for two alarms, and a count above 255 keeps only its low byte.
        if (alarmInfoList != null) {
            byteBuf.writeByte(alarmInfoList.size());//报警数量
            for (AlarmInfo alarmInfo : alarmInfoList) {
                // Each alarm needs a non-null type and two-byte coordinate arrays. addAlarm always
                // supplies them, but entries added to the list directly may not.
                byteBuf.writeByte(alarmInfo.hiddenDangerType.getValue());//隐患类型
                byteBuf.writeByte(alarmInfo.Confidence_level);//置信度
                byteBuf.writeBytes(alarmInfo.topLeftXY);//左上角
                byteBuf.writeBytes(alarmInfo.bootRightXY);//右下角
            }
        }

        byte[] byteArray = new byte[byteBuf.readableBytes()];
        byteBuf.readBytes(byteArray);
        byteBuf.release();
        packetContent = byteArray;
        LogUtils.e("test", "I1F7Packet data = " + DataCategoryTransformUtils.toHexString(byteArray));
    }

    @Override
    public void setFrameType() {
        frameType = (byte) 0x05;
    }

    @Override
    public void setPacketType() {
        packetType = F7;
    }

    @Override
    public void setPacketLength() {
        byte content[] = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = content[1];
        packetLength[1] = content[0];
    }

    public static enum HiddenDangerType {
        /**
         * Marks a title with no mapping and is written as byte FF.
         */
        ERROR(0xFF),
        DiaoChe(0x00),//吊车
        TaDiao(0x01),//塔吊
        ShiGongJiXie(0x02),//施工机械
        DaoXianYiWu(0x03),//导线异物
        YanHuo(0x04),//烟火
        GanTaYiWu(0x05),//杆塔异物
        FangZhengChui(0x06),//防振锤
        XiaoDing(0x07),//销钉
        JunYaHuan(0x08),//均压环
        JueYuanZi(0x09),//绝缘子
        SanJiaoLianBan(0x0A),//三角连板
        ShuiNiBenChe(0x0B),//水泥泵车
        TuiTuJiChanChe(0x0C),//推土机铲车
        ZhaTuCheFanDuoChe(0x0D),//渣土车翻斗车
        WaJueJi(0x0E),//挖掘机
        Huo(0x0F),//火
        YanWu(0x10),//烟雾
        FangChenWang(0x11),//防尘网
        ShuiNiJiaoBanChe(0x12),//水泥搅拌车
        DaZhuangJi(0x13),//打桩机
        XiangChe(0x14),//厢车
        DaXingGuaChe(0x15),//大型挂车
        XiaoHuoChe(0x16),//小货车
        RenYuan(0x17),//人员
        ChaoWenBaoJing(0x18),//超温报警
        YuanYouXieLou(0x19),//原油泄漏
        ;

        byte value;//种类编号

        /**
         * The int code is narrowed to a byte, so 0xFF is stored as -1.
         */
        HiddenDangerType(int value) {
            this.value = (byte) value;
        }

        public byte getValue() {
            return value;
        }

        /**
         * Maps only five titles, and any other string gives ERROR. A null title throws
         * NullPointerException from the string switch.
         */
        public static HiddenDangerType convertTitleToType(String title) {
            HiddenDangerType result = ERROR;
            switch (title) {
                case "导线异物":
                    result = DaoXianYiWu;
                    break;
                case "吊车":
                    result = DiaoChe;
                    break;
                case "塔吊":
                    result = TaDiao;
                    break;
                case "施工机械":
                    result = ShiGongJiXie;
                    break;
                case "烟火":
                    result = YanHuo;
                    break;

            }

            LogUtils.e("test","I1F7Packet convertTitleToType = "+title+"   "+result);
            return result;
        }
    }


    /**
     * One detection as it is serialized: hazard code, confidence, then the top-left and
     * bottom-right corner bytes.
     */
    public static class AlarmInfo implements Serializable {
        public HiddenDangerType hiddenDangerType;
        public int Confidence_level;
        public byte[] topLeftXY; //左上角
        public byte[] bootRightXY; //右下角
    }
}
