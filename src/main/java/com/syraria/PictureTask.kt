package com.syraria

import android.graphics.Bitmap

/**
 * 一次拍照识别任务的状态: 识别监听器在 bmp 上画框, 并按识别到的标签设置 alarmType
 */
class PictureTask(val activity: MainActivity,
                  var bmp: Bitmap?,
                  var alarmType: Byte,
                  val channal: Byte,
                  val sendYuzhi: Byte)
