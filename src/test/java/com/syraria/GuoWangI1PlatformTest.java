package com.syraria;

import android.os.Environment;

import com.syraria.util.SPUtils;

import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * The protocols of issue 11 on the platform stand-in: as CqI1PlatformTest, with a camera whose picture is big
 * enough to take several upload packets, the SD card mounted and image recognition switched off (a setting).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GuoWangI1PlatformTest extends CqI1PlatformTest {

    @Override
    protected void useMipiCamera() throws Exception {
        super.useMipiCamera();
        File image = File.createTempFile("scene", ".jpg");
        BufferedImage scene = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(1);
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) scene.setRGB(x, y, random.nextInt());
        }
        ImageIO.write(scene, "jpg", image);
        System.setProperty("mipicamera.image", image.getPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SPUtils.put(app, "isBdImageRecognition", 2);
    }
}
