/*
 * Wraps two HTTP paths. http sends a string body with the given method as JSON over
 * HttpURLConnection and returns the UTF-8 response text, or null on failure. httpexecuteGet issues
 * a GET with Apache HttpClient and branches on the URL: an .apk URL is saved to a fixed file after
 * its folder is cleared, a .patch URL is saved to add.patch in the APK folder, and anything else
 * is returned as UTF-8 text. Failures there also give null.
 */
package com.syraria.util;

import android.util.Log;

import com.syraria.global.FileSavePathUitl;
import com.syraria.global.UdpApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

/**
 * 用处：http工具类
 */
public class HttpUtil {
	
	/**
	 * Base value in milliseconds; http doubles it, which gives a 20000 ms read timeout.
	 */
	static int timeout = 10 * 1000;// 读取超时基数
	/**
	 * 以json方式提交请求。
	 */
	public static String http(String reqPath,String method, String req){
		String result = null;
		HttpURLConnection conn = null;
		try {
			System.out.println("REQ:"+req);
			Log.v("tag","接口请求地址："+reqPath+"，参数："+req);
		    URL url = new URL(reqPath);
	        conn = (HttpURLConnection) url.openConnection();
	        conn.setReadTimeout(timeout+timeout);
			conn.setConnectTimeout(2000);
	 
	        // setFollowRedirects is static, so it changes the default for every HttpURLConnection
	        // created afterwards in the process, not just this one.
	        HttpURLConnection.setFollowRedirects(true);
	        
	        conn.setRequestMethod(method);
	        //application/x-www-form-urlencoded表单方式提交
	        //application/json json方式提交
	        conn.setRequestProperty("content-type", "application/json");
	        conn.setRequestProperty("Accept", "application/json");
	        conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows 2000)");
	        conn.setDoInput(true);//打开输入流，以便从服务器获取数据
	        conn.setDoOutput(true);//打开输出流，以便向服务器提交数据
	        OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
	    	Log.v("tag", "..."+req);
	        out.write(req);//提交json格式的字符串
	        out.flush();
	    	out.close();
            InputStream rs =  conn.getInputStream();
	        List<Byte> list = new ArrayList<Byte>();
	        byte by;
	        // Response bytes are read one at a time into a boxed list until end of stream, then
	        // unboxed by toByteArray.
	        while((by=(byte)rs.read())!=-1){
	            list.add(by);
	        }
	        rs.close();
	        
	        result = new String(toByteArray(list), "UTF-8");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The connection is released on success and failure alike; result stays null if
			// anything threw before it was set.
			if (conn != null) {
				conn.disconnect();
			}
		}
		Log.v("tag", "接口返回信息："+result);
    	return result;
	}
	private static byte[] toByteArray(List<Byte> list){
		int size = list.size();
	    // An empty response gives an empty array, so new String yields an empty string rather than
	    // null.
	    if(size>0){
	        byte[] bs = new byte[size];
	        for(int i=0;i<size;i++){
	            bs[i] = list.get(i);
	        }
	        return bs;
	    }else{
	    	return new byte[0];
	    }
	}

	/**
	 * 网络请求
	 */
	public static String httpexecuteGet(String urlInfo) {
		LogUtils.e("请求地址：" + urlInfo);
		byte[] microclimateData = null;
		//创建一个http客户端
		HttpClient httpClient = new DefaultHttpClient();
		//设置连接超时
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
		//设置请求超时
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 5000);

		//创建一个GET请求
		final HttpGet httpGet = new HttpGet(urlInfo);
		//发起请求，返回HttpResponse
		//执行GET请求
		try {
			// Any exception from here on, including a response without an entity, is caught below
			// and becomes a null return.
			HttpResponse httpResponse = httpClient.execute(httpGet);
			InputStream inputStream = httpResponse.getEntity().getContent();
			/**文件下载*/
			if (urlInfo.contains(".apk")) {
				String urlWithoutScheme = urlInfo.substring(7, urlInfo.length());
				String[] pathParts = urlWithoutScheme.split("/");
				int size = pathParts.length;
				/**返回值为true即为文件下载完成*/
				if (HttpUtil.readStreamToFile(inputStream, pathParts[size - 1])) {
					return "下载成功";
				} else {
					return "下载失败";
				}
			} else if (urlInfo.contains(".patch")) {
				if (HttpUtil.readStreamToFile2(inputStream, FileSavePathUitl.getApkSaveFileFolderPath() + "add.patch")) {
					return "下载成功";
				} else {
					return "下载失败";
				}

			} else {
				microclimateData = HttpUtil.readStream(inputStream);
				String stringHttp = new String(microclimateData, StandardCharsets.UTF_8);
				LogUtils.e("microclimateData：" + stringHttp);
				return stringHttp;
			}
		} catch (Exception e) {
			LogUtils.e("HttpResponse异常:" + e);
			e.printStackTrace();
			return null;
		} finally {
			// Runs after every return above, so the client is shut down on the download, text and
			// exception paths.
			httpClient.getConnectionManager().shutdown();
		}
	}
	public static byte[] readStream(InputStream inputStream) throws Exception {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = inputStream.read(buffer)) != -1) {
			bout.write(buffer, 0, len);
		}
		bout.close();
		// Closes the caller's stream as well, so the stream cannot be read again after this
		// returns.
		inputStream.close();

		return bout.toByteArray();
	}

	public static boolean readStreamToFile(InputStream inputStream, String packageName) throws Exception {
		String apkSavePath = "";
		// The file is always named syraria.apk inside the APK save folder.
		apkSavePath = FileSavePathUitl.getApkSavePath() + "syraria.apk";
		LogUtils.e("apkSavePath:" + apkSavePath);
		File file = new File(apkSavePath);
		if (!file.getParentFile().exists()) {//看路径中的文件夹是否存在，如果不存在，则创建文件夹
			file.getParentFile().mkdirs();
		}
		//删除已存在的下载好了的apk
		deleteFile(file.getParentFile());
		boolean writeFile = FileUtils.writeFile(file, inputStream);
		if (writeFile) {
			//保存获取的最新版本apk存储的位置
			SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), apkSavePath, "apkStorePath");
		}
		return writeFile;
	}

	public static boolean readStreamToFile2(InputStream inputStream, String path) throws Exception {
		String apkSavePath = path;
		LogUtils.e("apkSavePath:" + apkSavePath);
		File file = new File(apkSavePath);
		if (!file.getParentFile().exists()) {//看路径中的文件夹是否存在，如果不存在，则创建文件夹
			file.getParentFile().mkdirs();
		}
		// Unlike readStreamToFile, nothing in the folder is deleted first and no path is stored.
		boolean writeFile = FileUtils.writeFile(file, inputStream);
		return writeFile;
	}

	/**
	 * 作用:遍历文件以及子文件夹里的所有文件，然后一个个删除<br>
	 * <br>
	 *
	 * @param file 文件本身
	 */
	public static void deleteFile(File file) {
		// A null or missing path is reported and skipped instead of throwing.
		if (file == null || !file.exists()) {
			System.out.println("文件删除失败,请检查文件路径是否正确");
			return;
		}
		File[] files = file.listFiles();
		// Recursion empties subfolders file by file; directories are never deleted, only the files
		// in them.
		for (File f : files) {
			Log.d("test", "name = " + f.getName());
			//判断是文件还是文件夹
			if (f.isDirectory()) {
				// 遍历文件夹的子文件夹
				deleteFile(f);
			} else {// 删除文件  
				f.delete();
			}
		}
	}
}
