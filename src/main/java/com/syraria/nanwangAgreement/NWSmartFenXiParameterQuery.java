/*
 * Packs intelligent-analysis parameters under control word A5H into six header bytes, two bytes
 * per alarm category, an area-count byte, and then each area as its open flag, its coordinate
 * count and its x/y byte pairs. setDataArea sizes the buffer from alarmCategoryCount and the area
 * list, then has listToArray flatten the areas into the tail. setDataLength reads the finished
 * dataArea, so it must run after setDataArea.
 */
package com.syraria.nanwangAgreement;

import com.syraria.nanwangAgreement.model.AreaParameterDataModel;
import com.syraria.nanwangAgreement.model.Coordinate;
import com.syraria.util.DataCategoryTransformUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 单独的包
 * 功能：智能分析参数
 */
public class NWSmartFenXiParameterQuery extends NanWangAgreementBaseUdp implements Serializable {
    //    通道号 1字节
    public byte chanalCode = 1;
    //结果代码 1字节 00表示成功  01错误
    public byte resultCode = 0x00;
    //专用区域的开关标志，FF表示启动智能分析，00表示关闭智能分析
    public byte openTag = 0x00;
    //智能分析预制位,FF/00
    public byte yuzhiweiCode = (byte) 0xFF;
    //设置的预制位数量
    public byte yuzhiweiCount;
    //报文类别数量 1字节
    public byte alarmCategoryCount;
    //每个类别占用2字节
    public byte[][] alarmCategoryData;
    //智能分析区域数量 1字节
    public byte alarmAreaConut;
    //每个区域参数占用N字节
    public List<AreaParameterDataModel> areaParameterDataModelList;

    @Override
    public void setControlWord() {
        controlWord = (byte) 0xA5;
    }

    @Override
    public void setDataLength() {
        byte[] dataAreaLen = DataCategoryTransformUtils.getByteMessageLen(dataArea.length);
        dataLength = new byte[2];
        dataLength[0] = dataAreaLen[0];
        dataLength[1] = dataAreaLen[1];
    }

    @Override
    public void setDataArea() {
        int countNum = DataCategoryTransformUtils.byteToInt(alarmCategoryCount);
        int listDataLength = 0;
        for (int i = 0; i < areaParameterDataModelList.size(); i++) {
            // Each area takes its flag byte and count byte plus two bytes per coordinate. The list
            // must not be null, and an empty list adds nothing.
            listDataLength = listDataLength + 2 + areaParameterDataModelList.get(i).getAreaCoordinateCount() * 2;
        }
        int otherDataLength = countNum * 2;
        // The seven fixed bytes are the six header bytes plus the area-count byte. For example, 2
        // categories and one area with 3 coordinates give 7 + 4 + (2 + 6) = 19 bytes.
        dataArea = new byte[7 + otherDataLength + listDataLength];

        dataArea[0] = chanalCode;
        dataArea[1] = resultCode;
        dataArea[2] = openTag;
        dataArea[3] = yuzhiweiCode;
        dataArea[4] = yuzhiweiCount;
        dataArea[5] = alarmCategoryCount;
        for (int i = 0; i < countNum; i++) {
            for (int j = 0; j < 2; j++) {
                // Category i fills offsets 6+2i and 7+2i, so alarmCategoryData needs at least
                // countNum rows of two bytes each.
                dataArea[6 + i * 2 + j] = alarmCategoryData[i][j];
            }
        }
        // The area count comes right after the category pairs, at offset 10 for two categories. It
        // is written as given and is not compared with the list size.
        dataArea[6 + otherDataLength] = alarmAreaConut;

        byte[] listByte = listToArray(areaParameterDataModelList, listDataLength);
        for (int i = 0; i < listByte.length; i++) {
            // The area bytes start one past the area-count byte.
            dataArea[6 + otherDataLength + 1 + i] = listByte[i];
        }

    }

    /**
     * @param listData 需要转换的数据
     * @param count    转换后数组的长度
     * @return 所有区域参数依次拼接后的字节数组
     */
    private byte[] listToArray(List<AreaParameterDataModel> listData, int count) {
        // The caller passes the total it already computed, and section tracks the next write
        // offset across all areas.
        byte[] areaParameParambyte = new byte[count];
        int section = 0;
        for (int i = 0; i < listData.size(); i++) {
            AreaParameterDataModel data = listData.get(i);
            List<Coordinate> listCoor = data.getCoordinateList();
            byte coorCount = data.getAreaCoordinateCount();
            //每个区域参数占用N字节
            byte[] oneAreaPar = new byte[2 + (coorCount * 2)];
            //区域开关标志位占用1字节
            byte iOpenTag = data.getAreaOpenTag();
            //区域坐标数量占用1字节
            byte iCoordinateCount = coorCount;
            oneAreaPar[0] = iOpenTag;
            oneAreaPar[1] = iCoordinateCount;
            int iSectionTotalNum = 0;
            for (int j = 0; j < iCoordinateCount; j++) {
                int iCount = j * 2;
                // Coordinate j goes to offsets 2+2j for x and 3+2j for y, so the coordinate list
                // must hold at least coorCount entries.
                oneAreaPar[iCount + 2] = listCoor.get(j).getxSpot();
                oneAreaPar[iCount + 3] = listCoor.get(j).getySpot();
            }
            iSectionTotalNum = oneAreaPar.length;
            for (int k = 0; k < iSectionTotalNum; k++) {
                areaParameParambyte[section] = oneAreaPar[k];
                section++;
            }
        }
        return areaParameParambyte;
    }

    @Override
    public void setTerminalCode() {

    }

}
