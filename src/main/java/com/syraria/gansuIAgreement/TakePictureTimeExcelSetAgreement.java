/*
 * Builds a message with control word 0x8B whose data area holds a channel code, a group count and
 * three bytes per group taken from groupData.
 */
package com.syraria.gansuIAgreement;

import com.syraria.util.DataCategoryTransformUtils;

import java.io.Serializable;

/**
 * 采图时间表文件设置
 */
public class TakePictureTimeExcelSetAgreement extends CompanyAgreement implements Serializable{

	public static final String TakePictureTimeExcelSaveKey="TakePictureTimeExcelSaveKey";
	//通道号
	public byte  ChanalCode=0x01;
	//分组号
	public byte groupNum;
	//数据
	public byte[][] groupData;
	
	
	@Override
	public void setControlWord() {
		controlWord=(byte) 0x8B;
	}
	@Override
	public void setDataLength() {
		// Reads dataArea.length, so setDataArea must run first; unlike the Cq classes, the
		// helper's bytes are kept in the order returned.
		byte[] b=DataCategoryTransformUtils.getByteMessageLen(dataArea.length);
		dataLength=new byte[2];
		dataLength[0]=b[0];
		dataLength[1]=b[1];
	}
	@Override
	public void setDataArea() {
		int len=DataCategoryTransformUtils.byteToInt(groupNum);
		// groupNum=2 gives 2+2*3=8 bytes; groupData needs at least that many rows, each with three
		// bytes.
		dataArea=new byte[2+len*3];
		dataArea[0]=ChanalCode;
		dataArea[1]=groupNum;
		for(int i=0;i<len;i++){
			for(int j=0;j<3;j++){
				dataArea[2+i*3+j]=groupData[i][j];
			}
		}
		
	}
	@Override
	public void setTerminalCode() {
		
	}
	

}
