/*
 * Runs detection over every file found under the activity's picture folder, using one InferManager
 * created before the loop and destroyed after it. Each readable image is passed to
 * activity.showResultPage with an inline listener that filters detections by the stored threshold,
 * draws boxes and labels, and adds a watermark when anything was accepted. The shared bitmap field
 * is then saved under the identity photo path, and a log line per image is appended to a text file
 * named by the start time. The saved image carries annotations only if showResultPage has called
 * the listener before it returns, because saving reads the same field right afterwards. After
 * cleanup the UI thread is told that loading has finished.
 */
package com.syraria

import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import android.widget.Toast

import com.baidu.ai.edge.core.base.BaseException
import com.baidu.ai.edge.core.base.CallException
import com.baidu.ai.edge.core.infer.InferConfig
import com.baidu.ai.edge.core.infer.InferManager
import com.baidu.ai.edge.core.util.Util
import com.baidu.ai.edge.ui.view.model.DetectResultModel
import com.syraria.Interface.ResultListener
import com.syraria.InternalnetworkRealVideo.utils.LogUtil
import com.syraria.agreementService.AgreementFactory
import com.syraria.global.AlarmInfo
import com.syraria.global.FileSavePathUitl
import com.syraria.global.UdpApplication
import com.syraria.nanwangAgreement.RectParameter
import com.syraria.util.Arith
import com.syraria.util.FileUtils
import com.syraria.util.FileUtils2
import com.syraria.util.ImageWaterMakerUtil
import com.syraria.util.LogUtils
import com.syraria.util.PhoneUtil
import com.syraria.util.ReadPhoneUtil
import com.syraria.util.SDCardUtils
import com.syraria.util.SPUtils
import com.syraria.util.StringUtils
import com.syraria.util.TimeUtils

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

class RecognitionTask(private val activity: MainActivity) : Runnable {

    /**
     * This value is fixed when the task is built, so every image of one run is logged to the same
     * file.
     */
    private val clickTime = TimeUtils.getCurrentTime(TimeUtils.YMDHFM)
    private lateinit var imgUrlList: MutableList<String>
    private var bitmap: Bitmap? = null
    /**
     * The log path is the identity photo save path plus the start time plus ".txt".
     */
    private var reginationLog = "${FileSavePathUitl.getIdentityPhotoSavePath()}$clickTime.txt"
    /**
     * Starts at -1 and is set only by matching labels. It is not reset between images, so an image
     * without a matching label keeps the previous image's value.
     */
    var alarmType: Byte = -1

    override fun run() {
        val list = ArrayList<String>()
        val root = File(activity.picturesUrl)
        imgUrlList = FileUtils2.listFiles(root)
        try {
            // The listener filters by the stored "ImageZhixinDu" value, not by the recommended
            // confidence placed on the activity here.
            val config = InferConfig(activity.assets, "infer-detect")
            val cores = Util.getInferCores()
            config.setThread(cores)
            activity.threshold = config.recommendedConfidence
            // Created once before the loop and kept on the activity, so every image uses the same
            // manager until the destroy call after the loop.
            activity.mInferManager = InferManager(UdpApplication.getContext(),
                    config, "YOUR-INFER-SERIAL-NUMBER")
            LogUtils.e("showResultPage")
            for (s in imgUrlList) {
                // A file that yields no bitmap is skipped, and the loop goes on with the next
                // path.
                bitmap = FileUtils2.readFiletoBitmap(s)
                if (bitmap == null) {
                    continue
                }
                // The width is taken before any drawing and later sets the watermark text size.
                val realPictureWidth = bitmap!!.width
                LogUtils.e("图像识别开始时间：" + TimeUtils.getCurrentTime(TimeUtils.YMDHFM))
                // One buffer per image; it is written to the log only when the listener added a
                // label to it.
                val buffer = StringBuffer()
                activity.showResultPage(bitmap!!, object : ResultListener.ListListener {
                    override fun onResult(result: List<DetectResultModel>) {
                        val alarmInfoList = ArrayList<AlarmInfo>()
                        // The URL is appended even when no detection passes, and the check after
                        // the save decides whether the line is logged.
                        buffer.append("url = $s,")
                        //获取用户设定的识别图片的置信度
                        val imageZhixinDu = SPUtils.get(UdpApplication.getContext(), "ImageZhixinDu", 0.3f) as Float
                        for (i in result.indices) {
                            val detectResultModel = result[i]
                            val probability = detectResultModel.confidence
                            //识别结果不小于用户设定的置信度
                            if (probability >= imageZhixinDu) {
                                LogUtils.e("置信度为：$probability")
                                val name = detectResultModel.name
                                // Label and confidence are logged before the YanWu skip, so a
                                // skipped YanWu still appears in the log even though it is not
                                // drawn.
                                buffer.append("标签= $name,")
                                buffer.append("置信度 = ${detectResultModel.confidence},")
                                //烟雾置信度小于0.3时不报警
                                if (name.equals("YanWu") && probability < 0.3f) {
                                    continue
                                }
                                val alarmInfo = AlarmInfo()
                                list.add(name)
                                // Only alarmType is set here. DaoXianYiWu, FanGuangMo, fcw and any
                                // label without a branch leave it unchanged.
                                when {
                                    name.equals("ShanHuo") -> {
                                        alarmType = 3
                                        LogUtil.e("识别到山火图像")
                                    }
                                    name.equals("YanWu") -> {
                                        alarmType = 3
                                    }
                                    name.equals("DaoXianYiWu") -> {
                                    }
                                    name.equals("FanGuangMo") -> {
                                    }
                                    name.equals("fcw") -> {
                                    }
                                    name.equals("FanDouChe") -> {
                                        alarmType = 0
                                        LogUtil.e("识别到外破图像")
                                    }
                                    name.equals("DaZhuangJi") -> {
                                        alarmType = 0
                                    }
                                    name.equals("DiaoChe") -> {
                                        alarmType = 0
                                    }
                                    name.equals("TaDiao") -> {
                                        alarmType = 0
                                    }
                                    name.equals("ShuiNiBengChe") -> {
                                        alarmType = 0
                                    }
                                    name.equals("ChanChe") -> {
                                        alarmType = 0
                                    }
                                    name.equals("WaJueJi") -> {
                                        alarmType = 0
                                    }
                                }
                                val bounds = detectResultModel.bounds
                                alarmInfo.setRect(bounds)
                                alarmInfoList.add(alarmInfo)
                                LogUtils.e("离线图像识别返回图像坐标：" + bounds.left + "," + bounds.top + "," + bounds.right + "," + bounds.bottom)
                                val rect = detectResultModel.bounds
                                alarmInfo.setRect(rect)
                                alarmInfoList.add(alarmInfo)
                                // Each draw replaces the bitmap field, so boxes and texts from all
                                // accepted detections stack on one image.
                                bitmap = ImageWaterMakerUtil.drawRectangles(bitmap, rect.left, rect.top, rect.right, rect.bottom)
                                val rectParameterList = ArrayList<RectParameter>()
                                //置信度
                                val recogpar1 = RectParameter()
                                recogpar1.showLocation = 5
                                recogpar1.size = 8
                                recogpar1.color = Color.RED
                                alarmInfo.setZhixinDu(Arith.round(probability.toDouble(), 2))//保存本地的置信度
                                recogpar1.text = "置信度：" + Arith.round(probability.toDouble(), 2)
                                // Text positions follow the box. With left 100, top 40, bottom
                                // 200, the confidence is drawn at (105, 65) and the label at (105,
                                // 195).
                                recogpar1.paddingLeft = rect.left + 5
                                recogpar1.paddingTop = rect.top + 25
                                rectParameterList.add(recogpar1)
                                //标签
                                val recogpar3 = RectParameter()
                                recogpar3.showLocation = 5
                                recogpar3.size = 8
                                recogpar3.color = Color.RED
                                recogpar3.text = name
                                recogpar3.paddingLeft = rect.left + 5
                                recogpar3.paddingTop = rect.bottom - 5
                                rectParameterList.add(recogpar3)

                                bitmap = ImageWaterMakerUtil.drawTextToBitmap(activity, bitmap, rectParameterList)

                            }
                        }
                        // The watermark is applied once per image that has an accepted detection.
                        if (alarmInfoList.isNotEmpty()) {
                            // The watermark is drawn over the already annotated bitmap, and the
                            // returned bitmap replaces the field.
                            bitmap = addMyWatermark(realPictureWidth)
                        }
                    }
                })
                // Saving happens only when the SD card is enabled; otherwise this image is not
                // written.
                if (SDCardUtils.isSDCardEnable()) {
                    val filePath = FileSavePathUitl.getIdentityPhotoSavePath()
                    // The saved name is the part after the last '/', so "/x/pics/a.jpg" becomes
                    // "a.jpg". Two inputs with the same name in different folders end up writing
                    // the same output file.
                    val urls: List<String> = s.split("/")
                    val urlFileName = urls[urls.size - 1]
                    val filename = filePath + urlFileName //保存图像链接
                    LogUtils.e("filename:$filename")
                    savePictureToSdcard(filename)
                }
                val result = buffer.toString()
                // A buffer holding only the URL has neither marker, so images with no accepted
                // detection are not logged.
                if (result.contains("标签") && result.contains("置信度")) {
                    FileUtils.writeFile(reginationLog, "$buffer\n", true)
                    LogUtils.e("test", "result = $result")
                    LogUtils.e("reginationLog:$reginationLog")
                }
            }
        } catch (e: CallException) {
            e.printStackTrace()
        } catch (e: BaseException) {
            e.printStackTrace()
        } finally {
            // This handles the bitmap currently in the field, which is the last one loaded or
            // drawn.
            if (bitmap != null) {
                LogUtils.e("bmp系统回收")
                bitmap!!.recycle()
                bitmap = null
                System.gc()
            }
        }
        // Close mInferManager.
        try {
            // This runs whether or not the loop threw. A BaseException from destroy is only
            // logged.
            if (activity.mInferManager != null) {
                activity.mInferManager.destroy()
            }
            LogUtils.e("图像识别结束时间：" + TimeUtils.getCurrentTime(TimeUtils.YMDHFM))
        } catch (e: BaseException) {
            e.printStackTrace()
        }
        //识别结束后更新UI
        activity.runOnUiThread {
            activity.isLoading = false
            Toast.makeText(activity, "识别完成", Toast.LENGTH_SHORT).show()
            activity.updateStorage(FileSavePathUitl.getIdentityPhotoSavePath())
        }
    }


    /**
     * 保存图片到SD卡路径
     */
    private fun savePictureToSdcard(filename: String) {
        // Missing parent folders are created first. The file is then written as JPEG at quality
        // 100, and the stream is closed by use. If the bitmap is null, opening the stream still
        // creates an empty file. Any exception is logged and not rethrown.
        val file = File(filename)
        if (!file.parentFile.exists()) { //判断目录是否存在,不存在则创建目录
            file.parentFile.mkdirs()
        }
        try {
            BufferedOutputStream(FileOutputStream(file)).use { bos ->
            bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, bos)  //Bitmap 压缩格式JPEG"或"PNG",传递给流的质量,输出流出
            bos.flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /*
   添加我们自定义的水印
   */
    fun addMyWatermark(realPictureWidth: Int): Bitmap? {
        // Builds three text entries, at showLocation values 3, 4 and 1, and draws them onto the
        // bitmap field in one call. The spacing is 20 when "GetPictureType" is 1 and 10 for any
        // other value.
        val currentTime = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL)
        var waterStr: String = SPUtils.get(activity, "WORD_SAVE_KEY_1", "") as String//默认
        val getPictureType = SPUtils.get(UdpApplication.getContext(), "GetPictureType", 0) as Int
        val pointSpace: Int = if (getPictureType == 0) 10 else if (getPictureType == 1) 20 else 10
        val signalStrength = PhoneUtil.getXinHaoScale(SPUtils.get(UdpApplication.getContext(), "Signal", 50) as Int, UdpApplication.NetType)
        val textColor = Color.rgb(222, 222, 222)
        //运营商、信号与电压
        val rectParameterList = ArrayList<RectParameter>()
        //设置水印字体的大小
        val recogpar2 = RectParameter()
        // OSDSize divides the picture width. For example, width 1920 with "100" gives a text size
        // of 19 (integer division). A non-numeric or zero value falls back to 150, which gives 12
        // at the same width.
        var str1: String = SPUtils.get(UdpApplication.getContext(), "OSDSize", "100") as String
        if (!StringUtils.isNumeric(str1) || str1.toInt() == 0) {
            str1 = "150"
        }
        val markSize = str1.toInt()
        LogUtils.e("markSize:" + markSize + ";realPictureWidth:" + realPictureWidth)
        recogpar2.showLocation = 3
        recogpar2.size = realPictureWidth / markSize
        recogpar2.color = textColor
        val voltage = SPUtils.get(UdpApplication.getContext(), "EquipmentVoltage", 0.0f) as Float
        val defaultDataSlotId = ReadPhoneUtil.getDefaultDataSlotId(UdpApplication.getContext())
        val operator = PhoneUtil.getOperator(UdpApplication.getContext())
        var operatorMsg: String
        // With no network type, the text is "卡" plus the slot and the operator, or just "卡异常" when
        // the operator is that value. Otherwise the network type is appended, so slot 1, operator
        // X and type "4G" give "卡1 X 4G".
        if (TextUtils.isEmpty(UdpApplication.NetType)) {
            LogUtils.e("operator：$operator")
            operatorMsg = "卡$defaultDataSlotId $operator"
            if ("卡异常" == operator) {
                operatorMsg = "卡异常"
            }
        } else {
            operatorMsg = "卡" + defaultDataSlotId + " " + operator + " " + UdpApplication.NetType
        }
        recogpar2.text = "$operatorMsg Signal：$signalStrength 电压：$voltage"
        recogpar2.paddingLeft = pointSpace
        recogpar2.paddingBottom = pointSpace.toFloat()
        rectParameterList.add(recogpar2)
        //温度与覆冰信息
        val roadTemperSwitch = SPUtils.get(UdpApplication.getContext(), "WbfbTemperature", 25) as Int
        val isWbfbJieBin = SPUtils.get(UdpApplication.getContext(), "IsWbfbJieBin", "") as String
        val wbfbJieBinHouDu = SPUtils.get(UdpApplication.getContext(), "WbfbJieBinHouDu", 0.0f) as Float
        str1 = "温度:" + roadTemperSwitch + "℃" + "  " + "覆冰状态:" + isWbfbJieBin + "  " + "覆冰厚度:" + wbfbJieBinHouDu + "mm"
        var weatherColor = Color.rgb(222, 222, 222)
        if (!isWbfbJieBin.equals("未覆冰") && !isWbfbJieBin.equals("") || wbfbJieBinHouDu >= 1) {
            weatherColor = Color.rgb(255, 0, 0)
        }
        //字幕水印
        val recogpar3 = RectParameter()
        recogpar3.showLocation = 4
        recogpar3.size = realPictureWidth / markSize
        recogpar3.color = textColor
        val isShowTextFlag = SPUtils.get(UdpApplication.getContext(), "IsShowTextFlag", 1) as Int
        // When the flag is 0 the caption entry is still added, but with empty text.
        if (isShowTextFlag == 0) {
            LogUtils.e("不显示字幕")
            waterStr = ""
        }
        recogpar3.text = waterStr
        LogUtils.e("字幕：$waterStr")
        recogpar3.paddingRight = pointSpace.toFloat()
        recogpar3.paddingBottom = pointSpace.toFloat()
        rectParameterList.add(recogpar3)
        //左上角时间
        val recogpar5 = RectParameter()
        recogpar5.showLocation = 1
        recogpar5.size = realPictureWidth / markSize
        recogpar5.color = textColor
        // The current time is read in one format, parsed back to a long and reformatted in the
        // format with separators.
        var currentTime1 = TimeUtils.formatDateToString(TimeUtils.getStringTolong(currentTime, TimeUtils.YMDHFMNULL), TimeUtils.YMDHFM)
        LogUtils.e("水印时间：$currentTime1")
        if (SPUtils.get(UdpApplication.getContext(), "IsShowDateFlag", 1) as Int == 0) {
            currentTime1 = ""
        }
        // For this agreement type the time is blanked whatever the date flag says.
        if (AgreementFactory.getCurrentAgreementType() == AgreementFactory.nanJingI1AgreementforYunTaiAgreement) {//协议9不显示时间
            recogpar5.text = ""//左上角的时间 1
        } else {
            recogpar5.text = currentTime1 //左上角的时间 1
        }
        recogpar5.paddingLeft = pointSpace
        recogpar5.paddingTop = pointSpace
        rectParameterList.add(recogpar5)
        // The returned bitmap is what the caller stores back into the field.
        return ImageWaterMakerUtil.drawTextToBitmap(activity, bitmap, rectParameterList, 1.toByte())
    }
}
