package com.syraria;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.syraria.agreementService.AgreementFactory;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.util.SPUtils;
import com.syraria.webcamModel.BaseAgreement;
import com.syraria.webcamModel.TakePhotoAgreement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * The camera board on ttyHSL2 (F0 F0 F0 72 | length | control | data | CRC16), a regular file under -Dserial.root as
 * in SerialDevicesTest: the app's frames and the board's replies follow one another in it.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraBoardTest extends PlatformTestBase {
    private File tty;
    private long read;// the bytes of the exchange looked at so far

    @Before
    public void board() throws Exception {
        File root = Files.createTempDirectory("serial").toFile();
        new File(root, "dev").mkdir();
        System.setProperty("serial.root", root.getPath());
        new FileOutputStream(new File(root, "dev/ttyHSL1")).close();
        tty = new File(root, "dev/ttyHSL2");
        new FileOutputStream(tty).close();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        start(AgreementFactory.ningxiaI1Agreement, ConnectFactory.TCP_CONNECT);
        SPUtils.put(app, "isBdImageRecognition", 2);
    }

    @Test
    public void manualPhotoThroughTheBoardAndPanTilt() throws Exception {
        send(hn(0x06, 0xCB, 1, 1, 0));// the platform's manual photo, channel 1 preset 1
        assertEquals((byte) 0xFF, waitFrame(0xCB)[24]);
        assertEquals(3, sent(9)[6]);// connect, 10 s on
        reply(3);
        assertEquals(5, sent(15)[6]);// the time, 6 bytes
        reply(5, 0);
        byte[] take = sent(15);
        assertEquals(1, take[6]);
        assertArrayEquals(bytes(0x28, 0), Arrays.copyOfRange(take, 11, 13));// 10240 bytes a packet
        byte[] jpeg = jpeg();
        int total = (jpeg.length + TakePhotoAgreement.PacketTotal - 1) / TakePhotoAgreement.PacketTotal;
        for (int n = 1; n <= total; n++) {
            byte[] data = Arrays.copyOfRange(jpeg, (n - 1) * 10240, Math.min(jpeg.length, n * 10240));
            ByteArrayOutputStream packet = new ByteArrayOutputStream();
            packet.write(bytes(0, total, 0, n));
            packet.write(data);
            reply(n == 1 ? 1 : 2, packet.toByteArray());
            if (n < total) assertArrayEquals(bytes(0xA0, 0, n), Arrays.copyOfRange(sent(11), 6, 9));// ack
        }
        for (int i = 0; i < 100 && !frames.stream().anyMatch(f -> f.length > 26 && f[22] == (byte) 0xCC); i++) {
            shadowOf(Looper.getMainLooper()).idle();// the picture is decoded on the main thread
            Thread.sleep(100);
        }
        waitFrame(0xCC);// the picture made and offered to the platform

        // NingXia's microwave-icing twin: the platform turns the focus one step (FF 01 01 00 00 00 sum), then stop
        NingXiaI1InfoVerifyUtilForWBFB.getInstance().verifyData(hn(0x06, 0xD0, 1, 0, 7));
        assertArrayEquals(bytes(6, 0xFF, 1, 1, 0, 0, 0, 2), Arrays.copyOfRange(sent(16), 6, 14));
        assertArrayEquals(bytes(6, 0xFF, 1, 0, 0, 0, 0, 1), Arrays.copyOfRange(sent(16), 6, 14));
    }

    /** The app's next frame on the line, n bytes. */
    private byte[] sent(int n) throws Exception {
        for (int i = 0; i < 200 && tty.length() < read + n; i++) Thread.sleep(100);
        byte[] f = Arrays.copyOfRange(Files.readAllBytes(tty.toPath()), (int) read, (int) read + n);
        read += n;
        return f;
    }

    /** The board's frame, built by the code's frame class. */
    private void reply(int control, int... data) throws Exception {
        reply(control, bytes(data));
    }

    private void reply(int control, byte[] data) throws Exception {
        BaseAgreement f = new BaseAgreement() {
            public void setControlWord() { controlWord = (byte) control; }
            public void setDataLength() { dataLength = new byte[]{(byte) ((data.length + 3) >> 8), (byte) (data.length + 3)}; }
            public void setDataArea() { dataArea = data; }
        };
        f.inite();
        byte[] b = f.getUdpBytes();
        SerialDevicesTest.append(tty, b);
        read += b.length;
    }

    private static byte[] jpeg() throws Exception {
        BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(1);
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 100; x++) image.setRGB(x, y, random.nextInt());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }
}
