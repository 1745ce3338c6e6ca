/*
 * Builds a pass-through frame (frame type 0xF2, packet type 0xC3) whose body is a copy of the
 * caller's content bytes; the frame number is stored as passed in.
 */
package com.syraria.shangraoAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 	功能描述：透传
 */
public class TouChuanAgreement extends CqI1Base{
	
	public byte[] content = null;
	

	@Override
	protected void setPacketContent() {
		// With null or empty content, packetContent is not reassigned, so setPacketLength sees
		// whatever it held before. Copying means later edits to content do not change the built
		// body.
		if(null !=content && content.length>0){
			packetContent = new byte[content.length];
			for(int i=0;i<content.length;i++){
				packetContent[i] = content[i];
			}
		}
		
	}

	@Override
	public void setFrameType() {
		frameType = (byte)0xF2;
	}

	@Override
	public void setPacketType() {
		packetType = (byte)0xC3;
	}

	@Override
	public void setPacketLength() {
		byte [] len = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
		packetLength[0]=len[1];
		packetLength[1]=len[0];
	}
	
	@Override
	public void setFrameNo(byte frameNo) {
		this.frameNo = frameNo;
	}


}
