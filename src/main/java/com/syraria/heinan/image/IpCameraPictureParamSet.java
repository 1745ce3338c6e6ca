/*
 * Keeps camera picture settings (colour, resolution code, brightness, contrast, saturation) as
 * boxed Integers and turns the resolution code into a pixel width and height. getPictureHigh and
 * getPictureWidth both go through getPictureSize, which logs the code each time. They map codes
 * 0x01 to 0x15 by the table in the field's comment, and any other code gives 0.
 */
package com.syraria.heinan.image;

import com.syraria.util.LogUtils;

import java.io.Serializable;

public class IpCameraPictureParamSet implements Serializable {

	/**
	 * Each constant's value equals its own name; nothing in this class reads them.
	 */
	public static final String PCHANNAL_1="PCHANNAL_1";
	public static final String PCHANNAL_2="PCHANNAL_2";
	public static final String PCHANNAL_3="PCHANNAL_3";
	public static final String PCHANNAL_4="PCHANNAL_4";
	
	/**
	 * 分辨率大小	
	 0x01 320 * 240
	 0x02 640 *480
	 0x03 704* 576
	 0x04 800* 600
	 0x05 1024* 768
	 0x06 1280*1024
	 0x07 1280* 720
	 0x08 1920* 1080
	 0x09 2560* 1440
	 0x0A 3840* 2160
	 0x0B 2560*1920
	 0x0C 3264*2448
	 0x0D 5310*3000
	 0x0E 5310*3000
	 0x0F 5310*3000
	 0x10 4608*3000
	 0x11 5328*4000
	 0x12 6000*5000
	 0x13 7000*6000
	 0x14 7000*6000
	 0x15 7000*6000
	 */
	private Integer colorSelect=(Integer)0x01; //彩色选择
	/**
	 * Defaults to 0x10, which the two lookups turn into 4608 x 3000.
	 */
	private Integer pictureSize=(Integer)0x10; //分辨率  
	private Integer brigthness=(Integer)0x3c; //亮度
	private Integer duibiDu=(Integer)0x32; //设置对比度
	private Integer baoHeDu=(Integer)0x82;  //设置饱和度

	/**
	 * Returns the height for the current code, e.g. 0x08 gives 1080 and 0x0E gives 3000. Codes
	 * 0x0D to 0x10 share 3000, and 0x13 to 0x15 share 6000. Zero, negative codes and codes above
	 * 0x15 fall to the default and give 0.
	 */
	public int getPictureHigh(){
		int pictureheight=0;
		int pictureSize=getPictureSize().intValue();
		switch(pictureSize)
		{
		case 0x01:
			pictureheight=240;
		break;
		case 0x02:
			pictureheight=480;
		break;
		case 0x03:
			pictureheight=576;
		break;
		case 0x04:
			pictureheight=600;
		break;
		case 0x05:
			pictureheight=768;
		break;
		case 0x06:
			pictureheight=1024;
		break;
		case 0x07:
			pictureheight=720;
		break;
		case 0x08:
			pictureheight=1080;
		break;
		case 0x09:
			pictureheight=1440;
		break;
		case 0x0A:
			pictureheight=2160;
		break;
		case 0x0B:
			pictureheight=1920;
		break;
		case 0x0C:
			pictureheight=2448;
		break;
		case 0x0D:
		case 0x0E:
		case 0x0F:
		case 0x10:
			pictureheight=3000;
		break;
		case 0x11:
			pictureheight=4000;
		break;
		case 0x12:
			pictureheight=5000;
		break;
		case 0x13:
		case 0x14:
		case 0x15:
			pictureheight=6000;
		break;
		default:
			pictureheight=0;
		break;
		}
		return pictureheight;
	}
	
	/**
	 * Width counterpart of getPictureHigh over the same codes, e.g. 0x0B gives 2560 and 0x10 gives
	 * 4608. With the default code the picture is 4608 x 3000, and unknown codes give 0.
	 */
	public int getPictureWidth(){
		int picturewidth=0;
		int pictureSize=getPictureSize().intValue();
		switch(pictureSize)
		{
		case 0x01:
			picturewidth=320;
		break;
		case 0x02:
			picturewidth=640;
		break;
		case 0x03:
			picturewidth=704;
		break;
		case 0x04:
			picturewidth=800;
		break;
		case 0x05:
			picturewidth=1024;
		break;
		case 0x06:
		case 0x07:
			picturewidth=1280;
		break;
		case 0x08:
			picturewidth=1920;
		break;
		case 0x09:
		case 0x0B:
			picturewidth=2560;
		break;
		case 0x0A:
			picturewidth=3840;
		break;
		case 0x0C:
			picturewidth=3264;
		break;
		case 0x0D:
		case 0x0E:
		case 0x0F:
			picturewidth=5310;
		break;
		case 0x10:
			picturewidth=4608;
		break;
		case 0x11:
			picturewidth=5328;
		break;
		case 0x12:
			picturewidth=6000;
		break;
		case 0x13:
		case 0x14:
		case 0x15:
			picturewidth=7000;
		break;
		default:
			picturewidth=0;
		break;
		}
		return picturewidth;
	}
	
	public Integer getColorSelect() {
		return colorSelect;
	}
	public void setColorSelect(Integer colorSelect) {
		this.colorSelect = colorSelect;
	}

	public Integer getPictureSize() {
		// Logs at error level on every call, including each call made by the two size lookups.
		LogUtils.e("getPictureSize:"+pictureSize);
		return pictureSize;
	}
	
	public void setPictureSize(Integer pictureSize) {
		// Codes above 0x15 are replaced by the default 0x10, e.g. 0x20 stores 0x10. Zero and
		// negative codes are stored as given and later map to width and height 0. A null argument
		// throws a NullPointerException when intValue unboxes it.
		if(pictureSize.intValue()>0x15)
		{
			this.pictureSize = (Integer)0x10;
		}else{
			this.pictureSize=pictureSize;
		}
	}
	public Integer getBrigthness() {
		return brigthness;
	}
	public void setBrigthness(Integer brigthness) {
		this.brigthness = brigthness;
	}
	public Integer getDuibiDu() {
		return duibiDu;
	}
	public void setDuibiDu(Integer duibiDu) {
		this.duibiDu = duibiDu;
	}
	public Integer getBaoHeDu() {
		return baoHeDu;
	}
	public void setBaoHeDu(Integer baoHeDu) {
		this.baoHeDu = baoHeDu;
	}

}
