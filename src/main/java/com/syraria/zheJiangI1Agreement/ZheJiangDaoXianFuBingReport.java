/*
 * Assembles the 51-byte ice-coating alarm report from three parts: a 17-byte component id read
 * from shared preferences, the current collection time, and the alarm flag with seven four-byte
 * measurement slots. The id is also installed as the frame's cmdId, so building the content
 * changes header state held by the base class. Measurement arrays are copied verbatim, so the
 * caller must store them in wire order and at their declared lengths. setPacketLength must follow
 * setPacketContent to encode the 51.
 */
package com.syraria.zheJiangI1Agreement;

import com.syraria.global.UdpApplication;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.SPUtils;
import com.syraria.util.TimeUtils;

/**
 * 类    名：DaoXianFuBingReport
 * 说    明：导线覆冰报警数据上报
 */

public class ZheJiangDaoXianFuBingReport extends ZheJiangI1Base{

    /*算法 硬件生产的过程中写入的，只读，长度17  如：123z0z2.2.1.0246*/
    public byte[] component_ID=new byte[17];
    /*数据采集的时间*/
    public byte[] collectTime=new byte[4];
    /*比特5：当前报警级别 0-6  比特0：0-便捷更改后更新业务设定 比特1：0-本地更新业务设定*/
    public byte[] alerm_Flag=new byte[2];
    /*覆冰厚度mm：0xFFFFFFFF表示数据无效*/
    public byte[] EquivalentIcingThickness=new byte[4];
    /*导线张力N：0xFFFFFFFF表示数据无效*/
    public byte[] CombinedSuspensionLoad=new byte[4];
    /*不平衡张力差N：0xFFFFFFFF表示数据无效*/
    public byte[] unbalancedTensionDifference=new byte[4];
    /*风偏角°：0xFFFFFFFF表示数据无效*/
    public byte[] windage_Yaw_Angle=new byte[4];
    /*倾斜角°：0xFFFFFFFF表示数据无效*/
    public byte[] deflection_Angle=new byte[4];
    /*日导线张力增量N：0xFFFFFFFF表示数据无效（预留）*/
    public byte[] reserve1=new byte[4];
    /*拉力温度系数N：0xFFFFFFFF表示数据无效（预留）*/
    public byte[] reserve2=new byte[4];



    /**
     * 功能     setPacketContent 子类
     */
    @Override
    protected void setPacketContent() {


        /*获取系统放入的ID */
        String iceDeviceId = (String) SPUtils.get(UdpApplication.getContext(), "IceDeviceId", OnlineEquipmentId);
        LogUtils.e("覆冰id为："+iceDeviceId);
        /*覆冰设备的id 是固定的*/
        for (int i = 0; i < 17; i++) {
            // The stored id needs at least 17 characters. Only the first 17 are used, and each
            // char is cast to a byte, which keeps its low 8 bits.
            component_ID[i]= (byte) iceDeviceId.charAt(i);
        }

        // cmdId now refers to the same array as component_ID, not a copy.
        cmdId=component_ID;

        /*时间*/
        collectTime= TimeUtils.getCurretTimeToBytesSmall();

        // Offsets are id 0-16, time 17-20 and alarm flag 21-22, then the seven four-byte values
        // from 23 to 50, giving 17+4+2+7*4 = 51 bytes.
        packetContent=new byte[51];
        System.arraycopy(component_ID,0,packetContent,0,component_ID.length);
        // collectTime is copied exactly as getCurretTimeToBytesSmall returns it, with no byte
        // reversal.
        System.arraycopy(collectTime,0,packetContent,17,collectTime.length);
        System.arraycopy(alerm_Flag,0,packetContent,21,alerm_Flag.length);
        System.arraycopy(EquivalentIcingThickness,0,packetContent,23,EquivalentIcingThickness.length);
        System.arraycopy(CombinedSuspensionLoad,0,packetContent,27,CombinedSuspensionLoad.length);
        System.arraycopy(unbalancedTensionDifference,0,packetContent,31,unbalancedTensionDifference.length);
        System.arraycopy(windage_Yaw_Angle,0,packetContent,35,windage_Yaw_Angle.length);
        System.arraycopy(deflection_Angle,0,packetContent,39,deflection_Angle.length);
        System.arraycopy(reserve1,0,packetContent,43,reserve1.length);
        System.arraycopy(reserve2,0,packetContent,47,reserve2.length);

    }

    /**
     * 功能     setFrameType 子类
     */
    @Override
    public void setFrameType() {
        frameType=1;
    }

    /**
     * 功能     setPacketType 子类
     */
    @Override
    public void setPacketType() {
        packetType=34;
    }

    /**
     * 功能     setPacketLength 子类
     */
    @Override
    public void setPacketLength() {
        byte[] bytes = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0]=bytes[1];
        packetLength[1]=bytes[0];
    }

}
