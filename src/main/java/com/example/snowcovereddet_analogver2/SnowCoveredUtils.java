/*
 * Runs the native snow-cover detector on an image file and turns its output into a line pixel
 * value or a thickness estimate. One shared instance keeps one native handle: detect() opens it
 * from a model path, runs the native routine into a fresh SnowData and releases it before
 * returning. toLinePixels() and toIceThickness() work only on that returned data. Both split the
 * observed values into runs separated by -1.0f markers and use the first value of each run.
 */
package com.example.snowcovereddet_analogver2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SnowCoveredUtils {
    protected static final Logger logger = LoggerFactory.getLogger("SnowCoveredUtils");
    /**
     * Holder of the native methods; creating it triggers its static block, which loads the native
     * library.
     */
    private static final MainActivity utils = new MainActivity();

    private static final SnowCoveredUtils INSTANCE = new SnowCoveredUtils();

    public static SnowCoveredUtils getInstance() {
        return INSTANCE;
    }

    protected SnowCoveredUtils() {
    }

    /**
     * 仪表线像素长度, 默认68
     */
    private float linePixels = 68.0f;

    /**
     * 仪表半径, 默认24
     */
    private float lineRadius = 24.0f;

    public float getLinePixels() {
        return linePixels;
    }

    public void setLinePixels(float linePixels) {
        this.linePixels = linePixels;
    }

    public float getLineRadius() {
        return lineRadius;
    }

    public void setLineRadius(float lineRadius) {
        this.lineRadius = lineRadius;
    }

    /**
     * 句柄
     */
    private long handle = -1;

    /**
     * 初始化库
     *
     * @param rlModel 模型文件
     * @return 初始化是否成功
     */
    private boolean init(@NonNull String rlModel) {
        // -1 marks no open handle; a handle left open by an earlier call is released before a new
        // one is opened.
        if (handle != -1) {
            logger.warn("覆冰AI工具类已经初始化: {}", rlModel);
            release();
        }
        handle = utils.SCD_Init(rlModel);
        // Any negative value from the native init counts as failure; it stays in handle, and
        // release() then skips it.
        if (handle < 0) {
            logger.warn("覆冰AI工具类初始化失败: {}, {}", handle, rlModel);
            return false;
        }
        logger.info("覆冰AI工具类初始化成功: {}", handle);
        return true;
    }

    /**
     * 获取AI的版本号
     * @return AI工具类版本
     */
    public String getVersion() {
        return utils.SCD_GetLibVersion();
    }

    /**
     * 使用模型识别
     *
     * @param imgPath 图片地址
     * @param rlModel 模型文件
     * @return 试别数据结果对象
     */
    public SnowData detect(@NonNull String imgPath, @NonNull String rlModel) {
        if (!init(rlModel)) {
            logger.warn("覆冰AI工具类未初始化, 无法识别: {}", imgPath);
            return null;
        }

        // Open image
        Bitmap img = BitmapFactory.decodeFile(imgPath);
        if (img == null) {
            logger.warn("覆冰AI工具类 解码图片成Bitmap失败: {}", imgPath);
            // The handle opened above is released on this path too, so none stays open after a
            // failed decode.
            release();
            return null;
        }

        // detecting
        SnowData data = new SnowData();
        data.setStartTimestamp(System.currentTimeMillis());
        // The native run fills the two lists held by the SnowData in place; lineScale is passed by
        // value from its default.
        utils.SCD_Run(handle, img, data.getViewDataVal(), data.getViewDataCtrs(), data.getLineScale());
        data.setEndTimestamp(System.currentTimeMillis());

        logger.info("覆冰AI工具类 识别结束: {}", data);

        // release api
        release();

        return data;
    }

    /**
     * 取各段数据首个值中的最大值作为线像素值
     *
     * @param data   计算数据
     * @return 线像素值
     */
    public float toLinePixels(SnowData data) {
        if (data == null) {
            logger.warn("传入数据为空, 返回默认值68.0f");
            return -1.0f;
        }

        List<Float> nums = data.getViewDataVal();

        List<List<Float>> minusDatas = new ArrayList<>();
        List<Float> numF = new ArrayList<>();
        logger.debug("覆冰识别数据原始值: {}", nums);
        // Values other than -1.0f go into the current run, and a -1.0f closes a non-empty run;
        // repeated markers add nothing, and values after the last marker are never closed into a
        // run. For example [120, 121, -1, -1, 90, -1, 80] gives [[120, 121], [90]].
        for (Float num : nums) {
            // 如果是-1.0f, 说明是无效数据, 添加另一个数组分割数据
            if (Float.compare(num, -1.0f) != 0) {
                numF.add(num);
            } else if (!numF.isEmpty()) {
                minusDatas.add(numF);
                numF = new ArrayList<>();
            }
        }

        logger.debug("覆冰识别数据有效值: {}", minusDatas);

        if (minusDatas.size() <= 0) {
            logger.warn("覆冰识别数据有效值数量不足: {}", minusDatas.size());
            // Distinct negative codes let callers tell a null input (-1.0f) from data with no
            // closed run (-1.1f).
            return -1.1f;
        }

        List<Float> firstValues = new ArrayList<>();
        for (int i = 0, len = minusDatas.size(); i < len; i++) {
            List<Float> segment = minusDatas.get(i);
            float firstValue = segment.get(0);
            firstValues.add(firstValue);
            logger.debug("数据[{}]: 原始数据: {}", i, segment);
        }
        return Collections.max(firstValues);
    }

    /**
     * 像素转覆冰值计算
     *
     * @param data   计算数据
     * @return 覆冰值
     */
    public float toIceThickness(SnowData data) {

        List<Float> nums = data.getViewDataVal();

        List<List<Float>> dataMinus = new ArrayList<>();
        List<Float> numF = new ArrayList<>();
        List<Float> dataAbs = new ArrayList<>();
        logger.debug("覆冰识别数据原始值: {}", nums);
        for (Float num : nums) {
            if (Float.compare(num, -1.0f) != 0) {
                numF.add(num);
            } else if (!numF.isEmpty()) {
                dataMinus.add(numF);
                numF = new ArrayList<>();
            }
        }

        logger.debug("覆冰识别数据有效值: {}", dataMinus);

        if (dataMinus.size() <= 0) {
            logger.warn("覆冰识别数据有效值数量不足: {}", dataMinus.size());
            return 0.0f;
        }

        for (int i = 0, len = dataMinus.size(); i < len; i++) {
            List<Float> segment = dataMinus.get(i);
            // With linePixels 68 and lineRadius 24, first values 100, 136 and 68 give 32*24/136 ≈
            // 5.65, 12 and 0.
            float firstValue = segment.get(0);
            // 计算公式
            // (线指针X位置 - 线像素长度) * 半径 / (线像素长度 * 2)
            float val = (firstValue - linePixels) * lineRadius / (linePixels * 2);
            logger.debug("数据[{}]: 计算厚度: {}, 原始数据: {}", i, val, segment);
            // 存入数据
            dataAbs.add(val);
        }
        // 排序计算
        Collections.sort(dataAbs);
        // 初始化扫描序号(List下标)
        int i = 0;
        // 初始化整个数据长度
        int len = dataAbs.size();
        // 如果数据值长度大于2个, 去掉最小值和最大值
        if (dataAbs.size() > 2) {
            // 自定义扫描序号
            i = 1;
            // 自定义数据总长度
            len = dataAbs.size() - 1;
        }

        logger.debug("数据总数量: {}, 起始Index: {}, 结束Index: {}", dataAbs.size(), i, len);

        // 求和
        float sum = 0.0f;
        // Sorted [0, 5.65, 12] has more than two items, so the range is index 1 up to 2 and the
        // average is 5.65; with one or two values all of them are averaged, and the divisor len -
        // i is never zero.
        for (int d = i; d < len; d ++) {
            sum += dataAbs.get(d);
        }
        // 求平均值
        float average = sum / (len - i);

        logger.info("计算得有效覆冰值: {}mm", average);
        return average;
    }

    /**
     * 释放AI对象
     */
    private void release() {
        // A negative handle means nothing is open, so a failed or repeated release does not reach
        // the native call.
        if (handle < 0) {
            logger.warn("覆冰AI工具类未初始化, 无需释放");
            return;
        }
        logger.info("覆冰AI工具类释放");
        utils.SCD_Release(handle);
        handle = -1;
    }
}
