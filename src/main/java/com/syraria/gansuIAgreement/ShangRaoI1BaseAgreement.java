/*
 * Abstract contract for initialisation, check-code computation and UDP byte output.
 */
package com.syraria.gansuIAgreement;

public abstract class ShangRaoI1BaseAgreement {
	
	public abstract void inite();
	public abstract void getCheckCode();
	/**
	 * 获取的数据
	 * @return
	 */
	public abstract byte[] getUdpBytes();

}
