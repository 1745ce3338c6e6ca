/*
 * Stores typed key/value pairs in the private "share_data" preferences file and mirrors them into
 * a database table reached through BaseAgreementInfoVerify.getOperateBaseInfoDao(). put writes to
 * both stores. get reads the preferences first and asks the database only when it finds the
 * default. remove and clear delete from both stores, while put2, contains and getAll use the
 * preferences alone. Every preference write goes through SharedPreferencesCompat.apply, which
 * calls Editor.apply when reflection finds it and commit otherwise.
 */
package com.syraria.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.syraria.BaseAgreementInfoVerify;
import com.syraria.dataModel.DbBaseInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

/**
 * SharedPreferences工具类
 * 使用示例
 * SharedPreferences工具类机静态方法使用示例:
 *　// 保存数据     SPUtils.put(mContext, "mytest", "value");
 *  // 获取保存的数据    String accName = SPUtils.get(mContext, "mytest", "") + "";
 *  // 删除SharedPreferences中的数据        SPUtils.remove(mContext, "mytest");
 *  // 判断是否存在     SPUtils.contains(mContext, "mytest");
 *  // 获取全部的Preference     SPUtils.getAll(mContext);
 *  // 清空所有
 *        SPUtils.clear(mContext);
 *
 */

public class SPUtils {
	public SPUtils() {
		// Throwing here means the class can only be used through its static methods.
		throw new UnsupportedOperationException("cannot be instantiated");
	}
	
	/**
	 * 文件名
	 */
	public static final String FILE_NAME = "share_data";
	
	
	/**
	 * Uses the same type dispatch as put but writes only the preferences file, so the database row
	 * for key, if any, keeps the value from the last put.
	 */
	public static synchronized void put2(Context context, String key, Object object) {

		SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		if (object instanceof String) {
			editor.putString(key, (String) object);
		} else if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		} else if (object instanceof Long) {
			editor.putLong(key, (Long) object);
		} else {
			// Any other type, such as Double, is stored as its toString() text, so it can only be
			// read back through get with a String default.
			editor.putString(key, object.toString());
		}

		SharedPreferencesCompat.apply(editor);
	
	}
	
	/**
	 * 保存数据的方法，我们需要拿到保存数据的具体类型，然后根据类型调用不同的保存方法
	 *
	 * @param context
	 * @param key
	 * @param object
	 */
	public synchronized static String put(Context context, String key, Object object) {

		SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		if (object instanceof String) {
			editor.putString(key, (String) object);
		} else if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		} else if (object instanceof Long) {
			editor.putLong(key, (Long) object);
		} else {
			editor.putString(key, object.toString());
		}

		// The editor is applied before the database step, so the preferences already hold the new
		// value when the row is written.
		SharedPreferencesCompat.apply(editor);
		
		// The database copy always holds text. For example, put(ctx, "port", 8080) stores int 8080
		// in the preferences and the string "8080" in the row, and returns "8080".
		DbBaseInfo baseAddress = new DbBaseInfo();
		baseAddress.setDbkey(key);
		String value = String.valueOf(object);
		baseAddress.setDbvalue(value);
		DbBaseInfo dbAddressSave = BaseAgreementInfoVerify.getOperateBaseInfoDao().queryBaseInfoByDbkey(baseAddress.getDbkey());
		// This is an upsert by key: a new row is saved when none matches, otherwise the found row
		// keeps its id and only its value is replaced.
		if( dbAddressSave ==null )
		{
			BaseAgreementInfoVerify.getOperateBaseInfoDao().saveData(baseAddress);
		}else
		{
			dbAddressSave.setDbvalue(baseAddress.getDbvalue());
			BaseAgreementInfoVerify.getOperateBaseInfoDao().updateData(dbAddressSave);
			
		}
		
		return value;
	
	}
	
	
	
	/**
	 * Returns the preference value when it differs from defaultObject, otherwise the database
	 * value for the same key and default. For example, get(ctx, "count", 0) with no preference and
	 * a row holding 7 returns 7 through getInt. A stored preference equal to the default counts as
	 * a miss, so in that case the database value wins.
	 */
	public synchronized static Object get(Context context, String key, Object defaultObject) {
	   
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);

		if (defaultObject instanceof String) {
			String temValue = sp.getString(key, (String) defaultObject);
			if( !temValue.equals( (String) defaultObject ))
			{
				return temValue;
			}else
			{
				temValue = BaseAgreementInfoVerify.getOperateBaseInfoDao().getString(key, (String) defaultObject);
				
				if( !temValue.equals( (String) defaultObject ))
				{
					return temValue;
				}else
				{
					return (String) defaultObject;
				}
			}
			
		} else if (defaultObject instanceof Integer) {
			int temValue = sp.getInt(key, (Integer) defaultObject);
			// Unboxing the default makes this a numeric comparison, not an identity check on
			// Integer objects.
			if( temValue != (Integer) defaultObject)
			{
				return temValue;
			}else
			{
				temValue = BaseAgreementInfoVerify.getOperateBaseInfoDao().getInt(key, (Integer) defaultObject);
				if( temValue != (Integer) defaultObject)
				{
					return temValue;
				}else
				{
					return (Integer) defaultObject;
				}
			}
			
		} else if (defaultObject instanceof Boolean) {
			boolean temValue = sp.getBoolean(key, (Boolean) defaultObject);
			if( temValue != (Boolean) defaultObject)
			{
				return temValue;
			}else
			{
				temValue = BaseAgreementInfoVerify.getOperateBaseInfoDao().getBoolean(key, (Boolean) defaultObject);
				if( temValue != (Boolean) defaultObject)
				{
					return temValue;
				}else
				{
					return (Boolean) defaultObject;
				}
			}
		} else if (defaultObject instanceof Float) {
			float temValue = sp.getFloat(key, (Float) defaultObject);
			if( temValue != (Float) defaultObject)
			{
				return temValue;
			}else
			{
				temValue = BaseAgreementInfoVerify.getOperateBaseInfoDao().getFloat(key, (Float) defaultObject);
				if( temValue != (Float) defaultObject)
				{
					return temValue;
				}else
				{
					return (Float) defaultObject;
				}
			}
		} else if (defaultObject instanceof Long) {
			long temValue = sp.getLong(key, (Long) defaultObject);
			if( temValue != (Long) defaultObject)
			{
				return temValue;
			}else
			{
				temValue = BaseAgreementInfoVerify.getOperateBaseInfoDao().getLong(key, (Long) defaultObject);
				if( temValue != (Long) defaultObject)
				{
					return temValue;
				}else
				{
					return (Long) defaultObject;
				}
			}
		}

		// Reached for a default of any other type, or a null default, since instanceof is false
		// for null.
		return null;
	}


	/**
	 * 移除某个key值已经对应的值
	 */
	public static void remove(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(key);
		SharedPreferencesCompat.apply(editor);
		// The row is looked up by key and deleted by its id; a key without a row is skipped.
		DbBaseInfo baseAddress = BaseAgreementInfoVerify.getOperateBaseInfoDao().queryBaseInfoByDbkey(key);
		if( baseAddress != null )
		{
			BaseAgreementInfoVerify.getOperateBaseInfoDao().delData(baseAddress.get_id());
		}
	}

	/**
	 * 清除所有数据
	 */
	public static void clear(Context context) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.clear();
		SharedPreferencesCompat.apply(editor);
		
		// After the preferences file is cleared, each row from queryAllData is deleted by id; a
		// null or empty list skips the loop.
		List<DbBaseInfo> dbBaseInfoList = BaseAgreementInfoVerify.getOperateBaseInfoDao().queryAllData();
		if( dbBaseInfoList != null && dbBaseInfoList.size() > 0 )
		{
			for( int number =0; number < dbBaseInfoList.size(); number ++ )
			{
				DbBaseInfo dbBaseInfoDelete = dbBaseInfoList.get(number);
				BaseAgreementInfoVerify.getOperateBaseInfoDao().delData(dbBaseInfoDelete.get_id());
			}
		}
	}

	/**
	 * 查询某个key是否存在
	 */
	public static boolean contains(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		// Checks only the preferences file, so a key held only in the database reports false.
		return sp.contains(key);
	}

	/**
	 * 返回所有的键值对
	 */
	public static Map<String, ?> getAll(Context context) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		// Returns only the preference entries, not the database rows.
		return sp.getAll();
	}

	/**
	 * 创建一个解决SharedPreferencesCompat.applyg方法的一个兼容类
	 *
	 */
	private static class SharedPreferencesCompat
	{
		/**
		 * Resolved once, when the nested class is first used. A null value means every apply call
		 * falls back to commit.
		 */
		private static final Method sApplyMethod = findApplyMethod();
		
		/**
		 * 反射查找apply的方法
		 */
		@SuppressWarnings({ "unchecked", "rawtypes" })
		private static Method findApplyMethod()
		{
			try
			{
				Class cls = SharedPreferences.Editor.class;
				return cls.getMethod("apply");
			}
			catch (NoSuchMethodException e)
			{
			}
			return null;
		}

		/**
		 * 如果找到则使用apply执行，否则使用commit
		 * 
		 */
		public static void apply(SharedPreferences.Editor editor)
		{
			try
			{
				// A reflective call that fails with one of the caught exceptions falls through to
				// commit, so the edit is still written.
				if (sApplyMethod != null)
				{
					sApplyMethod.invoke(editor);
					return;
				}
			}
			catch (IllegalArgumentException e)
			{
			}
			catch (IllegalAccessException e)
			{
			}
			catch (InvocationTargetException e)
			{
			}
			// commit writes synchronously; its boolean result is discarded here.
			editor.commit();
		}
	}

}
