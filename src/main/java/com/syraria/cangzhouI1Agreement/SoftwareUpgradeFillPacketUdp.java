/*
 * Lays out the content of a 0x14/0xA5 upgrade fill-packet frame: the 20-byte file name, then the
 * 4-byte count of packets not received, then the variable-length list of packet numbers to resend.
 * The length field is filled from the content size after the content is built.
 */
package com.syraria.cangzhouI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

public class SoftwareUpgradeFillPacketUdp extends HuNanGuoWangBase {

	public byte[] fileName = new byte[20]; //升级文件的名称
	public byte[] notReceiveTotal = new byte[4]; //未接收包的总数
	public byte[] fillPacketNumXulie; //补包号的序列

	@Override
	public void setFrameType() {
		frameType = 0x14;
	}

	@Override
	public void setPacketType() {
		packetType = (byte) 0xA5;
	}

	@Override
	protected void setPacketContent() {
		// fillPacketNumXulie has no default, so it must be assigned before this runs. A list of 3
		// packet numbers of 4 bytes each gives 20 + 4 + 12 = 36 content bytes.
		packetContent = new byte[fileName.length + notReceiveTotal.length + fillPacketNumXulie.length];
		//填充内容区
		for (int i = 0; i < fileName.length; i++) {
			packetContent[i] = fileName[i];
		}

		for (int i = 0; i < notReceiveTotal.length; i++) {
			packetContent[fileName.length + i] = notReceiveTotal[i];
		}

		for (int i = 0; i < fillPacketNumXulie.length; i++) {
			packetContent[fileName.length + notReceiveTotal.length + i] = fillPacketNumXulie[i];
		}
	}

	@Override
	public void setPacketLength() {
		// The two bytes from getByteMessageLen are stored in reverse order.
		byte[] b = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
		packetLength[0] = b[1];
		packetLength[1] = b[0];

	}
}
