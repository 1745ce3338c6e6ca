package com.syraria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.syraria.global.FileSavePathUitl;
import com.syraria.util.SPUtils;

import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystem;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

import javax.imageio.ImageIO;

/**
 * The GuoWang I1 protocols (XinJiang 2015 and 2020, HeiNan, TianJin YiTiHua, HuBei, ZheJiang) on the platform
 * stand-in: as CqI1PlatformTest, with a camera whose picture is big enough to take several upload packets, the SD
 * card mounted and image recognition switched off (a setting).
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

    /** The platform's frames for the handlers' packages. */
    protected byte[] await(int packetType) throws InterruptedException {
        return platform.await(packetType);
    }

    protected List<byte[]> all(int packetType) {
        return platform.all(packetType);
    }

    /** After the heartbeat, an order with a broken CRC is dropped and the same order intact is answered once. */
    protected void badCrcJob(int heartbeat, int type, int packet, int... content) throws Exception {
        start();
        await(heartbeat);
        byte[] bad = frame(type, packet, content);
        bad[bad.length - 2] ^= 1;
        platform.send(bad);
        idle(500);
        platform.send(frame(type, packet, content));
        await(packet);
        idle(500);
        assertEquals(0, all(packet).size());
    }

    /** The seconds the platform sends to set the clock a day ahead, counted as the device counts them. */
    /** Sets the default zone to the whole-minute one in which it is now hour:minute. */
    protected static void useZoneWhereItIsNow(int hour, int minute) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        int offset = Math.floorMod(hour * 60 + minute - utc.get(Calendar.HOUR_OF_DAY) * 60 - utc.get(Calendar.MINUTE) + 720, 1440) - 720;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
    }

    protected static long dayAhead() throws Exception {
        long epoch = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("1970-01-01 00:00:00").getTime();
        return (ShadowSystem.currentTimeMillis() + 86400000L - epoch) / 1000;
    }

    protected static void assertClockSetTo(long seconds) throws Exception {
        long epoch = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("1970-01-01 00:00:00").getTime();
        for (int t = 0; t < 50 && Math.abs(ShadowSystem.currentTimeMillis() - epoch - seconds * 1000) > 60000; t++) idle(100);
        assertTrue(Math.abs(ShadowSystem.currentTimeMillis() - epoch - seconds * 1000) < 60000);
    }

    /** The picture carried by the upload packets: each content after its header, up to the CRC. */
    protected static byte[] picture(List<byte[]> packets, int header, int tail) {
        byte[] all = new byte[0];
        for (byte[] p : packets) {
            int n = p.length - 24 - header - tail;
            all = Arrays.copyOf(all, all.length + n);
            System.arraycopy(p, 24 + header, all, all.length - n, n);
        }
        return all;
    }

    /** Once the platform reports no packet missing, the uploaded picture is deleted from the photo folder. */
    protected static void assertPictureDeleted() throws Exception {
        File folder = new File(FileSavePathUitl.getPhotoSavePath());
        for (int t = 0; t < 100 && folder.list().length > 0; t++) idle(100);
        assertEquals(0, folder.list().length);
    }

    /** A whole JPEG file: SOI first, EOI last. */
    protected static void assertJpeg(byte[] picture) {
        assertEquals(0xFFD8, ((picture[0] & 0xFF) << 8) + (picture[1] & 0xFF));
        assertEquals(0xFFD9, ((picture[picture.length - 2] & 0xFF) << 8) + (picture[picture.length - 1] & 0xFF));
    }
}
