package com.example.snowcovereddet_analogver2;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SnowCoveredUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void gaugePhotoGivesIceThickness() throws Exception {
        // pointer at x 102 on a 68 px / 24 mm gauge: (102 - 68) * 24 / 136 = 6 mm
        Bitmap gauge = Bitmap.createBitmap(300, 60, Bitmap.Config.ARGB_8888);
        gauge.eraseColor(Color.WHITE);
        for (int y = 0; y < 60; y++) {
            gauge.setPixel(102, y, Color.BLACK);
        }
        File photo = tmp.newFile("gauge.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            gauge.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SnowCoveredUtils utils = SnowCoveredUtils.getInstance();
        SnowData data = utils.detect(photo.getPath(), tmp.getRoot() + "/model");
        assertEquals(6.0f, utils.toIceThickness(data), 0.001f);
    }

    @Test
    public void moreThanTwoReadingsDropLowestAndHighest() {
        SnowData data = new SnowData();
        data.setViewDataVal(Arrays.asList(136f, -1f, 68f, -1f, 204f, 50f, -1f, 102f, -1f));
        // 12, 0, 24, 6 mm: 0 and 24 are dropped, mean of 6 and 12
        assertEquals(9.0f, SnowCoveredUtils.getInstance().toIceThickness(data), 0.001f);
    }
}
