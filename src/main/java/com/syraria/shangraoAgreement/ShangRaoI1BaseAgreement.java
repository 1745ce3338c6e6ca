/*
 * Abstract base declaring an initialisation step, a check-code step and a method returning bytes
 * to send.
 */
package com.syraria.shangraoAgreement;

/**
 *
 * 功能描述：中出基类
 */
public abstract class ShangRaoI1BaseAgreement {
	
	public abstract void inite();
	/**
	 * 功能描述：获取校验码
	 */
	public abstract void  getCheckCode();
	
	/**
	 * 获取发送字节流
	 */
	public abstract byte[] getUdpBytes();
	
}
