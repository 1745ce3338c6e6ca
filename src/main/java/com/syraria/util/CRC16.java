package com.syraria.util;

import com.syraria.utils708.CRC708;

/**
 * CRC-16/MODBUS（初值0xFFFF，多项式0xA001）。各协议帧尾为 CRC高字节、CRC低字节、结束符。
 */
public class CRC16 {

    public static short calcCrc16(byte[] bytes) {
        return CRC708.getModbusCrc16(bytes);
    }

    //从start算到CRC前（不含CRC和结束符），与倒数第3、2字节按高低顺序比较
    private static boolean checkTail(byte[] data, int start) {
        if (data.length < start + 3) return false;
        byte[] crc = DataCategoryTransformUtils.getByteMessageLen(CRC708.getModbusCrc16(data, start, data.length - 3 - start));
        return crc[0] == data[data.length - 3] && crc[1] == data[data.length - 2];
    }

    //标准I1：报文长度起算，不含同步头（shangraoAgreement.CqI1Base）
    public static boolean crcCheckForStandardI1(byte[] data) {
        return checkTail(data, 2);
    }

    //湖北2020I1（hb2020I1Agreement.XinJiangI1Base），同样不含同步头
    public static boolean crcReceiveData2(byte[] data) {
        return checkTail(data, 2);
    }

    //宁夏I1（ningxiaI1Agreement.HuNanGuoWangBase），含同步头
    public static boolean crcReceiveDataAll(byte[] data) {
        return checkTail(data, 0);
    }

    //沧州临汾（cangzhouI1Agreement.HuNanGuoWangBase），含同步头
    public static boolean crcReceiveDataCangzhouLinFen(byte[] data) {
        return checkTail(data, 0);
    }

    //南京I1（nanjingI1Agreement.CqI1Base）不含同步头；天津底座协议和KN底板串口帧(AA)从首字节算起
    public static boolean crcReceiveData(byte[] data) {
        return checkTail(data, 0) || checkTail(data, 2);
    }

    //Modbus RTU：除末两字节外全部参与，CRC低字节在前
    public static boolean crcModbusData(byte[] data) {
        return CRC708.crcCheckingforwqx(data);
    }
}
