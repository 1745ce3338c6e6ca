/*
 * Turns one captured camera frame into a stored, annotated and uploaded picture on a worker
 * thread. run() moves the bitmap through fixed stages in order: orientation and colour correction
 * by camera type, optional night-image substitution, and recognition in one of three modes. It
 * then packs alarms into packets, adds the watermark, saves a JPEG (with an optional dual-platform
 * copy), persists the record and uploads it. The field bmp is the shared working image: each stage
 * reads its current value and may replace it, so reordering stages changes what later stages see.
 * Recognition callbacks fill dList and alarmType, which the packing and upload steps read
 * afterwards.
 */
package com.syraria

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.text.TextUtils
import android.widget.Toast

import com.baidu.ai.edge.core.infer.InferConfig
import com.baidu.ai.edge.core.infer.InferManager
import com.baidu.ai.edge.core.util.Util
import com.pelretec.ai_fangwaipo.tflite.AiRadarAlarmData
import com.pelretec.ai_fangwaipo.tflite.TFLiteUtils
import com.syraria.agreementService.AgreementFactory
import com.syraria.agreementService.ConnectFactory
import com.syraria.global.AllType
import com.syraria.global.AppConfiguer
import com.syraria.global.AuthService
import com.syraria.global.CameraType
import com.syraria.global.Constant
import com.syraria.global.FileSavePathUitl
import com.syraria.global.UdpApplication
import com.syraria.model.CompanyPlatformSavePictureTime
import com.syraria.model.GpsQueryAndSetUdp
import com.syraria.model.NotCompletePicture
import com.syraria.model.PictureTakeParameterSet
import com.syraria.myview.CameraView
import com.syraria.nanwangAgreement.RectParameter
import com.syraria.serialport.radar.RadarAlarmData
import com.syraria.tianjinAgreement.I138Packet
import com.syraria.tianjinAgreement.I1F7Packet
import com.syraria.util.Arith
import com.syraria.util.Base64Util
import com.syraria.util.BitmapUtil
import com.syraria.util.DataCategoryTransformUtils
import com.syraria.util.FileUtils
import com.syraria.util.FileUtils2
import com.syraria.util.GsonUtils
import com.syraria.util.HttpUtilBaidu
import com.syraria.util.ImageWaterMakerUtil
import com.syraria.util.LogUtils
import com.syraria.util.PhoneUtil
import com.syraria.util.ReadPhoneUtil
import com.syraria.util.SDCardUtils
import com.syraria.util.SPUtils
import com.syraria.util.SharePressSaveObject
import com.syraria.util.StringUtils
import com.syraria.util.TimeUtils

import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.HashMap
import java.util.Random
import java.util.Vector

import org.json.JSONArray
import org.json.JSONObject

/**
 * One capture per instance: sendYuzhi is the preset number, channal the camera channel,
 * yyyymmddhms the capture time used both as the file name and as the watermark time, and opentType
 * 1 marks a manual capture while any other value takes the timed path.
 */
class PictureProcessTask(
    private val activity: MainActivity,
    private val sendYuzhi: Byte,
    private val getBitmap: Bitmap?,
    private val getPictureTakeParameterSet: PictureTakeParameterSet?,
    private val channal: Byte,
    private val yyyymmddhms: String,
    private val opentType: Int
) : Runnable {
    /**
     * Working image: starts as getBitmap, is replaced by rotation, colour adjustment, night
     * substitution, drawn boxes and the watermark, and is recycled in run's finally block.
     */
    private var bmp: Bitmap? = null
    /**
     * Parameter set in effect; for MIPI channels it is reloaded from shared storage and the
     * constructor value is dropped.
     */
    private var pictureTakeParameterSet: PictureTakeParameterSet? = null
    private var yuzhi: Byte = sendYuzhi
    /**
     * Alarm category passed on manual upload; it stays 0 unless the 708 recognition callback sees
     * category 0 or 2, and the last such result wins.
     */
    private var alarmType: Byte = 0
    /**
     * Any exception in a stage is printed and ends the whole run, so later saving and uploading
     * are skipped; the finally block still recycles the bitmaps.
     */
    override fun run() {
        try {
            bmp = getBitmap
            AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("")
            LogUtils.e("bmp:$bmp")
            AgreementInfoVerifyUtil.getInfoVerifyUtil()
                .fileLog("图片处理之前bitmap 大小 " + BitmapUtil.getBitmapSize(bmp))
            pictureTakeParameterSet = getPictureTakeParameterSet
            // With no frame nothing is processed; the finally block then sees bmp as null and
            // recycles nothing.
            if (bmp == null) return
            LogUtils.e("获取的图片宽度：" + bmp!!.width)
            val cameraType =
                AgreementInfoVerifyUtil.getInfoVerifyUtil().getCameraTypeByChanal(channal)
            LogUtils.e("图像识别cameraType：$cameraType")
            // MIPI frames are turned 180 degrees; for Camera3P3 a second 180-degree turn follows,
            // so the two cancel and the frame keeps its original orientation.
            if (cameraType == CameraType.MIPI2.type || cameraType == CameraType.MIPI1.type) {
                bmp = BitmapUtil.rotateBitmap(bmp, 180f)
                if (AppConfiguer.cameraType == AppConfiguer.CameraType.Camera3P3) {
                    bmp = BitmapUtil.rotateBitmap(bmp, 180f)
                    LogUtils.e(" Camera3P3 bmp进行了旋转：")
                }
                // Both MIPI channels read the stored set under PCHANNAL_1. A null brigthness in it
                // throws at the !! and aborts run.
                pictureTakeParameterSet =
                    SharePressSaveObject.getObjectFromShare(activity, "PCHANNAL_1") as PictureTakeParameterSet?
                if (pictureTakeParameterSet != null &&
                    pictureTakeParameterSet!!.brigthness!!.toInt() > 5 && pictureTakeParameterSet!!.brigthness!!
                        .toInt() < 95
                ) {
                    LogUtils.e(
                        "亮度：" + pictureTakeParameterSet!!.brigthness + "对比度" +
                                pictureTakeParameterSet!!.duibiDu
                                + "饱和度:" + pictureTakeParameterSet!!.baoHeDu
                    )
                    bmp = BitmapUtil.setBitmapParameter(
                        bmp,
                        pictureTakeParameterSet!!.brigthness!!, pictureTakeParameterSet!!.duibiDu!!
                            .toFloat(), pictureTakeParameterSet!!.baoHeDu!!.toFloat()
                    )
                }
            } else {
                // USB2 and USB4 frames are rotated only for the UsbCamera02 model; every other
                // camera type keeps its orientation.
                if (cameraType == CameraType.USB2.type || cameraType == CameraType.USB4.type) {
                    if (AppConfiguer.usbCameraType == AppConfiguer.UsbCameraType.UsbCamera02) {
                        bmp = BitmapUtil.rotateBitmap(bmp, 180f)
                        LogUtils.e(" UsbCamera02 bmp进行了旋转：")
                    }
                }
            }
            // Setting 1 enables night-image substitution, only for MIPI2 or USB2 channels; it runs
            // after rotation because it may replace bmp with a stored image.
            val IsAutoCreateNigth = SPUtils.get(
                UdpApplication.getContext(), "IsAutoCreateNigthImage",
                0
            ) as Int
            if (IsAutoCreateNigth == 1) {
                LogUtils.e("通过环境判断是否自动生成图片")
                val cameraType1 = AgreementInfoVerifyUtil.getInfoVerifyUtil()
                    .getCameraTypeByChanal(channal)
                LogUtils.e("cameraTypeByChanal:$cameraType1")
                if (cameraType1 == CameraType.MIPI2.type ||
                    cameraType1 == CameraType.USB2.type
                ) {
                    creatNigthImage()
                }
            } else {
                LogUtils.e("不自动生成夜视图片")
            }
            // picture becomes the persisted record; dList collects offline recognition results and
            // is read only after the pause further down.
            var picture = NotCompletePicture()
            var ainiushangchuan = NotCompletePicture()
            var dList: MutableList<DetectionInferenceResult> =
                ArrayList<DetectionInferenceResult>()
            //识别方式,默认离线识别
            val bdImageRecognition =
                SPUtils.get(UdpApplication.getContext(), "isBdImageRecognition", 0) as Int
            if (bdImageRecognition == 0) {
                LogUtils.e("离线图像识别")
                CameraView.CURRENT_AIIMAGE_MODE = 0
            } else if (bdImageRecognition == 1) {
                LogUtils.e("在线图像识别")
                CameraView.CURRENT_AIIMAGE_MODE = 1
            } else if (bdImageRecognition == 2) {
                LogUtils.e("不进行图像识别")
                CameraView.CURRENT_AIIMAGE_MODE = 2
            }

            //协议类型为7并且是通道2时,不进行图像识别
            if (AgreementFactory.getCurrentAgreementType() == AgreementFactory.nanWangAgreement) {
                if (channal.toInt() == 2) {
                    CameraView.CURRENT_AIIMAGE_MODE = 2
                }
            }
            val packet = I1F7Packet()
            //如果是在线模式
            if (CameraView.CURRENT_AIIMAGE_MODE == 1) {
                try {
                    //Base64Util 封装，用于转码
                    val map = HashMap<String, String?>()
                    val out = ByteArrayOutputStream()
                    // For PNG, Android ignores the quality argument, because the format is
                    // lossless.
                    bmp!!.compress(Bitmap.CompressFormat.PNG, 100, out)
                    val bytes = out.toByteArray()
                    val encode: String = Base64Util.encode(bytes)
                    // GsonUtils 封装，转json
                    map["image"] = encode
                    val json: String = GsonUtils.toJson(map)
                    // The host comes from a stored setting with a default. Errors in posting or
                    // parsing are printed and skip only the drawing; the rest of run continues.
                    val response: String? =
                        HttpUtilBaidu.post(SPUtils.get(UdpApplication.getContext(), "BaiduAiHost", "https://aip.baidubce.com") as String + "/rpc/2.0/ai_custom/v1/detection/testCloudAiimage", AuthService.getAuth(), "application/json", json)
                    LogUtils.e("在线图像识别返回结果：$response")
                    if (response != null) {
                        val jsonObject = JSONObject(response)
                        val results: String =
                            jsonObject.optString("results")
                        // An empty or missing results field means nothing is drawn.
                        if (!TextUtils.isEmpty(results)) {
                            val jsonArray = JSONArray(results)
                            val length = jsonArray.length()
                            for (y in 0 until length) {
                                val resultJson = jsonArray[y] as JSONObject
                                val location: String =
                                    resultJson.optString("location")
                                val locationJson = JSONObject(location)
                                val height: Int = locationJson.optInt("height", 0)
                                val left: Int = locationJson.optInt("left", 0)
                                val top: Int = locationJson.optInt("top", 0)
                                val width: Int = locationJson.optInt("width", 0)
                                // Corners come from left and top plus width and height; for
                                // example left 100, top 40, width 50 and height 30 give the box
                                // 100,40 to 150,70.
                                bmp = ImageWaterMakerUtil.drawRectangles(
                                    bmp,
                                    left,
                                    top,
                                    left + width,
                                    top + height
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (CameraView.CURRENT_AIIMAGE_MODE == 0) {
                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog(
                    "图像识别开始时间："
                            + TimeUtils.getCurrentTime(TimeUtils.YMDHFM)
                )
                LogUtils.e("DefaltImageShiBieType = " + CameraView.DefaltImageShiBieType)
                // Edge inference path: builds a config from the infer-detect assets and sets its
                // thread count. It stores the recommended confidence as the activity threshold and
                // a new InferManager on the activity. The activity then shows the result page and
                // reports detections into dList through the callback.
                if (CameraView.DefaltImageShiBieType == CameraView.ImageShiBieBaiDu) {
                    try {
                        val inferConfig =
                            InferConfig(activity.getAssets(), "infer-detect")
                        inferConfig.setThread(Util.getInferCores())
                        activity.threshold = inferConfig.getRecommendedConfidence()
                        activity.mInferManager = InferManager(
                            UdpApplication.getContext(),
                            inferConfig,
                            "XXXX-XXXX-XXXX-XXXX"
                        )
                        LogUtils.e("showResultPage")
                        activity.showResultPage(bmp, object : ResultPageCallback {
                            override fun onGetDetectResult(results: List<DetectionInferenceResult>) {
                                // 保存识别结果
                                dList.addAll(results)
                            }
                        })
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (CameraView.DefaltImageShiBieType == CameraView.ImageShiBie708) {
                    LogUtils.e("708模式离线识别")
                    try {
                        // Copies each radar alarm's distance, angle, x and y distances and pixel
                        // position into AiRadarAlarmData, so the detector receives the radar
                        // targets together with the frame; an empty radar list passes an empty
                        // list.
                        val list = ArrayList<AiRadarAlarmData>()
                        if (BaseAgreementInfoVerify.radarAlarmDataList != null && BaseAgreementInfoVerify.radarAlarmDataList.size > 0) {
                            for (s in BaseAgreementInfoVerify.radarAlarmDataList
                                .indices) {
                                val radarAlarmData: RadarAlarmData =
                                    BaseAgreementInfoVerify.radarAlarmDataList[s]
                                val aiRadarAlarmData = AiRadarAlarmData()
                                aiRadarAlarmData.targetDistance = radarAlarmData.targetDistance
                                aiRadarAlarmData.targetAngle = radarAlarmData.targetAngle
                                aiRadarAlarmData.setxDistance(radarAlarmData.getxDistance())
                                aiRadarAlarmData.setyDistance(radarAlarmData.getyDistance())
                                aiRadarAlarmData.setPixX(radarAlarmData.pixX)
                                aiRadarAlarmData.setPixY(radarAlarmData.pixY)
                                list.add(aiRadarAlarmData)
                            }
                        }
                        // The returned bitmap replaces bmp; the callback appends every result to
                        // dList and maps categories to alarmType.
                        bmp = TFLiteUtils.onPreviewSizeChosen2(
                            UdpApplication.getContext(),
                            bmp,
                            20,
                            true,
                            list,
                            object : RecognitionCallback {
                                override fun onGetDetectResult(results: List<DetectionInferenceResult>) {
                                    dList.addAll(results)
                                    if (results.size > 0) {
                                        val size = results.size
                                        var y = 0
                                        while (y < size) {
                                            val detectionInferenceResult = results[y]
                                            //获取报警类型
                                            val name =
                                                detectionInferenceResult.name
                                            AgreementInfoVerifyUtil.getInfoVerifyUtil()
                                                .fileLog("getStringAlarmType，name:$name")
                                            val category =
                                                detectionInferenceResult.category!!.toByte()
                                            LogUtils.e("当前的预警类型category:$category")
                                            // Categories other than 0 and 2 leave alarmType
                                            // unchanged.
                                            if (category == 0.toByte()) {
                                                alarmType = AllType.AlarmDataCategory.PERSON.type
                                            } else if (category == 2.toByte()) {
                                                alarmType = AllType.AlarmDataCategory.CAR.type
                                            }
                                            y++
                                        }
                                    }
                                }
                            })
                    } catch (e: Exception) {
                        // On failure the current bitmap size is logged, and bmp keeps the value it
                        // had before the call.
                        e.printStackTrace()
                        AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog(
                            "识别捕获异常图片大小 = " + BitmapUtil.getBitmapSize(
                                bmp
                            )
                        )
                    }
                }
            }
            // Blocks this worker for four seconds before dList is read for packing.
            Thread.sleep(4000)
            // 识别结果成为 1F7 告警(照片的通道和预置位)
            packet.chanelNo = channal.toInt()
            packet.Presetting_No = yuzhi
            for (r in dList) {
                // Confidence becomes a whole percentage by truncation, so 0.873 turns into 87; box
                // edges are also truncated to whole pixels.
                packet.addAlarm(r.name, (r.confidence * 100).toInt(), r.location.left.toInt(), r.location.top.toInt(),
                    r.location.right.toInt(), r.location.bottom.toInt())
            }
            //图像分析告警上报(子类重写)
            if (dList.size > 0) {
                // Reached only with at least one detection; the three lists are parallel, so index
                // i of each describes the same detection.
                AgreementInfoVerifyUtil.getInfoVerifyUtil().imageFenxiAlarmReport(channal, dList.map { it.name }, dList.map { it.confidence }, dList.map { it.location })
            }
            AgreementInfoVerifyUtil.getInfoVerifyUtil()
                .fileLog("图像识别之后bitmap大小 = " + BitmapUtil.getBitmapSize(bmp))
            //时间戳集合
            val historyImage = Vector<Long>(0)
            // The width is read before the call because the text size depends on it. addWatermark
            // inserts the capture time at index 0 of historyImage, which is why the 1F7 step can
            // read historyImage[0].
            bmp = addWatermark(bmp!!.width, historyImage)
            //1F7使用
            if (historyImage.size > 0 && AgreementFactory.getCurrentAgreementType() == AgreementFactory.gansuI1Agreement) {
                if (packet.alarmInfoList != null && packet.alarmInfoList.size > 0) {
                    packet.alrmTime = historyImage[0]
                    packet.inite()
                    val udpBytes = packet.getUdpBytes()
                    LogUtils.e(
                        "test",
                        "I1F7Packet prepared:" + DataCategoryTransformUtils.toHexString(udpBytes)
                    )
                    ConnectFactory.getConnectHelper().sendData(udpBytes);
                }
            }
            AgreementInfoVerifyUtil.getInfoVerifyUtil()
                .fileLog("添加水印之后bitmap大小 " + BitmapUtil.getBitmapSize(bmp))
            LogUtils.e("水印 图像识别结束时间：" + TimeUtils.getCurrentTime(TimeUtils.YMDHFM))
            var filename: String? = null
            val yyyymmdd: String?

            //存储图片
            if (SDCardUtils.isSDCardEnable()) {
                yyyymmdd = FileSavePathUitl.getPhotoSavePath()
                filename = yyyymmdd + yyyymmddhms + ".jpg"
                LogUtils.e("filename:$filename")
                // Writes the current, already watermarked bmp, so this call has to follow
                // addWatermark.
                savePictureToSdcard(filename, channal)
                val connectDualPlatforms = SPUtils.get(
                    UdpApplication.getContext(),
                    AllType.connectDualPlatforms.type,
                    "false"
                ) as String
                // The flag is stored as the string true or false, not as a boolean.
                if ("true" == connectDualPlatforms) {
                    //连接双平台，开启双平台数据存储功能
                    if (opentType == 1) {
                        AgreementInfoVerifyUtil.getInfoVerifyUtil()
                            .fileLog("双平台存储手动抓拍的图片")
                        //手动抓拍，存储双平台图片
                        saveImgeaToDualplatform(yyyymmddhms)
                    } else {
                        val isSaveDualflatImage = SPUtils.get(
                            UdpApplication.getContext(),
                            "IsSaveDualflatImage",
                            1
                        ) as Int
                        AgreementInfoVerifyUtil.getInfoVerifyUtil()
                            .fileLog("isSaveDualflatImage:$isSaveDualflatImage")
                        if (isSaveDualflatImage == 1) {
                            AgreementInfoVerifyUtil.getInfoVerifyUtil()
                                .fileLog("双平台存储定时抓拍图片")
                            //定时抓拍的图片每个小时每个通道只存储一次到双平台
                            val currentTimeMillis = System.currentTimeMillis()
                            val hour: String = TimeUtils.getHour(currentTimeMillis)
                            AgreementInfoVerifyUtil.getInfoVerifyUtil()
                                .fileLog("当前的hour:$hour")
                            val chanalNumber: Int =
                                AgreementInfoVerifyUtil.getInfoVerifyUtil().getChanalNumber()
                            AgreementInfoVerifyUtil.getInfoVerifyUtil()
                                .fileLog("通道号数量：$chanalNumber")
                            // The list is reloaded from shared storage each time. Entries whose
                            // hour matches the current hour are counted across all channels, and
                            // once the count reaches the channel count the copy is skipped. With 2
                            // channels, the first two timed captures in hour 10 are copied and the
                            // third is not.
                            activity.saveDualplatImageTagList =
                                SharePressSaveObject.getCompanyPlatformSavePictureTime(
                                    UdpApplication.getContext(),
                                    "CompanyPlatformSavePictureTime"
                                )
                            AgreementInfoVerifyUtil.getInfoVerifyUtil()
                                .fileLog("saveDualplatImageTagList:" + activity.saveDualplatImageTagList.size)
                            if (activity.saveDualplatImageTagList != null && activity.saveDualplatImageTagList.size != 0) {
                                var isSave = false
                                var savePictureNum = 0
                                for (y in activity.saveDualplatImageTagList.indices) {
                                    val savetag: String? =
                                        activity.saveDualplatImageTagList.get(y).getHour()
                                    AgreementInfoVerifyUtil.getInfoVerifyUtil()
                                        .fileLog("$y：savetag:$savetag")
                                    if (hour == savetag) {
                                        savePictureNum++
                                        if (savePictureNum >= chanalNumber) {
                                            isSave = true
                                            break
                                        }
                                    }
                                }
                                AgreementInfoVerifyUtil.getInfoVerifyUtil()
                                    .fileLog("savePictureNum:$savePictureNum")
                                if (!isSave) {
                                    //当前时间点的图片还没有存储过，所以要存储图片
                                    saveImgeaToDualplatform(yyyymmddhms)
                                    // The new entry records channel and hour, and the whole list
                                    // is written back so the quota survives restarts.
                                    val companyPlatformSavePictureTime =
                                        CompanyPlatformSavePictureTime()
                                    companyPlatformSavePictureTime.setChanal(channal)
                                    companyPlatformSavePictureTime.setHour(hour)
                                    activity.saveDualplatImageTagList
                                        .add(companyPlatformSavePictureTime)
                                    SharePressSaveObject.setCompanyPlatformSavePictureTime(
                                        UdpApplication.getContext(), "CompanyPlatformSavePictureTime",
                                        activity.saveDualplatImageTagList
                                    )
                                    AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("定时抓拍存储双平台图片")
                                } else {
                                    AgreementInfoVerifyUtil.getInfoVerifyUtil()
                                        .fileLog("已存储该时间点不再存储图片")
                                }
                            } else {
                                // An empty list always leads to a copy and a first entry for this
                                // hour.
                                saveImgeaToDualplatform(yyyymmddhms)
                                val companyPlatformSavePictureTime =
                                    CompanyPlatformSavePictureTime()
                                companyPlatformSavePictureTime.setChanal(channal)
                                companyPlatformSavePictureTime.setHour(hour)
                                activity.saveDualplatImageTagList.add(companyPlatformSavePictureTime)
                                SharePressSaveObject.setCompanyPlatformSavePictureTime(
                                    UdpApplication.getContext(), "CompanyPlatformSavePictureTime",
                                    activity.saveDualplatImageTagList
                                )
                                AgreementInfoVerifyUtil.getInfoVerifyUtil()
                                    .fileLog("当前时间没有存储过，定时抓拍存储双平台图片")
                            }
                            // Once the list holds three entries per channel it is cleared both in
                            // memory and in storage; with 2 channels the sixth entry triggers the
                            // reset.
                            if (activity.saveDualplatImageTagList.size >= chanalNumber * 3) {
                                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("清空双平台存储的图片")
                                activity.saveDualplatImageTagList.clear()
                                SharePressSaveObject.reomove(
                                    UdpApplication.getContext(),
                                    "CompanyPlatformSavePictureTime"
                                )
                            }
                        }
                    }
                }
                AgreementInfoVerifyUtil.getInfoVerifyUtil()
                    .fileLog("识别完成，存储图片成功")
                activity.showLogView("通道" + channal + "拍照成功")
                var length = FileUtils.getFileSize(File(filename))
                AgreementInfoVerifyUtil.getInfoVerifyUtil()
                    .fileLog("第一次保存文件大小: $length")
                // Re-saves while the file is empty or missing, at most three times in total,
                // counted by the static savePictureTimes.
                while (MainActivity.savePictureTimes < 3) {
                    if (FileUtils.getFileSize(File(filename)) <= 0) {
                        savePictureToSdcard(filename, channal)
                        AgreementInfoVerifyUtil.getInfoVerifyUtil()
                            .fileLog("重复保存文件大小: $length")
                        MainActivity.savePictureTimes++
                    } else {
                        break
                    }
                }
                //最后更新媒体库
                FileUtils2.updateStorage(UdpApplication.getContext(), filename)
                // The static counter is reset so the next task again gets up to three retries.
                MainActivity.savePictureTimes = 0
                // The record keeps the real file path and capture time, while its channal is
                // remapped below to the channel number used for upload.
                picture.picturePath = filename
                picture.pictureName = yyyymmddhms
                picture.channal = channal

                //用于上传的通道
                if (AgreementFactory.getCurrentAgreementType() == AgreementFactory.gansuI1Agreement) {
                    val cameraType2 = AgreementInfoVerifyUtil.getInfoVerifyUtil()
                        .getCameraTypeByChanal(channal)
                    LogUtils.e("cameraTypeByChanal:$cameraType2")
                    if (cameraType2 == CameraType.MIPI2.type ||
                        cameraType2 == CameraType.USB2.type
                    ) {
                        picture.channal = 1
                    } else {
                        picture.channal = 2
                    }
                } else {
                    val cameraType2 = AgreementInfoVerifyUtil.getInfoVerifyUtil()
                        .getCameraTypeByChanal(channal)
                    LogUtils.e("channal:" + channal.toInt())
                    LogUtils.e("cameraTypeByChanal:$cameraType2")
                    // Elsewhere MIPI2 or USB2 becomes 1, and channels 3 and 4 become 2 and 3 when
                    // a camera is configured there (type not the string false); any other channel
                    // keeps its own number.
                    if (cameraType2 == CameraType.MIPI2.type ||
                        cameraType2 == CameraType.USB2.type
                    ) {
                        picture.channal = 1
                    } else {
                        if (channal.toInt() == 3 && "false" != cameraType2) { //如果第三个通道存在相机
                            picture.channal = 2
                        } else {
                            if (channal.toInt() == 4 && "false" != cameraType2) { //如果第四个通道存在相机
                                picture.channal = 3
                            }
                        }
                    }
                }
                LogUtils.e("传图的通道号为：" + picture.channal.toInt())
                picture.yuzhi = yuzhi
                // Shares the alarm list built from dList, which is empty when nothing was
                // detected.
                picture.alarmInfoList = packet.alarmInfoList
                // The record is persisted with its capture timestamp as the key.
                SharePressSaveObject.setObjectToShare(
                    activity, picture,
                    yyyymmddhms
                )
                if (picture.isAlarm.toInt() == 1) {
                    AgreementFactory.getCurrentAgreementType()
                }
            } else {
                activity.runOnUiThread {
                    Toast.makeText(activity, "SDCARD不可用", Toast.LENGTH_SHORT).show()
                }
            }
            AgreementInfoVerifyUtil.getInfoVerifyUtil()
                .fileLog("拍照的图片处理结束")
            // A 138 packet stamped with the capture time is sent whenever alarms exist, whatever
            // the agreement; the time is parsed from pictureName, which is set only on the SD-card
            // path.
            if (packet.alarmInfoList != null && packet.alarmInfoList.size > 0) {
                val time: Long = TimeUtils.getStringTolong(
                    picture.pictureName, TimeUtils.YMDHFMNULL
                )
                val i138Packet = I138Packet(time)
                i138Packet.inite()
                val udpBytes = i138Packet.getUdpBytes()
                LogUtils.e(
                    "test",
                    "I138Packet prepared:" + DataCategoryTransformUtils.toHexString(udpBytes)
                )
                ConnectFactory.getConnectHelper().sendData(udpBytes);
            }
            // Manual uploads pass the file path, name, upload channel, preset and alarm type;
            // timed uploads pass the whole record.
            if (opentType == 1) { // 手动抓拍
                AgreementInfoVerifyUtil.getInfoVerifyUtil()
                    .getPictureRequestUploadImage(
                        filename,
                        picture.pictureName, picture.channal, yuzhi, alarmType
                    )
            } else { //定时拍照上传图片
                LogUtils.e("定时拍照上传图片开始")
                AgreementInfoVerifyUtil.getInfoVerifyUtil().mainAcitivtyUploadPicture(picture)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Recycles both the working bitmap and the original frame, so after run ends neither
            // may be drawn or compressed by the caller.
            if (bmp != null) {
                LogUtils.e("bmp系统回收")
                bmp!!.recycle()
                getBitmap?.recycle()
                bmp = null
                System.gc()
            }
        }
    }

    /*创建夜视图片*/
    private fun creatNigthImage() {
        // Between hours 17 and 20, an RGB rate of 40 to 89 saves the frame, shrunk with 1920 and
        // 1080 as targets, as the comparison image, replacing the previous file. A rate of 90 or
        // more replaces bmp with that stored comparison image, adjusted by an hour-dependent
        // value; with no stored file, bmp is left alone.
        val imageRgbRate = BitmapUtil.getImageRgbRate(bmp)
        AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("imageRgbRate:$imageRgbRate")
        var brigthnessValue = 40 // 亮度
        //获取当前时间小时数,根据当前时刻设置亮度
        val dayHour: Int = TimeUtils.getDayHour()
        if (dayHour in 17..20) {
            if (imageRgbRate in 40..89) {
                //夜视对比图,第一个夜视生成时的抓拍图片
                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("存储夜视对比的图片")
                val bitmap: Bitmap? =
                    FileUtils2.shrinkBitmap2(bmp, 1920, 1080)
                FileUtils.deleteFile(FileSavePathUitl.getNightVisionComparisonImagesPath())
                FileUtils.savePictureToSdcard(
                    FileSavePathUitl.getNightVisionComparisonImagesPath(),
                    bitmap
                )
            }
        }
        // Hours 19, 20 and 21 fix the value at 44, 40 and 38.
        if (imageRgbRate >= 90) {
            val bitmap: Bitmap? =
                BitmapFactory.decodeFile(FileSavePathUitl.getNightVisionComparisonImagesPath())
            if (bitmap == null) return

            //7点到8点,大于等于7
            if (dayHour in 19..19) {
                brigthnessValue = 44
            } else if (dayHour in 20..20) {
                //8点到9点
                brigthnessValue = 40
            } else if (dayHour in 21..21) {
                //9点到10点
                brigthnessValue = 38
            } else {
                val random = Random()
                // nextInt(8) yields 0 to 7, so the offset is -4 to 3 and the value lands between
                // 36 and 43.
                val randomOffset = random.nextInt(8) - 4
                LogUtils.e("生成的随机整数是: $randomOffset")
                brigthnessValue = 40 + randomOffset
            }
            AgreementInfoVerifyUtil.getInfoVerifyUtil()
                .fileLog("brigthnessValue是: $brigthnessValue")
            // The same value serves as brightness, contrast and saturation, and the adjusted
            // comparison image replaces the live frame entirely.
            bmp = BitmapUtil.setBitmapParameter(
                bitmap, brigthnessValue,
                brigthnessValue.toFloat(), brigthnessValue.toFloat()
            )
        }
    }

    //存储图片到双平台
    private fun saveImgeaToDualplatform(yyyymmddhms: String) {
        // The copy keeps the main picture's file name in the dual-platform folder and is encoded
        // from the same bmp with the same quality rule.
        val dualPlatformsdCardRootPath =
            FileSavePathUitl.getDualPlatformsPhotoSavePath() +
                    yyyymmddhms + ".jpg"
        LogUtils.e("dualPlatformsdCardRootPath:$dualPlatformsdCardRootPath")
        savePictureToSdcard(dualPlatformsdCardRootPath, channal)
    }

    /**
     * Builds up to four text blocks and draws them onto bmp through drawTextToBitmap, returning
     * the new bitmap. pictureWidth sets one text size for all blocks, and historyImage receives
     * the capture time at index 0.
     */
    private fun addWatermark(pictureWidth: Int, historyImage: Vector<Long>?): Bitmap? {
        var waterStr = SPUtils.get(activity, "WORD_SAVE_KEY", "") as String
        val getPictureType =
            SPUtils.get(UdpApplication.getContext(), "GetPictureType", 0) as Int
        // Padding is 10 pixels, doubled to 20 when GetPictureType is 1.
        var paddingSize = 10
        if (getPictureType == 1) {
            paddingSize = 10 * 2
        }
        // 信号强度
        val signal = SPUtils.get(UdpApplication.getContext(), "Signal", 50) as Int

        //信号等级
        var signalStrength = PhoneUtil.getXinHaoScale(
            signal,
            UdpApplication.NetType
        )
        // Every block uses white text.
        val rgb: Int = Color.rgb(0xff, 0xff, 0xff)
        val rectParameterList: MutableList<RectParameter> =
            ArrayList<RectParameter>()
        var rectParameterTemp: RectParameter = RectParameter()
        val OSDSize = SPUtils.get(
            UdpApplication.getContext(),
            "OSDSize",
            "150"
        ) as String
        var sizes = OSDSize
        // A non-numeric or zero OSDSize falls back to 150. The text size is the width divided by it
        // with integer division, for example 1920 / 150 = 12.
        if (!StringUtils.isNumeric(OSDSize) || OSDSize.toInt() == 0) {
            sizes = "150"
        }
        val markSize = sizes.toInt()
        LogUtils.e("markSize:$markSize;realPictureWidth:$pictureWidth")
        // Block 3 is the status line: data slot, network type, signal level, voltage, voltage
        // status, heartbeat setting and temperature; under huBei2020I1 its text is blanked but the
        // block is still added.
        rectParameterTemp.showLocation = 3
        val textSize = pictureWidth / markSize
        rectParameterTemp.size = textSize
        rectParameterTemp.color = rgb
        var voltage =
            SPUtils.get(UdpApplication.getContext(), "EquipmentVoltage", 0.0f) as Float

        //..获取默认卡槽信息
        val defaultDataSlotId = ReadPhoneUtil.getDefaultDataSlotId(
            UdpApplication.getContext()
        )
        PhoneUtil.getOperator(UdpApplication.getContext())
        val operatorMsg: String
        // An empty network type leaves only the slot id followed by a space.
        if (TextUtils.isEmpty(UdpApplication.NetType)) {
            LogUtils.e("operator：")
            operatorMsg = "$defaultDataSlotId "
        } else {
            operatorMsg = "$defaultDataSlotId  " + UdpApplication.NetType
        }
        val timingHeartedFunction = SPUtils.get(
            UdpApplication.getContext(),
            "TimingHeartedFunction",
            0
        ) as Int

        //温度
        val temperature = SPUtils.get(UdpApplication.getContext(), "temperatureF", 26f) as Float
        rectParameterTemp.text = operatorMsg + " Signal:" + signalStrength + " Vol:" + voltage + " " + Constant.VoltageStatus.toInt() + timingHeartedFunction + " " + temperature
        if (AgreementFactory.getCurrentAgreementType() == AgreementFactory.huBei2020I1Agreement) {
            rectParameterTemp.text = ""
        }
        rectParameterTemp.paddingLeft = paddingSize
        rectParameterTemp.paddingBottom = paddingSize.toFloat()
        rectParameterList.add(rectParameterTemp)

        val isHaveRadar = "false" == SPUtils.get(UdpApplication.getContext(), AllType.RadarType.type, "false") as String
        val agreementType = AgreementFactory.getCurrentAgreementType()
        LogUtils.e("当前连接的协议id:$agreementType")
        // Block 6 is added only under gansuI1 when channel 3 has a camera. Voltage is clamped to
        // 10 to 14 V and mapped linearly to a percentage: 13.0 V gives 3.0 / 4.0 = 0.75, so 75%,
        // and 9 V counts as 10 V, giving 0%.
        if (agreementType == AgreementFactory.gansuI1Agreement && "false" != AgreementInfoVerifyUtil.getInfoVerifyUtil().getCameraTypeByChanal(3.toByte()))
        {
            val yuezhiFloat = voltage //电池电压
            if (yuezhiFloat > 14.0f) {
                voltage = 14.0f
            } else if (yuezhiFloat < 10.0f) {
                voltage = 10.0f
            }
            //电池电量百分比
            val electricWaliting = (Arith.roundF((voltage - 10.0f) / 4.0f, 2) * 100.0f).toInt()
            LogUtils.e("电量为：$electricWaliting")
            val electricTemperature: Float = SPUtils.get(
                UdpApplication.getContext(),
                "EQUIPMENT_TELEPTURE",
                25.0f
            ) as Float
            val platform = "电量:" + electricWaliting + "% " + "电池温度:" + electricTemperature + "℃" + "@" + "工作温度:" + electricTemperature + "℃" +
                    " " + "信号强度:" + (SPUtils.get(
                UdpApplication.getContext(), "Signal", -95
            ) as Int) + "dbm" + "@" + "经度：" + GpsQueryAndSetUdp.Cjindu + " 纬度：" + GpsQueryAndSetUdp.Cweidu
            rectParameterTemp = RectParameter()
            rectParameterTemp.showLocation = 6
            rectParameterTemp.size = textSize
            rectParameterTemp.color = rgb
            rectParameterTemp.text = platform
            rectParameterTemp.paddingLeft = 10

            rectParameterTemp.paddingBottom = 10.toFloat()
            rectParameterList.add(rectParameterTemp)
        }
        // Block 4 holds the caption from WORD_SAVE_KEY, padded from the right and bottom;
        // IsShowTextFlag 0 blanks the text, but the block is still added.
        rectParameterTemp = RectParameter()
        rectParameterTemp.showLocation = 4
        rectParameterTemp.size = textSize
        rectParameterTemp.color = rgb

        val isShowTextFlag =
            SPUtils.get(UdpApplication.getContext(), "IsShowTextFlag", 1) as Int
        if (isShowTextFlag == 0) {
            LogUtils.e("不显示字幕")
            waterStr = ""
        }
        rectParameterTemp.text = waterStr
        LogUtils.e("字幕：$waterStr")
        rectParameterTemp.paddingRight = paddingSize.toFloat()
        rectParameterTemp.paddingBottom = paddingSize.toFloat()
        rectParameterList.add(rectParameterTemp)

        // Block 1 holds the capture time, parsed from yyyymmddhms and reformatted; IsShowDateFlag
        // 0 blanks the text, while historyImage still receives the time.
        rectParameterTemp = RectParameter()
        rectParameterTemp.showLocation = 1
        rectParameterTemp.size = textSize
        rectParameterTemp.color = rgb
        val timeStru: Long = TimeUtils.getStringTolong(yyyymmddhms, TimeUtils.YMDHFMNULL)
        var time: String = TimeUtils.formatDateToString(timeStru, TimeUtils.YMDHFM)
        historyImage?.add(0, timeStru)
        LogUtils.e("水印时间：" + time + " historyImage " + timeStru)
        val isShowDateFlag =
            SPUtils.get(UdpApplication.getContext(), "IsShowDateFlag", 1) as Int
        if (isShowDateFlag == 0) {
            time = ""
        }
        // Under huBei2020I1, the voltage clamped to 10 to 14 V and its percentage, worked out as
        // above, are appended after an @.
        if (AgreementFactory.getCurrentAgreementType() == AgreementFactory.huBei2020I1Agreement) {
            val yuezhiFloat = voltage //电池电压
            if (yuezhiFloat > 14.0f) {
                voltage = 14.0f
            } else {
                if (yuezhiFloat < 10.0f) {
                    voltage = 10.0f
                }
            }
            val electricWaliting = (Arith.roundF((voltage - 10.0f) / 4.0f, 2) * 100.0f).toInt()
            LogUtils.e("电量为：$electricWaliting")
            time += "@" + "电压:" + voltage + "V" + " " + "电量:" + electricWaliting + "%"
        }
        rectParameterTemp.text = time
        rectParameterTemp.paddingLeft = paddingSize
        rectParameterTemp.paddingTop = paddingSize
        rectParameterList.add(rectParameterTemp)
        // Draws onto the field bmp rather than a parameter, so bmp must already hold the final
        // recognised frame.
        return ImageWaterMakerUtil.drawTextToBitmap(
            activity,
            bmp,
            rectParameterList,
            channal
        )
    }


    /**
     * 将拍下来的照片存放在SD卡中
     */
    private fun savePictureToSdcard(photoPath: String, channel: Byte) {
        // Creates missing parent folders, then compresses the field bmp as JPEG into photoPath;
        // channel only selects the default quality. Failures are printed, and the size check in
        // run catches an empty file.
        val file = File(photoPath)
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs()
        }
        var bos: BufferedOutputStream? = null
        try {
            bos = BufferedOutputStream(FileOutputStream(file))
            val cameraType =
                AgreementInfoVerifyUtil.getInfoVerifyUtil().getCameraTypeByChanal(channel)
            // Default quality is 40 for MIPI channels and 90 otherwise, written to the shared
            // AppConfiguer field; a stored ImageCompressScale overrides it.
            if (cameraType == CameraType.MIPI1.type ||
                cameraType == CameraType.MIPI2.type
            ) {
                AppConfiguer.DeafaltImageYaSuoScale = 40
            } else {
                AppConfiguer.DeafaltImageYaSuoScale = 90
            }
            val DeafaltImageYaSuoScale: Int = SPUtils.get(
                UdpApplication.getContext(),
                "ImageCompressScale",
                AppConfiguer.DeafaltImageYaSuoScale
            ) as Int
            LogUtils.e("图片的压缩比例为：$DeafaltImageYaSuoScale")
            bmp!!.compress(Bitmap.CompressFormat.JPEG, DeafaltImageYaSuoScale, bos)
            bos.flush()
            bos.close()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // Covers the case where compress or flush threw before the close above was
                // reached.
                bos?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


}
