/*
 * Builds the device data frame (frame type 0x01, packet type 0x07): a 17-byte line id, four 4-byte
 * readings, a sensor count and 12 bytes per sensor group. setPacketContent reloads the id from
 * stored preferences on every build and points the base cmdId at that same array. It then copies
 * each field in order without reordering bytes, and setPacketLength derives the two length bytes
 * from the body size.
 */
package com.syraria.shangraoAgreement;

import android.text.TextUtils;

import com.syraria.global.UdpApplication;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.SPUtils;

/*
 * 功能描述：装置数据
 */
public class DaoXianIceData extends CqI1Base {

	//线路标识
	public byte[] component_id = new byte[17];
	//时间戳
	public byte[] time_stamp = new byte[4];
	//等效冰厚
	public byte[] equal_IceThickness = new byte[4];
	//综合悬挂载荷
	public byte[] combinedSuspensionLoad= new byte[4];
	//不平衡张力差
	public byte[] unbalancedTensionDifference= new byte[4];
	//传感器数量
	public byte t_Sensor_Num;
	//传感器组数据
	public byte [][] SensorGroupData;

	private String strComponentId = null;

	/**
	 * 功能描述：获取线路标识
	 */
	public void getComponentId(){
		// The id comes from the ICEONLINE_ID preference, or the built-in default if none is
		// stored. Each char is cut to its low byte, a shorter id leaves the remaining bytes
		// unchanged, and an id longer than 17 chars indexes past the array.
		strComponentId = (String) SPUtils.get(UdpApplication.getContext(),"ICEONLINE_ID","V020032HBTEST0002");
		if(!TextUtils.isEmpty(strComponentId)){
			for(int i=0;i<strComponentId.length();i++){
				component_id[i] = (byte)strComponentId.charAt(i);
			}
		}
		// cmdId shares this array rather than holding a copy, so later writes to component_id show
		// through it.
		cmdId = component_id;
	}

	@Override
	protected void setPacketContent() {
		//17+4+4+4+4+1+传感组个数×12
		packetContent = new byte[34+12*SensorGroupData.length];
		int startIndex = 0;
		// Called here so the id is refreshed before it is copied into the body.
		getComponentId();
		System.arraycopy(component_id, 0, packetContent,
				startIndex, component_id.length); //拷贝数据
		startIndex += component_id.length;

		System.arraycopy(time_stamp, 0, packetContent,
				startIndex, time_stamp.length);
		startIndex += time_stamp.length;

		System.arraycopy(equal_IceThickness, 0, packetContent,
				startIndex, equal_IceThickness.length);
		startIndex += equal_IceThickness.length;

		System.arraycopy(combinedSuspensionLoad, 0, packetContent,
				startIndex, combinedSuspensionLoad.length);
		startIndex += combinedSuspensionLoad.length;

		System.arraycopy(unbalancedTensionDifference, 0, packetContent,
				startIndex, unbalancedTensionDifference.length);
		startIndex += unbalancedTensionDifference.length;

		// startIndex is 33 here (17+4+4+4+4); t_Sensor_Num is written as given and is not checked
		// against SensorGroupData.length.
		packetContent[startIndex] = t_Sensor_Num;

		// Groups start at offset 34, and SensorGroupData must be non-null with at least 12 bytes
		// per row. With two groups the body is 58 bytes and group 1 fills offsets 46 to 57.
		for(int i=0;i<SensorGroupData.length;i++){   //传进来组数据；
			for (int j=0;j<12;j++){   
				packetContent[34+i*12+j]=SensorGroupData[i][j];
			}
		}

	}

	@Override
	public void setFrameType() {
		frameType = (byte)0x01;

	}

	@Override
	public void setPacketType() {
		packetType = (byte)0x07;

	}

	@Override
	public void setPacketLength() {
		byte[] len = DataCategoryTransformUtils
				.getByteMessageLen(packetContent.length);
		packetLength[0] = len[1];
		packetLength[1] = len[0];
	}

}
