/*
 * Builds the capture-timetable change for one channel on the CompanyAgreement layout (control word
 * 0x8B). The data area holds the channel, the group count and three bytes per group. setDataLength
 * sizes it from dataArea, so setDataArea must run first.
 */
package com.syraria.shangraoAgreement;

import com.syraria.util.DataCategoryTransformUtils;

import java.io.Serializable;

/**
 * 	功能描述：修改拍照时间表，此指令是修改通道
 */
public class TakePictureTimeExcelSetAgreement extends CompanyAgreement implements Serializable {
	public static final String  TakePictureTimeExcelSaveKey="TakePictureTimeExcelSaveKey";
	
	public byte  ChanalCode=0x01;//通道号
	public byte  groupData [][];
	public byte  groupNum;//组数目
	
	@Override
	public void setControlWord() {
		controlWord = (byte) 0x8B;//控制字
	}

	@Override
	public void setDataLength() {//数据单元长度(2个字节)，低字节在前，高字节在后
		byte[] b = DataCategoryTransformUtils
				.getByteMessageLen(dataArea.length);
		dataLength = new byte[2];
		// Bytes are kept in the order getByteMessageLen returns them, unlike the CqI1Base length
		// fields, which swap the two.
		dataLength[0] = b[0];
		dataLength[1] = b[1];
	}

	@Override
	public void setDataArea() {
		int num = DataCategoryTransformUtils.byteToInt(groupNum);
		// With groupNum 2 the area is 8 bytes and group 1 sits at offsets 5 to 7; groupData needs
		// at least that many rows of three bytes.
		dataArea = new byte[2+num*3];
		dataArea[0]=ChanalCode;
		dataArea[1]=groupNum;
		
		for(int i=0;i<num;i++){
			for(int j=0;j<3;j++){
				dataArea[i*3+2+j] = groupData[i][j];
			}
		}
	}

	@Override
	public void setTerminalCode() {
		
	}

}
