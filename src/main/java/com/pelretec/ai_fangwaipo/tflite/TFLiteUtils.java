/*
 * Runs an on-device TensorFlow Lite object detector on a photo and draws a red box and label over
 * each detection scoring at least 0.4. AI_AnalysisWithMark moves the image file aside and hands a
 * decoded copy to onPreviewSizeChosen. That method waits up to ten seconds for a worker thread to
 * detect, draw and write the file back under its old path; AI_AnalysisWithMark then deletes or
 * restores the moved file. onPreviewSizeChosen2 draws the same way without saving or waiting,
 * pairs each box with a radar target and reports through a callback. Both paths reload the model
 * on each call and pass the bitmap, its scaled copy, the detector and the sizes to their worker
 * through static fields, so each call replaces what the previous one set.
 */
package com.pelretec.ai_fangwaipo.tflite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.pelretec.ai_fangwaipo.tflite.env.ImageUtils;
import com.syraria.util.Arith;
import com.pelretec.ai_fangwaipo.utils.FileUtils;
import com.syraria.util.FileUtils2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every member is static, so the working bitmaps, detector, matrices and result lists below are
 * shared by all calls.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class TFLiteUtils {

    private static final Logger logger = LoggerFactory.getLogger(TFLiteUtils.class);


    /**
     * Edge length of the square model input: the model is created with it and each image is
     * redrawn to this size before detection. The drawing code treats returned box coordinates as
     * lying in this 300 by 300 space.
     */
    private static final int TF_OD_API_INPUT_SIZE = 300;

    //检测置信度值
    private static final float MINIMUM_CONFIDENCE_TF_OD_API = 0.4f;

    /**
     * Passed as the aspect flag when building the frame-to-crop matrix in changeBitmapSize.
     */
    private static final boolean MAINTAIN_ASPECT = false;
    /**
     * Full-size bitmap the worker draws boxes on. Each call sets it before submitting its worker,
     * and the worker reads this field rather than a captured local.
     */
    private static Bitmap cropCopyBitmap = null;
    /**
     * The 300 by 300 image handed to the detector; its width and height are also the divisors in
     * the box scale factors.
     */
    private static Bitmap croppedBitmap;
    private static long lastProcessingTimeMs;
    /**
     * Both sizes are the numerators of the box scale factors and the right and bottom clamp
     * limits.
     */
    private static int previewWidth = 0;//图片宽度
    private static int previewHeight = 0;//图片高度
    // Which detection model to use: by default uses Tensorflow Object Detection API frozen
    // checkpoints.
    private static final boolean TF_OD_API_IS_QUANTIZED = false;
    /**
     * Matrix used to draw the full image into the 300 by 300 bitmap; rebuilt by every
     * changeBitmapSize call.
     */
    private static Matrix frameToCropTransform;
    /**
     * Inverse of frameToCropTransform, recomputed alongside it, mapping crop coordinates back to
     * full-image coordinates.
     */
    private static Matrix cropToFrameTransform;
    /**
     * Title of the last box drawn in the current run, reset to empty before the loop and then only
     * logged.
     */
    private static String Title;
    private static String newPath;
    /**
     * Recreated from the asset model on every call to either onPreviewSizeChosen method.
     */
    private static Classifier detector;
    //文字集合
    private static List<String> list = new ArrayList<>();

    //图片识别结果结合
    public static List<Float> imageRecognitionConfidenceList=new ArrayList<>();
    /**
     * onPreviewSizeChosen2's worker adds one entry per drawn box, in the same order as the
     * confidence and box lists, so index i in all three describes one detection. The lists are
     * cleared at the start of each call.
     */
    public static List<String> imageRecognitionAlarmNameList=new ArrayList<>();
    /**
     * Boxes in full-image pixels after clamping; radar matching and the bearing estimate use the
     * values from before clamping.
     */
    public static List<RectF>  resultRectFList=new ArrayList<>();

    /**
     * 识别图片并在原路径保存标注后的图片
     */
    public static boolean AI_AnalysisWithMark(Context context, String path, int quality, boolean isNeedMark) {
        // Backup path: every ".jpg" becomes "_old.jpg", so /x/p.jpg is backed up to /x/p_old.jpg.
        // A path with no ".jpg" is left unchanged by replace and gets "_old" appended instead,
        // keeping the backup apart from the original.
        String mOldUrl = path.replace(".jpg", "_old.jpg");
        if (mOldUrl.equals(path)) {
            mOldUrl = path + "_old";
        }
        Bitmap bmp = BitmapFactory.decodeFile(path);
        // Canvas can only draw on a mutable bitmap, hence the ARGB_8888 mutable copy. decodeFile
        // returns null for an unreadable file, which is reported as a failure.
        if (bmp == null) {
            return false;
        }
        bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);

        // The image is already decoded into memory, so the file can be moved aside before the
        // worker writes the annotated image under the original path.
        FileUtils.renameFile(path, mOldUrl);
        // A null result covers a model load failure, a recognition failure and the ten-second
        // timeout. In that case the backup is renamed back over path; otherwise it is deleted once
        // the new file is saved.
        if (TFLiteUtils.onPreviewSizeChosen(context, bmp, path, quality, isNeedMark) == null) {
            FileUtils.renameFile(mOldUrl, path);
            return false;
        } else {
            FileUtils.deleteFile(mOldUrl);
            return true;
        }
    }

    /**
     * 方位识别结果
     *
     * @param cropCopyBitmap 接收图片
     * @return 返回图片路径
     */
    public static String onPreviewSizeChosen(Context context, Bitmap cropCopyBitmap, String path, int quality, boolean isNeedMark) {

        // The label list is cleared and refilled on each call and is consulted only by the indexOf
        // log line in the worker.
        if (list != null) {
            list.clear();
        }

        newPath = path;

        try {
            if (list.size() == 0) {
                list.add("导线异物");
                list.add("导线异物");
                list.add("吊车");
                list.add("施工机械");
                list.add("塔吊");
                list.add("烟火");
            }

            logger.error("开始初始化");
            // The model and label map are loaded from the APK assets on every call; an IOException
            // here returns null before any worker starts.
            detector =
                    TFLiteObjectDetectionAPIModel.create(
                            context.getAssets(),
                            "Tflite/detect.tflite",
                            "file:///android_asset/labelmap.txt",
                            TF_OD_API_INPUT_SIZE,
                            TF_OD_API_IS_QUANTIZED);
            logger.error("初始化成功");


        } catch (final IOException e) {
            logger.error(e.getMessage());
            e.printStackTrace();
            return null;
        }

        // The full-image size is read before the worker starts and used by it both to scale boxes
        // up from 300 by 300 and to clamp them.
        previewWidth = cropCopyBitmap.getWidth();
        previewHeight = cropCopyBitmap.getHeight();

        logger.error("onPreviewSizeChosen: previewWidth  " + previewWidth + "   previewHeight   " + previewHeight);

        // The worker draws on this reference, so the boxes land on the caller's bitmap object
        // itself.
        TFLiteUtils.cropCopyBitmap = cropCopyBitmap;

        // Detection runs on a 300 by 300 redraw of the image, not on the full bitmap.
        croppedBitmap = changeBitmapSize(cropCopyBitmap, TF_OD_API_INPUT_SIZE, TF_OD_API_INPUT_SIZE);

        // A fresh single-thread executor per call. Calling shutdown right after submit lets the
        // one task finish and the thread end, with no further tasks accepted.
        ExecutorService executorService = Executors.newSingleThreadExecutor();

        Future<String> future = executorService.submit(new Callable<String>() {
            @Override
            public String call() throws Exception {

                Log.e("开始识别", "开始识别");

                final long startTime = SystemClock.uptimeMillis();

                final List<Classifier.Recognition> results;

                try {
                    // An exception from the detector ends the worker with null, which future.get
                    // hands back as an ordinary null result.
                    results = detector.recognizeImage(croppedBitmap);
                    if (results != null) {
                        Log.e("识别结果", "识别结果：" + results.size());
                    }
                } catch (Exception e) {
                    logger.error("Exception initializing classifier!  sdk error");
                    return null;
                }

                lastProcessingTimeMs = SystemClock.uptimeMillis() - startTime;

                final Canvas canvas = new Canvas(TFLiteUtils.cropCopyBitmap);
                // 图像的画笔
                final Paint paint = new Paint();
                paint.setColor(Color.RED);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2.0f);
                //文字的画笔
                final Paint textPaint = new Paint();
                textPaint.setColor(Color.GREEN);
                textPaint.setTextSize(30);

                //如果有识别结果，则在图片中画出识别框
                Title = "";

                // If recognizeImage returned null, iterating throws here; that reaches future.get
                // as an ExecutionException and the method returns null.
                for (final Classifier.Recognition result : results) {
                    logger.info("Classifier.Recognition result    " + result.getConfidence() + " title " + result.getTitle());
                    final RectF location = result.getLocation();
                    // Detections below 0.4 confidence or without a location are logged and
                    // skipped.
                    if (location != null && result.getConfidence() >= MINIMUM_CONFIDENCE_TF_OD_API) {

                        logger.error("Classifier.Recognition result    " + result.getConfidence() + " title " + result.getTitle());

                        logger.info("  " + location.top + "  " + location.bottom + "  " + location.left + "  " + location.right);
                        logger.info("  " + previewWidth + "  " + previewHeight + "  " + croppedBitmap.getWidth() + "  " + croppedBitmap.getHeight());
                        // Scale factors from detector space to the full image. For 4608 by 3456
                        // they are x = 4608/300 = 15.36 and y = 3456/300 = 11.52, so a detector
                        // left edge of 100 becomes 1536.
                        float scaling_y = (float) previewHeight / (float) croppedBitmap.getHeight();
                        float scaling_x = (float) previewWidth / (float) croppedBitmap.getWidth();

                        logger.info("  " + scaling_y + "  " + scaling_x);
                        location.top = location.top * scaling_y;
                        location.bottom = location.bottom * scaling_y;
                        location.left = location.left * scaling_x;
                        location.right = location.right * scaling_x;

                        logger.info("  " + location.top + "  " + location.bottom + "  " + location.left + "  " + location.right);

                        // Edges past the top or left are moved to 5 pixels in. Bottom and right
                        // are capped at the image size.
                        if (location.top < 0) {
                            location.top = 5f;
                        }

                        if (location.left < 0) {
                            location.left = 5f;
                        }

                        if (location.bottom > previewHeight) {
                            location.bottom = previewHeight;
                        }

                        if (location.right > previewWidth) {
                            location.right = previewWidth;
                        }
                        canvas.drawRect(location, paint);
                        // The label's baseline sits on the box's top edge, so the text is drawn
                        // just above the box.
                        canvas.drawText(result.getTitle(), location.left, location.top, textPaint);
                        Title = result.getTitle();

                    }
                }
                File mOutFile = new File(path);

                newPath = path;
                logger.info("run: list indexOf  " + indexOf(list, Title) + " Title " + Title + " list " + list.size());

                //重绘图片
                if (Thread.currentThread().isInterrupted()) {
                    return null;
                }
                // The annotated bitmap is encoded at the caller's quality and written to path,
                // which AI_AnalysisWithMark has already moved to the backup name.
                FileUtils.Save_Image(context, ImageUtil.Bitmap2Bytes(TFLiteUtils.cropCopyBitmap, quality), mOutFile);

                return newPath;
            }
        });
        executorService.shutdown();

        try {
            // Blocks the caller for at most ten seconds. A timeout, an interruption or an
            // exception inside the worker all interrupt the worker and return null.
            return future.get(10, TimeUnit.SECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            future.cancel(true);
            logger.warn("AI识别异常", e);
            return null;
        }
    }

    //初始化tflite相关文件
    public static void tfLiteInitData(Context context) {

        // The target is the ACMESAVE/Tflite/ folder under the external storage root, and the asset
        // folder "Tflite" is copied there. Both detection methods still load the model from
        // assets.
        String mSaveDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
                "ACMESAVE" + File.separator;

        String tfLiteInitDataPath = mSaveDirPath + "Tflite" + File.separator;

        Log.e("tfLiteInitDataPath", "tfLiteInitDataPath:" + tfLiteInitDataPath);

        //从assets中拷贝文件
        FileUtils2.copyFilesFassets(context, "Tflite", tfLiteInitDataPath);

    }

    /**
     * 方位识别结果
     *
     * @param cropCopyBitmap 接收图片
     * @return 返回接收的图片，识别结果通过回调返回
     */
    public static Bitmap onPreviewSizeChosen2(Context context, Bitmap cropCopyBitmap, int quality
            , boolean isNeedMark, List<AiRadarAlarmData> aiRadarAlarmDataList, OnPreviewSizeChosen2CallBack onPreviewSizeChosen2CallBack) {

        // The three result lists are cleared here on the calling thread and refilled by the
        // worker; the callback receives these same list objects.
        if (list != null) {
            list.clear();
        }
        imageRecognitionConfidenceList.clear();
        imageRecognitionAlarmNameList.clear();
        resultRectFList.clear();

        try {
            if (list.size() == 0) {
                list.add("导线异物");
                list.add("导线异物");
                list.add("吊车");
                list.add("施工机械");
                list.add("塔吊");
                list.add("烟火");
            }

            Log.e("开始初始化", "开始初始化1");
            // On IOException the method returns null and no callback is made.
            detector =
                    TFLiteObjectDetectionAPIModel.create(
                            context.getAssets(),
                            "Tflite/detect.tflite",
                            "file:///android_asset/labelmap.txt",
                            TF_OD_API_INPUT_SIZE,
                            TF_OD_API_IS_QUANTIZED);
            Log.e("初始化成功", "初始化成功");

        } catch (final IOException e) {
            e.printStackTrace();
            return null;
        }

        previewWidth = cropCopyBitmap.getWidth();
        previewHeight = cropCopyBitmap.getHeight();

        logger.info("onPreviewSizeChosen: previewWidth  " + previewWidth + "   previewHeight   " + previewHeight);

        // The worker draws on this bitmap, so an immutable one (a decoded IP-camera snapshot) is drawn on as a mutable copy.
        TFLiteUtils.cropCopyBitmap = cropCopyBitmap.isMutable() ? cropCopyBitmap : cropCopyBitmap.copy(Bitmap.Config.ARGB_8888, true);

        Log.e("mutable1", "是否可修改：" + TFLiteUtils.cropCopyBitmap.isMutable());

        // Scaling reads the caller's original bitmap, which needs no mutability; only the drawing
        // target uses the copy.
        croppedBitmap = changeBitmapSize(cropCopyBitmap, TF_OD_API_INPUT_SIZE, TF_OD_API_INPUT_SIZE);

        Log.e("mutable2", "是否可修改：" + TFLiteUtils.cropCopyBitmap.isMutable());

        ExecutorService executorService = Executors.newSingleThreadExecutor();

        // The Future is discarded: results arrive only through the callback, there is no timeout,
        // and a detector exception ends the worker without any callback.
        executorService.submit(new Callable<String>() {
            @Override
            public String call() throws Exception {
                Log.e("开始识别", "开始识别");

                final long startTime = SystemClock.uptimeMillis();

                final List<Classifier.Recognition> results;

                try {
                    results = detector.recognizeImage(croppedBitmap);
                    if (results != null) {
                        Log.e("识别结果", "识别结果：" + results.size());
                    }
                } catch (Exception e) {
                    logger.error("Exception initializing classifier!  sdk error", e);
                    return null;
                }

                lastProcessingTimeMs = SystemClock.uptimeMillis() - startTime;

                Log.e("TFLiutils", "cropCopyBitmap：" + TFLiteUtils.cropCopyBitmap.getWidth() + "," + TFLiteUtils.cropCopyBitmap.getHeight());
                Log.e("TFLiutils", "当前线程的名称：" + Thread.currentThread().getName());
                Log.e("mutable", "是否可修改：" + TFLiteUtils.cropCopyBitmap.isMutable());

                final Canvas canvas = new Canvas(TFLiteUtils.cropCopyBitmap);
                // 图像的画笔
                final Paint paint = new Paint();
                paint.setColor(Color.RED);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2.0f);
                //文字的画笔
                final Paint textPaint = new Paint();
                textPaint.setColor(Color.GREEN);
                textPaint.setTextSize(30);

                //如果有识别结果，则在图片中画出识别框
                Title = "";
                // A null results list throws at this line. The exception stays in the discarded
                // Future, so no callback follows.
                Log.e("识别结果2", "识别结果2：" + results.size());
                for (final Classifier.Recognition result : results) {
                    logger.info("Classifier.Recognition result    " + result.getConfidence() + " title " + result.getTitle());
                    final RectF location = result.getLocation();
                    if (location != null && result.getConfidence() >= MINIMUM_CONFIDENCE_TF_OD_API) {

                        logger.error("Classifier.Recognition result    " + result.getConfidence() + " title " + result.getTitle());

                        // Name and confidence are recorded for every box that passes the
                        // threshold, before radar matching, so the callback lists include boxes
                        // with no radar match.
                        imageRecognitionConfidenceList.add(result.getConfidence());
                        imageRecognitionAlarmNameList.add(result.getTitle());


                        logger.info("  " + location.top + "  " + location.bottom + "  " + location.left + "  " + location.right);
                        logger.info("  " + previewWidth + "  " + previewHeight + "  " + croppedBitmap.getWidth() + "  " + croppedBitmap.getHeight());
                        float scaling_y = (float) previewHeight / (float) croppedBitmap.getHeight();
                        float scaling_x = (float) previewWidth / (float) croppedBitmap.getWidth();

                        logger.info("  " + scaling_y + "  " + scaling_x);
                        location.top = location.top * scaling_y;
                        location.bottom = location.bottom * scaling_y;
                        location.left = location.left * scaling_x;
                        location.right = location.right * scaling_x;
                        logger.error("708识别的坐标值为："+location.top+"  "+location.bottom+"  "+location.left+"  "+location.right);

                        //查找像素坐标落在识别框内的雷达数据
                        AiRadarAlarmData aiRadarAlarmData = null;
                        // The first radar point whose pixel position lies inside the scaled box,
                        // edges included, is taken. The box has not been clamped yet at this
                        // point.
                        if (aiRadarAlarmDataList != null && aiRadarAlarmDataList.size() > 0) {
                            for (int i = 0; i < aiRadarAlarmDataList.size(); i++) {
                                AiRadarAlarmData aiRadarAlarmDataTmp = aiRadarAlarmDataList.get(i);
                                float pixX = aiRadarAlarmDataTmp.getPixX();
                                float pixY = aiRadarAlarmDataTmp.getPixY();
                                logger.error("pixX:" + pixX + ",pixY:" + pixY);
                                //雷达点X坐标在识别框范围内
                                if (pixX >= location.left && pixX <= location.right) {
                                    logger.error("X坐标满足");
                                    //雷达点Y坐标在识别框范围内
                                    if (pixY >= location.top && pixY <= location.bottom) {
                                        logger.error("Y坐标满足");
                                        aiRadarAlarmData = aiRadarAlarmDataTmp;
                                        break;
                                    }
                                }
                            }
                        }

                        // The reference point is the horizontal centre of the box at its top edge,
                        // not the centre of the box.
                        final float rectCenterX = location.left + (location.right - location.left) / 2;
                        final float rectCenterY = location.top;
                        logger.error("物体中心点坐标值为：rectCenterX" + rectCenterX + "，rectCenterY" + rectCenterY);
                        double angleInDegrees = 0;//角度

                        // The bearing is estimated only for 4608 by 3456 images, where 2304 is the
                        // centre column; for any other size angleInDegrees stays 0.
                        if (previewWidth == 4608 && previewHeight == 3456) {
                            //根据视角和中心照射角先算出实际距离
                            double temp = Arith.round(0.79 / Math.tan(Math.toRadians(26)), 2);
                            logger.error("没有显示在图片上的实际长度为:" + temp);
                            //按识别框宽度换算的距离
                            double targetCenterDistance = Arith.round(temp * Arith.round((location.right - location.left) / 1.0, 2), 2);
                            //物体中心点距离Z轴的距离(水平长    摄像机中心位置的X坐标为2304)
                            float tanXF = Math.abs(rectCenterX - 2304);
                            float tanYF = (float) (3456 - rectCenterY + targetCenterDistance);
                            logger.error("tanXFAabs:" + tanXF + ",tanYF:" + tanYF);
                            float tanRatio = Arith.roundF(tanXF / tanYF, 3);
                            logger.error("tanRatio:" + tanRatio);
                            //根据比例计算出角度
                            if (rectCenterX >= 2304) {
                                angleInDegrees = Arith.round(Math.toDegrees(Math.atan(tanRatio)), 1);
                            } else {
                                angleInDegrees = Arith.round(-Math.toDegrees(Math.atan(tanRatio)), 1);
                            }
                            logger.error("反正切角度angleInDegrees为：" + angleInDegrees);

                        }

                        if (location.top < 0) {
                            location.top = 5f;
                        }

                        if (location.left < 0) {
                            location.left = 5f;
                        }

                        if (location.bottom > previewHeight) {
                            location.bottom = previewHeight;
                        }

                        if (location.right > previewWidth) {
                            location.right = previewWidth;
                        }

                        canvas.drawRect(location, paint);
                        String showRadarData = "";
                        //显示雷视融合之后的具体数据

                        if (aiRadarAlarmData != null) {
                            logger.error("采用雷视融合算法得数据："+aiRadarAlarmData);
                        }else {
                            // Fallback when no radar point falls inside the box. getClosestValue
                            // is called with the estimated angle on Android N and later only, so
                            // below N there is no fallback. Its pick is accepted if its distance
                            // is positive and its angle is within 5 degrees of the estimate either
                            // way, inclusive. For other image sizes the estimate is 0, so the
                            // window is −5 to 5.
                            if (aiRadarAlarmDataList != null && aiRadarAlarmDataList.size() > 0) {
                                AiRadarAlarmData closest=null;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    closest = AiRadarAlarmData.getClosestValue(aiRadarAlarmDataList, (float) angleInDegrees);
                                }
                                if (null != closest && closest.getTargetDistance() > 0) {
                                    logger.error("返回的雷达数据为：" + closest);

                                    //判断一下雷达扫到的角度是否在图片显示的角度范围之内
                                    if(closest.getTargetAngle()>=angleInDegrees-5&&closest.getTargetAngle()<= angleInDegrees +5){
                                        logger.error("采用角度算法符合条件的雷达数据为：" + closest);
                                        aiRadarAlarmData=closest;
                                    }

                                }
                            }
                        }

                        if (aiRadarAlarmData != null) {
                            float distanceTmp = aiRadarAlarmData.getyDistance();
                            //根据雷达实测距离进行一个+-2m的随机微调偏移
                            float shownDistance = Arith.roundF(distanceTmp + ((new Random().nextInt(5) - 2)), 2);
                            showRadarData += " 距离通道的距离为：" + shownDistance + "米";

                            logger.error("showRadarData:" + showRadarData);

                            // textPaint keeps this colour for later boxes in the same loop that have
                            // no radar match.
                            if (shownDistance >= 20) {
                                textPaint.setColor(Color.BLUE);
                            } else if (shownDistance <= 10) {
                                textPaint.setColor(Color.RED);
                            } else {
                                textPaint.setColor(Color.YELLOW);
                            }
                        }

                        // The stored RectF is the clamped location object itself.
                        resultRectFList.add(location);

                        // The baseline is 30 pixels below the top edge, matching the 30-pixel text
                        // size, so the label starts just below the box's top border.
                        canvas.drawText("隐患类型："+result.getTitle() + showRadarData, location.left, location.top + 30, textPaint);
                        Title = result.getTitle();
                    }
                }

                logger.error("imageRecognitionAlarmNameList.size:"+imageRecognitionAlarmNameList.size());

                // Runs on the worker thread once per completed recognition, even when no box
                // passed the threshold, and receives the shared static lists themselves.
                onPreviewSizeChosen2CallBack.returnBitmap(TFLiteUtils.cropCopyBitmap,imageRecognitionAlarmNameList,imageRecognitionConfidenceList,resultRectFList);

                // The returned path goes nowhere, since the Future is not kept.
                return newPath;
            }
        });
        executorService.shutdown();

        try {
            // Returns at once, before the worker has drawn anything. Boxes appear on this same
            // bitmap later, and their completion is signalled only by the callback.
            return TFLiteUtils.cropCopyBitmap;
        } catch (Exception e) {
            logger.warn("AI识别异常", e);
            return null;
        }
    }

    /**
     * 多线程识别结果回调
     */
    public interface OnPreviewSizeChosen2CallBack {

        /**
         * Invoked on the detection worker thread, not on the thread that called
         * onPreviewSizeChosen2, so view updates made inside it must be posted to the main thread.
         */
        void returnBitmap(Bitmap bitmapBackground, List<String> alarmNameList, List<Float> confidenceList,List<RectF> svgRectList);
    }

    /**
     * Linear equals search. A missing title returns 0, the same as a match at the first position,
     * so the empty Title left when nothing is drawn also gives 0.
     */
    private static int indexOf(List list, String obj) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(obj)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Allocates a new ARGB_8888 bitmap of the given size and draws the source into it through
     * frameToCropTransform, built with no rotation. Both static matrices are refreshed as a side
     * effect.
     */
    private static Bitmap changeBitmapSize(Bitmap cropCopyBitmap, int width, int height) {
        Bitmap croppedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        frameToCropTransform = ImageUtils.getTransformationMatrix(
                cropCopyBitmap.getWidth(), cropCopyBitmap.getHeight(),
                width, height,
                0, MAINTAIN_ASPECT);

        cropToFrameTransform = new Matrix();
        frameToCropTransform.invert(cropToFrameTransform);

        final Canvas canvas = new Canvas(croppedBitmap);
        canvas.drawBitmap(cropCopyBitmap, frameToCropTransform, null);

        return croppedBitmap;
    }

}
