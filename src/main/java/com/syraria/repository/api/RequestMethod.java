package com.syraria.repository.api;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * http 上传接口（地址即 baseUrl 本身，如 .../upload/uploadLogFile/）
 */
public interface RequestMethod {

    //上传日志文件：name=设备cmid，file=文件名，file=日志文件
    @Multipart
    @POST(".")
    Call<String> sendLogToServer2(@Part MultipartBody.Part name, @Part MultipartBody.Part fileName,
                                  @Part MultipartBody.Part file);

    //上传图片：sensorId、channelNo、presettingNo、isAlarm、samplingTime、file
    @Multipart
    @POST(".")
    Call<String> sendPictureToServer2(@Part MultipartBody.Part sensorId, @Part MultipartBody.Part channelNo,
                                      @Part MultipartBody.Part presettingNo, @Part MultipartBody.Part isAlarm,
                                      @Part MultipartBody.Part samplingTime, @Part MultipartBody.Part file);
}
