/*
 * Persists maps, lists and serializable objects in the app's default SharedPreferences, one value
 * per key. Most setters follow one pattern: a null argument removes the key; otherwise Gson turns
 * the value into JSON, which is stored as a string, and the setter returns the result of a
 * synchronous commit. The matching getters return a fresh empty collection when the key is absent
 * and otherwise the Gson parse of the stored JSON. A getter must therefore use the same key and
 * element type as its setter. setObjectToShare and getObjectFromShare instead store
 * Java-serialized bytes as Base64 text, and reomove and reomoveAll delete one key or the whole
 * file.
 */
package com.syraria.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.syraria.dataModel.DaoXianFuBingSensor;
import com.syraria.global.AlarmInfo;
import com.syraria.model.CompanyPlatformSavePictureTime;
import com.syraria.model.SaveTimetable;
import com.syraria.nanjingI1Agreement.model.NanJingXunJianParamterModel;
import com.syraria.nanwangAgreement.NWSmartFenXiParameterQuery;
import com.syraria.nanwangAgreement.model.XunJianCeLueConfigModel;
import com.syraria.nanwangAgreement.model.XunJianParamterModel;
import com.syraria.onvif.onvifBean.Preset;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 本地Share数据保存工具
 *
 * setObjectToShare //对象存放，存放的对象最好可以支持序列化
 * getObjectFromShare //对象得到，得到的都是object对象，需要外面自己强制转差一下
 *
 * 也可以使用JSON来解析数据直接
 *
 */
public class SharePressSaveObject {
	/**
	 * 告警类型保存
	 * @param context
	 * @param key
	 * @param hashmap
	 * @return
	 */
	public static boolean saveAlarmTypeMap(Context context,String key,HashMap<String,String> hashmap)
	{
		// The default preferences file is a separate file from the "share_data" file used by
		// SPUtils, so keys written here do not appear in SPUtils.getAll.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		if (hashmap == null) {
			// A null map deletes the key and returns whether that removal was committed.
			return sp.edit().remove(key).commit();
		}
		
		Gson gson = new Gson();
		String strJson = gson.toJson(hashmap);
		// The full JSON text is passed to LogUtils.e before it is written.
		LogUtils.e("strJson = "+strJson);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(key, strJson);
		
		// commit blocks until the write finishes and returns false if it failed.
		return edit.commit();
		
	}
	/**
	 * A static synchronized method locks on the class object. This method, getConductLenMap,
	 * saveAlarmDataMap and getAlarmDataMap therefore exclude one another, while the other methods
	 * here take no lock.
	 */
	public static synchronized boolean saveConductLenMap (Context context,String key,ConcurrentHashMap<String,String> hashmap) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		if (hashmap == null) {
			return sp.edit().remove(key).commit();
		}
		
		Gson gson = new Gson();
		String strJson = gson.toJson(hashmap);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(key,strJson);
		return edit.commit();
		
	}
	
	
	public static synchronized ConcurrentHashMap<String,String> getConductLenMap(Context context,String key) {

		ConcurrentHashMap<String,String> params = new ConcurrentHashMap<String,String>();
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// Using null as the default separates an absent key, which yields the empty map, from a
		// stored value.
		String config = sp.getString(key, null);
		if (config == null)
			return params;
		Type type = new TypeToken<ConcurrentHashMap<String,String>>() {
		}.getType();
		Gson gson = new Gson();
		// The empty map built above is replaced by the parsed one. Gson creates a
		// ConcurrentHashMap because the TypeToken names that type.
		params = gson.fromJson(config, type);
		return params;
	
		
	}
	
	/**
	 * Gson writes map keys as JSON member names, so {1=5} is stored as {"1":5}; getIntHashMap
	 * turns the names back into Integer through its TypeToken.
	 */
	public static boolean saveIntHashMap(Context context,String key,HashMap<Integer,Integer> hashmap)
	{
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		if (hashmap == null) {
			return sp.edit().remove(key).commit();
		}else
		{
			Gson gson = new Gson();
			String strJson = gson.toJson(hashmap);
			SharedPreferences.Editor edit = sp.edit();
			edit.putString(key, strJson);
			
			return edit.commit();
		}
	}
	
	public static HashMap<Integer,Integer> getIntHashMap(Context context,String key)
	{
		// Returned unchanged when the key is absent, so callers receive an empty map rather than
		// null.
		HashMap<Integer,Integer> params = new HashMap<Integer,Integer>();
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		String config = sp.getString(key, null);
		
		if (config == null)
			return params;
		Type type = new TypeToken<HashMap<Integer,Integer>>() {
		}.getType();
		Gson gson = new Gson();
		params = gson.fromJson(config, type);
		
		return params;
	}
	
	
	/**
	 * 告警数据保存：多个告警类型进行存储
	 * @param context
	 * @param key
	 * @param params
	 * @return
	 */
	public static synchronized boolean saveAlarmDataMap(Context context,String key,ConcurrentHashMap<String,List<AlarmInfo>> params)
	{
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		if (params == null) {
			return sp.edit().remove(key).commit();
		}
		Gson gson = new Gson();
		// Each map key becomes a JSON member whose value is an array of AlarmInfo objects, in the
		// form {"key":[...]}.
		String strJson = gson.toJson(params);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(key, strJson);
		
		return edit.commit();
	}
	
	/**
	 * 告警数据获取：多个告警类型进行存储
	 * @param context
	 * @param key
	 * @return
	 */
	public static synchronized ConcurrentHashMap<String,List<AlarmInfo>> getAlarmDataMap(Context context,String key)
	{
		ConcurrentHashMap<String,List<AlarmInfo>> params = new ConcurrentHashMap<String,List<AlarmInfo>>();
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		String config = sp.getString(key, null);
		if (config == null)
			return params;
		// The nested TypeToken lets Gson rebuild the List<AlarmInfo> values as AlarmInfo objects
		// rather than generic maps.
		Type type = new TypeToken<ConcurrentHashMap<String,List<AlarmInfo>>>() {
		}.getType();
		Gson gson = new Gson();
		params = gson.fromJson(config, type);
		return params;
	}
    /**
     *  设置自动查询智能结果的条件
     * @param context
     * @param key
     * @param NWSmartFenXiParameterList
     * @return
     */
	public static boolean setSmartFenxiParameterConfigList(Context context, String key,List<NWSmartFenXiParameterQuery> NWSmartFenXiParameterList)
	{
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		if (NWSmartFenXiParameterList == null) {
			return sp.edit().remove(key).commit();
		}
		Gson gson = new Gson();
		// The list becomes a JSON array; an empty list is stored as "[]" and reads back as an
		// empty list.
		String strJson = gson.toJson(NWSmartFenXiParameterList);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(key, strJson);
		
		return edit.commit();
	}
	public static List<NWSmartFenXiParameterQuery> getSmartFenxiParamterConfigList(Context context,String key)
	{
		List<NWSmartFenXiParameterQuery> params = new ArrayList<NWSmartFenXiParameterQuery>();
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		String config = sp.getString(key, null);
		if (config == null)
			return params;
		// The anonymous TypeToken subclass keeps the generic element type, which a plain
		// List.class would lose.
		Type type = new TypeToken<List<NWSmartFenXiParameterQuery>>() {
		}.getType();
		Gson gson = new Gson();
		params = gson.fromJson(config, type);
		return params;
	}
	
	/**
	 * 巡检策略配置参数查询缓存数据存储
	 * @param context
	 * @param key
	 * @param guanList
	 * @return
	 */
	public static boolean setXunJianCeLueConfigList(Context context, String key,List<XunJianCeLueConfigModel> guanList)
	{
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		if (guanList == null) {
			return sp.edit().remove(key).commit();
		}
		Gson gson = new Gson();
		// The stored JSON is read back by getXunJianCeLueConfigList, which must be given the same
		// key.
		String strJson = gson.toJson(guanList);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(key, strJson);
		
		return edit.commit();
	
	}
	public static List<XunJianCeLueConfigModel> getXunJianCeLueConfigList(Context context, String key)
	{
		List<XunJianCeLueConfigModel> params = new ArrayList<XunJianCeLueConfigModel>();
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		String config = sp.getString(key, null);
		
		if (config == null)
			return params;
		Type type = new TypeToken<List<XunJianCeLueConfigModel>>() {
		}.getType();
		Gson gson = new Gson();
		params = gson.fromJson(config, type);
		return params;
	}
	
	
	//XunJianParamterModel
	public static boolean setXunJianParameterDataList(Context context, String key,List<XunJianParamterModel> guanList)
	{
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		if (guanList == null) {
			return sp.edit().remove(key).commit();
		}
		Gson gson = new Gson();
		// The stored JSON is read back by getXunJianParaDataList, which must be given the same
		// key.
		String strJson = gson.toJson(guanList);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(key, strJson);
		
		return edit.commit();
	
	}
	/**
	 * 巡检参数配置参数保存
	 * @param context
	 * @param key
	 * @param guanList
	 * @return
	 */
	public static boolean setNanJingXunJianParameterDataList(Context context, String key,List<NanJingXunJianParamterModel> guanList)
	{
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		if (guanList == null) {
			return sp.edit().remove(key).commit();
		}
		Gson gson = new Gson();
		// Follows the same JSON pattern as setXunJianParameterDataList;
		// getNanJingXunJianParaDataList reads the result back as NanJingXunJianParamterModel
		// elements.
		String strJson = gson.toJson(guanList);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(key, strJson);
		
		return edit.commit();
	
	}
	public static List<XunJianParamterModel> getXunJianParaDataList(Context context, String key)
	{
		List<XunJianParamterModel> params = new ArrayList<XunJianParamterModel>();
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		String config = sp.getString(key, null);
		
		if (config == null)
			return params;
		Type type = new TypeToken<List<XunJianParamterModel>>() {
		}.getType();
		Gson gson = new Gson();
		params = gson.fromJson(config, type);
		return params;
	}
	public static List<NanJingXunJianParamterModel> getNanJingXunJianParaDataList(Context context, String key)
	{
		List<NanJingXunJianParamterModel> params = new ArrayList<NanJingXunJianParamterModel>();
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		String config = sp.getString(key, null);
		
		if (config == null)
			return params;
		Type type = new TypeToken<List<NanJingXunJianParamterModel>>() {
		}.getType();
		Gson gson = new Gson();
		params = gson.fromJson(config, type);
		return params;
	}

	public static boolean setPresetDataList(Context context, String key,List<Preset> guanList)
	{
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		if (guanList == null) {
			return sp.edit().remove(key).commit();
		}
		Gson gson = new Gson();
		// Preset lists use the same pattern: null removes the key, otherwise a JSON array is
		// stored, and getPresetDataList reverses it.
		String strJson = gson.toJson(guanList);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(key, strJson);
		
		return edit.commit();
	
	}
	public static List<Preset> getPresetDataList(Context context, String key)
	{
		List<Preset> params = new ArrayList<Preset>();
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		String config = sp.getString(key, null);
		
		if (config == null)
			return params;
		Type type = new TypeToken<List<Preset>>() {
		}.getType();
		Gson gson = new Gson();
		params = gson.fromJson(config, type);
		return params;
	}

	
	public static boolean setCompanyPlatformSavePictureTime(Context context, String key,List<CompanyPlatformSavePictureTime> guanList)
	{
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		if (guanList == null) {
			return sp.edit().remove(key).commit();
		}
		Gson gson = new Gson();
		// The stored JSON is read back by getCompanyPlatformSavePictureTime.
		String strJson = gson.toJson(guanList);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(key, strJson);
		
		return edit.commit();
	
	}
	public static List<CompanyPlatformSavePictureTime> getCompanyPlatformSavePictureTime(Context context, String key)
	{
		List<CompanyPlatformSavePictureTime> params = new ArrayList<CompanyPlatformSavePictureTime>();
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		String config = sp.getString(key, null);
		
		if (config == null)
			return params;
		Type type = new TypeToken<List<CompanyPlatformSavePictureTime>>() {
		}.getType();
		Gson gson = new Gson();
		params = gson.fromJson(config, type);
		return params;
	}

	
	public static boolean setSaveTimetableDataList(Context context, String key,List<SaveTimetable> guanList)
	{
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		if (guanList == null) {
			return sp.edit().remove(key).commit();
		}
		Gson gson = new Gson();
		// The stored JSON is read back by getSaveTimetableDataList, or element by element through
		// getDataList with SaveTimetable.class.
		String strJson = gson.toJson(guanList);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(key, strJson);
		
		return edit.commit();
	
	}
	
	/**
	 * Converts each array element with cls, so a caller can pass a plain Class instead of a
	 * TypeToken. The stored value must be a JSON array, because getAsJsonArray throws otherwise.
	 */
	public static <T> List<T> getDataList(Context context, String key, Class<T> cls) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		List<T> lst = new ArrayList<T>();
		String productListJson = sp.getString(key, null);
		if (productListJson == null)
			return lst;
		
		JsonParser parser = new JsonParser();
		JsonArray Jarray = parser.parse(productListJson).getAsJsonArray();
		Gson gson = new Gson();
		// Elements keep the array order, and an empty array "[]" gives an empty list.
		for (JsonElement obj : Jarray) {
			T cse = gson.fromJson(obj, cls);
			lst.add(cse);
		}
		return lst;
	}
	
	public static List<SaveTimetable> getSaveTimetableDataList(Context context, String key)
	{
		List<SaveTimetable> params = new ArrayList<SaveTimetable>();
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		String config = sp.getString(key, null);
		
		if (config == null)
			return params;
		Type type = new TypeToken<List<SaveTimetable>>() {
		}.getType();
		Gson gson = new Gson();
		params = gson.fromJson(config, type);
		return params;
	}

	public static <T> void setDataList(Context context, String key, List<T> dataList) {
		// A null or empty list returns without touching the stored value, so the previous list for
		// key stays in place; only reomove deletes it.
		if (null == dataList || dataList.size() <= 0) {
			return;
		}
		Gson gson = new Gson();
		String listString = gson.toJson(dataList);
		SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
		// Only key is replaced; other keys saved through this class are kept.
		edit.remove(key);
		edit.putString(key, listString);
		// Unlike the typed setters, this method does not return the commit result.
		edit.commit();
	}
	
	/**
	 * This is the counterpart of setDataList for any element type; an absent key yields an empty
	 * ArrayList.
	 */
	public static <T> List<T> getDataList(Context context, String key, TypeToken<List<T>> typeToken) {
		List<T> params = new ArrayList<T>();
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		String config = sp.getString(key, null);

		if (config == null)
			return params;
		// The caller's token names the element type, for example new TypeToken<List<Preset>>() {},
		// so the elements come back as T (T itself is erased here).
		Gson gson = new Gson();
		params = gson.fromJson(config, typeToken);
		return params;
	}
	
	public static boolean setObjectToShare(Context context, Object obj, String key) {
		// A newly created Exception is logged with the message, carrying the stack of the current
		// call.
		LogUtils.e("发送ip地址查询与更改setObjectToShare：",new Exception());
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// A null object removes the key instead of storing anything.
		if (obj == null) {
			return sp.edit().remove(key).commit();
		}
		ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
		ObjectOutputStream objectOutputStream;
		try {
			objectOutputStream = new ObjectOutputStream(arrayOutputStream);
			// obj and every object it references must implement Serializable. Otherwise
			// writeObject throws NotSerializableException, an IOException, and the method returns
			// false without writing.
			objectOutputStream.writeObject(obj);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		// Base64.DEFAULT inserts line breaks into the text; getObjectFromShare decodes with the
		// same flag.
		String code = new String(Base64.encode(arrayOutputStream.toByteArray(), Base64.DEFAULT));
		try {
			// The streams are closed after toByteArray has copied the bytes; a close failure is
			// only printed and does not stop the write.
			arrayOutputStream.close();
			objectOutputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(key, code);
		return edit.commit();
	}

	/**
	 * 从SharedPreferences中读取序列化保存的对象
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static Object getObjectFromShare(Context context, String key) {
		// Stays null when the key is missing or empty, or when any decoding or deserializing step
		// throws, so null has several meanings for the caller.
		Object obj = null;
		try {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
			if (sp == null) {
				return obj;
			}
			// With "" as the default, an absent key and a stored empty string both return null.
			String temp = sp.getString(key, "");
			if (temp == null || temp.equals("")) {
				return obj;
			}
			// Reverses setObjectToShare: the Base64 text is turned back into bytes and then into
			// an object by readObject; the caller casts the result.
			byte[] bytes = Base64.decode(temp.getBytes(), Base64.DEFAULT);
			ByteArrayInputStream arrayInputStream = new ByteArrayInputStream(bytes);
			ObjectInputStream ois = new ObjectInputStream(arrayInputStream);
			obj = ois.readObject();
			arrayInputStream.close();
			ois.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;

	}

	/**
	 * 清空Key
	 * 
	 * @param context
	 * @param key
	 */
	public static void reomove(Context context, String key) {
		// Removes only this key from the default file, whichever setter wrote it.
		SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
		edit.remove(key);
		edit.commit();
	}

	/**
	 * 清空
	 * 
	 * @param context
	 */
	public static void reomoveAll(Context context) {
		// Clears the whole default preferences file, deleting every key written by this class
		// along with any other values stored there.
		SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
		edit.clear();
		edit.commit();
	}

	/**
	 * 导线覆冰传感器列表保存
	 * @param context
	 * @param key
	 * @param guanList
	 * @return
	 */
	public static boolean setConductIceSensorList(Context context, String key,List<DaoXianFuBingSensor> guanList)
	{
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		if (guanList == null) {
			return sp.edit().remove(key).commit();
		}
		Gson gson = new Gson();
		// The sensor list is stored as a JSON array, which getConductIceSensorList reads back.
		String strJson = gson.toJson(guanList);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(key, strJson);
		
		return edit.commit();
	
	}
	public static List<DaoXianFuBingSensor> getConductIceSensorList(Context context, String key)
	{
		List<DaoXianFuBingSensor> params = new ArrayList<DaoXianFuBingSensor>();
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		String config = sp.getString(key, null);
		
		if (config == null)
			return params;
		Type type = new TypeToken<List<DaoXianFuBingSensor>>() {
		}.getType();
		Gson gson = new Gson();
		// A stored value that is not a JSON array of sensor objects makes Gson throw here instead
		// of returning the empty list.
		params = gson.fromJson(config, type);
		return params;
	}
	
}
