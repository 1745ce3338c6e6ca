/*
 * Takes the detection results for one picture task and keeps those at or above the confidence
 * threshold stored under "ImageZhixinDu", which defaults to 0.3. For each kept detection it
 * records the label, sets alarm codes on the picture record and sometimes on the task, and draws a
 * box, the confidence and the label onto task.bmp. It then sends all collected AlarmInfo entries
 * in one call and destroys the activity's inference manager. Every draw call replaces task.bmp, so
 * annotations pile up on the same image in result order.
 */
package com.syraria

import android.graphics.Color

import com.baidu.ai.edge.core.base.BaseException
import com.baidu.ai.edge.ui.view.model.DetectResultModel
import com.syraria.Interface.ResultListener
import com.syraria.InternalnetworkRealVideo.utils.LogUtil
import com.syraria.global.AlarmInfo
import com.syraria.global.UdpApplication
import com.syraria.model.NotCompletePicture
import com.syraria.nanwangAgreement.RectParameter
import com.syraria.util.Arith
import com.syraria.util.ImageWaterMakerUtil
import com.syraria.util.LogUtils
import com.syraria.util.SPUtils
import com.syraria.util.TimeUtils

/**
 * The task, the label list and the picture record are all changed in place, so the caller reads
 * the outcome from them after onResult returns.
 */
class NotPictureResultListener(private val task: PictureTask,
                               private val recognitionList: MutableList<String>,
                               private val notPicture: NotCompletePicture) : ResultListener.ListListener {
    /**
     * Results are handled in list order, and each matching branch overwrites the codes. For
     * example, a ShanHuo detection followed by a FanDouChe one leaves abnormal 0, alarmSubType 7
     * and alarmType 0.
     */
    override fun onResult(result: List<DetectResultModel>) {
        val alarmInfoList = ArrayList<AlarmInfo>()

        for (i in result.indices) {
            val detectResultModel = result[i]
            val probability = detectResultModel.confidence
            //识别结果不小于用户设定的置信度
            if (probability >= SPUtils.get(UdpApplication.getContext(), "ImageZhixinDu", 0.3f) as Float) {
                LogUtils.e("置信度为：$probability")
                val name = detectResultModel.name
                //烟雾置信度小于0.3时不报警
                if (name.equals("YanWu") && probability < 0.3f) {
                    continue
                }
                val alarmInfo = AlarmInfo()
                alarmInfo.setAlarmType(name)//存储标签
                // The name is added before the label switch, so a label with no branch below is
                // still recorded, drawn and sent, and leaves the picture codes unchanged.
                recognitionList.add(name)
                notPicture.setAlarm()
                when {
                    name.equals("ShanHuo") -> {
                        notPicture.abnormal = 3
                        notPicture.alarmSubType = 48
                        task.alarmType = 3
                        LogUtil.e("识别到山火图像")
                    }
                    name.equals("YanWu") -> {
                        notPicture.abnormal = 3
                        notPicture.alarmSubType = 49
                        task.alarmType = 3
                    }
                    // This branch and the next two set only the picture codes, so task.alarmType
                    // keeps the value an earlier detection or the caller gave it.
                    name.equals("DaoXianYiWu") -> {
                        notPicture.abnormal = 2
                        notPicture.alarmSubType = 33
                    }
                    name.equals("FanGuangMo") -> {
                        notPicture.abnormal = 2
                        notPicture.alarmSubType = 35
                    }
                    name.equals("fcw") -> {
                        notPicture.abnormal = 2
                        notPicture.alarmSubType = 36
                    }
                    name.equals("FanDouChe") -> {
                        notPicture.abnormal = 0
                        notPicture.alarmSubType = 7
                        task.alarmType = 0
                        LogUtil.e("识别到外破图像")
                    }
                    name.equals("DaZhuangJi") -> {
                        notPicture.abnormal = 0
                        notPicture.alarmSubType = 10
                        task.alarmType = 0
                    }
                    name.equals("DiaoChe") -> {
                        notPicture.abnormal = 0
                        notPicture.alarmSubType = 1
                        task.alarmType = 0
                    }
                    name.equals("TaDiao") -> {
                        notPicture.abnormal = 0
                        notPicture.alarmSubType = 2
                        task.alarmType = 0
                    }
                    name.equals("ShuiNiBengChe") -> {
                        notPicture.abnormal = 0
                        notPicture.alarmSubType = 4
                        task.alarmType = 0
                    }
                    name.equals("ChanChe") -> {
                        notPicture.abnormal = 0
                        notPicture.alarmSubType = 3
                        task.alarmType = 0
                    }
                    name.equals("WaJueJi") -> {
                        notPicture.abnormal = 0
                        notPicture.alarmSubType = 5
                        task.alarmType = 0
                    }
                    else -> {
                    }
                }
                val bounds = detectResultModel.bounds
                alarmInfo.setRect(bounds)
                alarmInfoList.add(alarmInfo)
                LogUtils.e("离线图像识别返回图像坐标：" + bounds.left + "," + bounds.top + "," + bounds.right + "," + bounds.bottom)
                // drawRectangles returns a bitmap that is stored back into the task, and the text
                // drawn below goes onto that result.
                task.bmp = ImageWaterMakerUtil.drawRectangles(task.bmp, bounds.left, bounds.top, bounds.right, bounds.bottom)
                val rectParameterList = ArrayList<RectParameter>()
                //置信度
                val recogpar1 = RectParameter()
                recogpar1.showLocation = 5
                recogpar1.size = 8
                recogpar1.color = Color.RED
                // The same rounded value goes into the AlarmInfo and into the drawn text, so the
                // stored and shown confidence agree.
                alarmInfo.setZhixinDu(Arith.round(probability.toDouble(), 2))//保存本地的置信度
                recogpar1.text = "置信度：" + Arith.round(probability.toDouble(), 2)
                // The confidence text sits 5 px right of the box and 25 px below its top, and the
                // label sits 5 px above its bottom. For bounds left 100, top 40, bottom 200, the
                // texts land at (105, 65) and (105, 195).
                recogpar1.paddingLeft = bounds.left + 5
                recogpar1.paddingTop = bounds.top + 25
                rectParameterList.add(recogpar1)
                //标签
                val recogpar3 = RectParameter()
                recogpar3.showLocation = 5
                recogpar3.size = 8
                recogpar3.color = Color.RED
                recogpar3.text = name
                recogpar3.paddingLeft = bounds.left + 5
                recogpar3.paddingTop = bounds.bottom - 5
                rectParameterList.add(recogpar3)
                task.bmp = ImageWaterMakerUtil.drawTextToBitmap(task.activity, task.bmp, rectParameterList)
            }
        }
        // One send covers every accepted detection of this picture. Nothing is sent when none
        // passed the threshold.
        if (alarmInfoList.size > 0) {
            //调用接口发送报警信息
            AgreementInfoVerifyUtil.getInfoVerifyUtil().sendAlarmInfo(task.channal, task.sendYuzhi, alarmInfoList)
        }
        // Close mInferManager.
        try {
            // The manager is destroyed after every result callback, so a later picture needs a new
            // manager on the activity. A BaseException here is only logged.
            if (task.activity.mInferManager != null) {
                task.activity.mInferManager.destroy()
            }
            LogUtils.e("图像识别结束时间：" + TimeUtils.getCurrentTime(TimeUtils.YMDHFM))
        } catch (e: BaseException) {
            e.printStackTrace()
        }
    }
}
