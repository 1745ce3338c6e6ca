/*
 * Finds the SIM slot used for mobile data and maps it to a subscription id, mostly through
 * reflection on SubscriptionManager. Below API 22 the slot comes from the default data
 * subscription id via getSlotId. From API 22 on, it comes from getDefaultDataSubscriptionInfo.
 * getDataSubId feeds that slot into getSubId and falls back to returning the slot itself.
 */
package com.syraria.util;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import java.lang.reflect.Method;

/**
 * @describe read default data SIM slot and subscription id
 */

public class ReadPhoneUtil {

	/**
	 *
	 * 获取默认数据卡的subId，失败时返回卡槽号
	 */
	public static int getDataSubId(Context context) {
		int slotId = getDefaultDataSlotId(context);

		Class clz = null;
		try {
			clz = Class.forName("android.telephony.SubscriptionManager");
			Method mSubId = clz.getDeclaredMethod("getSubId", int.class);
			Object oj_subId = mSubId.invoke(null, slotId);
			if (null != oj_subId){
				// On API 21 getSubId returns long[], and on other levels int[]. Only the first
				// element is used.
				if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP ){
					long subId[] = (long[])oj_subId;
					return  (int)subId[0];
				} else {
					int subId[] = (int[])oj_subId;
					return subId[0];
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// When reflection fails or returns null, the slot index is returned in place of a
		// subscription id, including -1 when no slot was found.
		return slotId;
	}

	/**
	 *
	 * 获取默认数据卡的卡槽，失败时返回-1
	 */
	public static int getDefaultDataSlotId(Context context) {

		int phoneCount = -1;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
			try {
				Class<?> clz = Class.forName("android.telephony.SubscriptionManager");
				Method mGetDefaultDataSubId ;
				try {
					// If the first method name is absent, the alternative name is tried. If both
					// are absent, the outer catch returns -1.
					mGetDefaultDataSubId = clz.getDeclaredMethod("getDefaultDataSubId");
				} catch (NoSuchMethodException e) {
					mGetDefaultDataSubId = clz.getDeclaredMethod("getDefaultDataSubscriptionId");
				}

				// Casting to Number accepts either an int or a long return.
				int default_subId = ((Number) mGetDefaultDataSubId.invoke(null)).intValue();

				// On API 21 getSlotId takes a long argument, so the id is widened before the call.
				if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
					Method mGetSlotId = clz.getDeclaredMethod(
							"getSlotId",long.class);
					phoneCount = (Integer) mGetSlotId.invoke(null,
							(long) default_subId);
				} else {
					Method mGetSlotId = clz
							.getDeclaredMethod("getSlotId", int.class);
					phoneCount = (Integer) mGetSlotId.invoke(null, default_subId);
				}

			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}

		} else {
			SubscriptionManager mSubscriptionManager;
			SubscriptionInfo mSubscriptionInfo;
			// From API 22 the manager is obtained directly, but getDefaultDataSubscriptionInfo is
			// still called by reflection.
			mSubscriptionManager = SubscriptionManager.from(context.getApplicationContext());

			if (mSubscriptionManager != null) {
				try {
					Class c = Class.forName(mSubscriptionManager.getClass()
							.getName());
					Method m = c.getMethod("getDefaultDataSubscriptionInfo");
					mSubscriptionInfo = (SubscriptionInfo) m.invoke(mSubscriptionManager);

					if (mSubscriptionInfo != null) {
						// A null info skips this return and falls through to phoneCount, which is
						// still -1.
						return mSubscriptionInfo.getSimSlotIndex();
					}
				} catch (Exception e) {
					e.printStackTrace();
					return -1;
				}
			}
		}

		// Despite its name, phoneCount holds the slot index found on the pre-API-22 path, or -1.
		return phoneCount;
	}

}
