package com.example.snowcovereddet_analogver2;

import android.graphics.Bitmap;

import java.util.List;

/**
 * The native methods bind by this class's package and name, so moving or renaming it breaks the
 * native linkage.
 */
public class MainActivity {

    protected MainActivity() {
    }

    // Loads the 'snowcovdet-libV2' native library when the class is initialized.
    static {
        System.loadLibrary("snowcovdet-libV2");
    }

    /**
     * 初始化模型
     *
     * @param configFilePath 模型文件路径
     * @return 句柄
     */
    public native long SCD_Init(String configFilePath);

    /**
     * 运行识别程序
     *
     * @param handle         句柄
     * @param IpImage        输入图片
     * @param viewDataVal    返回数据, 观察值
     * @param viewDataCtrs   返回数据, 检测结果
     * @param lineScale      刻度比例
     */
    public native void SCD_Run(long handle, Bitmap IpImage, List<Float> viewDataVal, List<Float> viewDataCtrs, float lineScale);

    /**
     * 退出并释放内存
     *
     * @param handle 句柄
     */
    public native void SCD_Release(long handle);

    /**
     * 获取Lib版本号
     *
     * @return 版本号
     */
    public native String SCD_GetLibVersion();

}
