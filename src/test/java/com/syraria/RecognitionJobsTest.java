package com.syraria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.baidu.ai.edge.ui.view.model.DetectResultModel;
import com.syraria.global.FileSavePathUitl;
import com.syraria.model.NotCompletePicture;
import com.syraria.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecognitionJobsTest {

    @Test
    public void photoIsProcessedWatermarkedAndSaved() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SPUtils.put(activity, "isBdImageRecognition", 2);
        Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        new PictureProcessTask(activity, (byte) 0, photo, null, (byte) 1, "20240102030405", 1).run();
        assertTrue(new File(FileSavePathUitl.getPhotoSavePath() + "20240102030405.jpg").length() > 0);
    }

    @Test
    public void detectionBecomesTypedAlarm() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PictureTask task = new PictureTask(activity, Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888), (byte) -1, (byte) 1, (byte) 0);
        List<String> labels = new ArrayList<>();
        NotCompletePicture picture = new NotCompletePicture();
        new NotPictureResultListener(task, labels, picture)
                .onResult(Collections.singletonList(new DetectResultModel("DiaoChe", 0.9f, new Rect(10, 10, 100, 100))));
        assertEquals(Collections.singletonList("DiaoChe"), labels);
        assertEquals(1, picture.isAlarm);
        assertEquals(1, picture.alarmSubType);
        assertEquals(0, task.getAlarmType());
    }
}
