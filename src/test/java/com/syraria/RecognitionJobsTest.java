package com.syraria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Environment;

import com.baidu.ai.edge.ui.view.model.DetectResultModel;
import com.syraria.global.FileSavePathUitl;
import com.syraria.model.NotCompletePicture;
import com.syraria.util.SPUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecognitionJobsTest {

    @Test
    public void photoIsRecognisedOnlineWatermarkedAndSaved() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        List<String> asked = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            asked.add(ex.getRequestURI().toString());
            byte[] body = (ex.getRequestURI().getPath().startsWith("/oauth") ? "{\"access_token\":\"T1\"}"
                    : "{\"results\":[{\"location\":{\"left\":10,\"top\":10,\"width\":50,\"height\":40}}]}").getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SPUtils.put(activity, "isBdImageRecognition", 1);
        SPUtils.put(activity, "BaiduAiHost", "http://127.0.0.1:" + server.getAddress().getPort());
        Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        new PictureProcessTask(activity, (byte) 0, photo, null, (byte) 1, "20240102030405", 1).run();
        server.stop(0);
        assertEquals("/rpc/2.0/ai_custom/v1/detection/testCloudAiimage?access_token=T1", asked.get(1));
        assertTrue(new File(FileSavePathUitl.getPhotoSavePath() + "20240102030405.jpg").length() > 0);
    }

    /** A dark photo while night images are made, before any comparison image exists, is still saved. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)// a missing file then decodes to null
    public void darkPhotoIsSavedBeforeAnyNightComparisonImage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SPUtils.put(activity, "isBdImageRecognition", 2);
        SPUtils.put(activity, "IsAutoCreateNigthImage", 1);
        SPUtils.put(activity, "chanal1", "USB2");
        new File(FileSavePathUitl.getNightVisionComparisonImagesPath()).delete();
        Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        new PictureProcessTask(activity, (byte) 0, photo, null, (byte) 1, "20240102030406", 1).run();
        assertTrue(new File(FileSavePathUitl.getPhotoSavePath() + "20240102030406.jpg").length() > 0);
    }

    /** An OSD size of 0 set by the platform does not stop the photo from being saved. */
    @Test
    public void photoIsSavedWithOsdSizeZero() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SPUtils.put(activity, "isBdImageRecognition", 2);
        SPUtils.put(activity, "OSDSize", "0");
        Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        new PictureProcessTask(activity, (byte) 0, photo, null, (byte) 1, "20240102030407", 1).run();
        assertTrue(new File(FileSavePathUitl.getPhotoSavePath() + "20240102030407.jpg").length() > 0);
    }

    /** Batch recognition stays behind EasyEdge's licence: the serial number is refused, so no copy and no log is made. */
    @Test
    public void batchRecognitionStopsAtTheRefusedLicence() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        File folder = new File(activity.getCacheDir(), "batch");
        folder.mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new File(folder, "a.jpg"))) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        activity.picturesUrl = folder.getPath();
        activity.isLoading = true;
        new RecognitionTask(activity).run();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(false, activity.isLoading);
        assertEquals(false, new File(FileSavePathUitl.getIdentityPhotoSavePath() + "a.jpg").exists());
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
