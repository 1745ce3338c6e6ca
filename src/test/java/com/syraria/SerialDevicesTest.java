package com.syraria;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.syraria.agreementService.AgreementFactory;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.dataModel.DaoXianFuBingSensor;
import com.syraria.dataModel.DbFuBing;
import com.syraria.dataModel.DbWeiQiXiang;
import com.syraria.serialport.SerialPortManagerForVoltage;
import com.syraria.serialport.SerialReadThread;
import com.syraria.serialport.radar.RadarAlarmData;
import com.syraria.service.MyService;
import com.syraria.util.CRC16;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

/**
 * The serial-port jobs: power board, radar, weather station, tilt and ice-tension sensors. Each device is a
 * regular file under -Dserial.root: the app writes its request at the port's position, the test appends the
 * device's reply after it, and the reader's available() sees the reply.
 * The file keeps the whole exchange. GPIO writes go to the file named by -Dgpio.node.
 */
@RunWith(RobolectricTestRunner.class)
public class SerialDevicesTest extends PlatformTestBase {
    private File root;
    private File gpio;
    private BaseAgreementInfoVerify info;

    @Before
    public void devices() throws Exception {
        root = Files.createTempDirectory("serial").toFile();
        new File(root, "dev").mkdir();
        System.setProperty("serial.root", root.getPath());
        gpio = new File(root, "mt_gpio");
        System.setProperty("gpio.node", gpio.getPath());
        device("ttyHSL1");
        device("ttyHSL2");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        start(AgreementFactory.XinJiang2015I1Agreement, ConnectFactory.TCP_CONNECT);
        info = AgreementInfoVerifyUtil.getInfoVerifyUtil();
    }

    @After
    public void closeBoardPort() {// a singleton: the next test's port lies under another root
        SerialPortManagerForVoltage.getInstance().close();
    }

    @Test
    public void powerBoardHeartbeatAtStartStoresVoltageAndChannelsSwitch() throws Exception {
        File tty = new File(root, "dev/ttyHSL1");
        Robolectric.buildService(MyService.class).create();
        byte[] heartbeat = await(tty, 9);
        assertArrayEquals(bytes(0x7A, 1, 0, 1, 0, 0x10), Arrays.copyOf(heartbeat, 6));
        assertTrue(CRC16.crcReceiveData(heartbeat));
        // AA | length 12 | 01 01 | temperature, battery voltage (floats, low byte first) | version | CRC | 69
        ByteBuffer reply = ByteBuffer.allocate(17).order(ByteOrder.LITTLE_ENDIAN);
        reply.put(bytes(0xAA, 12, 0, 1, 1)).putFloat(36.5f).putFloat(12.5f).put(bytes(1, 2, 3, 4));
        append(tty, tail(reply.array()));
        waitFor(() -> (float) SPUtils.get(app, "EquipmentVoltage", 0f) == 12.5f);
        assertEquals(36.5f, (float) SPUtils.get(app, "temperatureF", 0f), 0);

        info.openFirstSwitch();// "JY" frame: 4A 59 | length | 02 01 | control 09 | channel 03, 8 reserved | sum
        byte[] jy = Arrays.copyOfRange(await(tty, 9 + 17 + 17), 26, 43);
        assertArrayEquals(bytes(0x4A, 0x59, 17, 0, 2, 1, 9, 3, 0, 0, 0, 0, 0, 0, 0, 0), Arrays.copyOf(jy, 16));
    }

    @Test
    public void powerBoardResetIntervalAndResetOnThePlatformsOrder() throws Exception {
        File tty = new File(root, "dev/ttyHSL1");
        info.baseTouChuan("ModifyBaseplateResetTime", "30");// the pass-through order: the board's watchdog time
        byte[] interval = await(tty, 9);
        assertArrayEquals(bytes(0x7A, 1, 0, 1, 2, 30), Arrays.copyOf(interval, 6));
        assertTrue(CRC16.crcReceiveData(interval));

        platform.send(CqI1PlatformTest.frame(0x05, 0xA6));// device reset: answered, the board reset 5 s later
        waitFrame(f -> f.length > 26 && f[22] == (byte) 0xA6);
        for (int i = 0; i < 20 && tty.length() < 18; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
        }
        byte[] reset = Arrays.copyOfRange(await(tty, 18), 9, 18);
        assertArrayEquals(bytes(0x7A, 1, 0, 0xAA, 0, 0x1A), Arrays.copyOf(reset, 6));
        assertTrue(CRC16.crcReceiveData(reset));
    }

    @Test
    public void radarAlarmIsAcknowledgedAndItsTargetsRead() throws Exception {
        File tty = new File(root, "dev/ttyHSL1");
        SerialPortManagerForVoltage.getInstance();// the board's port, open since the start
        append(tty, tail(bytes(0xAA, 1, 0, 2, 2, 1, 0, 0, 0)));// the board's radar alarm
        byte[] ack = Arrays.copyOfRange(await(tty, 18), 9, 18);
        assertArrayEquals(bytes(0xAA, 1, 0, 2, 2, 0xFF), Arrays.copyOf(ack, 6));
        byte[] request = Arrays.copyOfRange(await(tty, 27), 18, 27);// the outlier detection request
        assertArrayEquals(bytes(0x7A, 1, 0, 2, 1, 0x11), Arrays.copyOf(request, 6));
        assertTrue(CRC16.crcReceiveData(request));
        // AA | length 14 | 02 01 | target count, id | distance, speed, angle (floats, low byte first) | CRC | 69
        ByteBuffer reply = ByteBuffer.allocate(22).order(ByteOrder.LITTLE_ENDIAN);
        reply.put(bytes(0xAA, 14, 0, 2, 1, 1, 7)).putFloat(35.5f).putFloat(1.5f).putFloat(-20f);
        append(tty, tail(reply.array()));
        waitFor(() -> !BaseAgreementInfoVerify.radarAlarmDataList.isEmpty());
        RadarAlarmData target = BaseAgreementInfoVerify.radarAlarmDataList.get(0);
        assertEquals(7, target.getTargetId());
        assertEquals(35.5f, target.getTargetDistance(), 0);
        assertEquals(-20f, target.getTargetAngle(), 0);
    }

    @Test
    public void weatherReplyIsStoredAndSentBadCrcRefused() throws Exception {
        SPUtils.put(app, "WqxType", "QJ913Wqx");
        File tty = new File(root, "dev/ttyHSL2");
        info.sendWeiQiXiangforSeriaport();
        assertArrayEquals(rtu(1, 3, 0, 6, 0, 9), await(tty, 8));// QJ913: address 1, fn 03, 9 registers from 6
        // wind direction min/avg/max, speed min/avg/max (x10), temperature (x10), humidity (x10), pressure (x10)
        byte[] reply = rtu(1, 3, 18, 0, 0, 0, 90, 0, 0, 0, 0, 0, 25, 0, 0, 0, 235, 2, 0x8A, 0x27, 0x10);
        byte[] bad = reply.clone();
        bad[bad.length - 1] ^= 1;
        append(tty, bad);
        Thread.sleep(1500);
        assertNull(info.operateWeiQiXiangDao.queryNewestOneInfo());

        append(tty, reply);
        waitFor(() -> info.operateWeiQiXiangDao.queryNewestOneInfo() != null);
        DbWeiQiXiang stored = info.operateWeiQiXiangDao.queryNewestOneInfo();
        assertEquals("90", stored.getWindDirection());
        assertEquals("2", stored.getWindSpeed());
        assertEquals("23", stored.getAirTemperature());
        byte[] sent = waitFrame(f -> f.length > 26 && f[21] == 1 && f[22] == 1);// climate data to the platform
        ByteBuffer content = ByteBuffer.wrap(sent, 24 + 21, 6).order(ByteOrder.LITTLE_ENDIAN);// after id and time
        assertEquals(2f, content.getFloat(), 0);
        assertEquals(90, content.getShort());
    }

    @Test
    public void tiltAndIceTensionAreStoredAndSent() throws Exception {
        SPUtils.put(app, "TiltSensorType", "SINDT");
        SPUtils.put(app, "IceType", "AdcIce");
        DaoXianFuBingSensor line = new DaoXianFuBingSensor();
        line.setLineId(1);
        line.setTiltSensorAddress("1");
        line.setTensionSensorAddress("1");
        line.setOriginalTension("0");
        SharePressSaveObject.setConductIceSensorList(app, "DaoXianFuBingSensor", Collections.singletonList(line));
        File tty = new File(root, "dev/ttyHSL2");

        info.sendTiltSerialData((byte) 1);
        assertArrayEquals(rtu(1, 3, 0, 0x3D, 0, 3), await(tty, 8));// SINDT angles: 0x2000/32768*180 = 45°
        append(tty, rtu(1, 3, 6, 0x20, 0, 0x10, 0, 0, 0));
        waitFor(() -> (float) SPUtils.get(app, "FengPianJiao", 0f) == 45f);

        device("ttyHSL2");// the tilt port closed on its answer; the tension sensor gets a fresh port
        info.sendPullSerialData((byte) 1);
        assertArrayEquals(rtu(1, 3, 0, 0, 0, 2), await(tty, 8));
        append(tty, rtu(1, 3, 4, 0x42, 0xC8, 0, 0));// 100.0 kg, float high byte first
        waitFor(() -> info.operateFuBingDao.queryNewestOneInfo() != null);
        DbFuBing stored = info.operateFuBingDao.queryNewestOneInfo();
        assertEquals("100.0", stored.getCombinedSuspensionLoad());
        assertEquals("45.0", stored.getWindDeflectionAngleOfInsulatorString1());
        waitFrame(f -> f.length > 26 && f[21] == 1 && f[22] == 7);// ice data to the platform
    }

    @Test
    public void radarPowerGoesThroughTheGpioNodeAndOffAfterAMinute() throws Exception {
        SPUtils.put(app, "RadarType", "MR76S");
        info.radarDataAcquisition();
        assertEquals("out 50 1", new String(Files.readAllBytes(gpio.toPath())));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("out 50 0", new String(Files.readAllBytes(gpio.toPath())));
    }

    @Test
    public void oneShotReaderEndsWhenClosedWhileWaitingForData() throws Exception {
        SerialReadThread reader = new SerialReadThread(new FileInputStream(device("ttyHSL3")), null, app, b -> { });
        reader.setDaemon(true);
        reader.start();
        Thread.sleep(200);// nothing on the line: the reader waits
        reader.close();
        reader.join(2000);
        assertFalse(reader.isAlive());
    }

    private File device(String name) throws Exception {
        File f = new File(root, "dev/" + name);
        new FileOutputStream(f).close();
        return f;
    }

    /** The file once it holds at least n bytes (the app's writes). */
    static byte[] await(File f, int n) throws Exception {
        for (int i = 0; i < 100 && f.length() < n; i++) Thread.sleep(100);
        return Files.readAllBytes(f.toPath());
    }

    static void append(File f, byte[] b) throws Exception {
        try (FileOutputStream out = new FileOutputStream(f, true)) {
            out.write(b);
        }
    }

    static void waitFor(Callable<Boolean> c) throws Exception {
        for (int i = 0; i < 100 && !c.call(); i++) Thread.sleep(100);
        assertTrue(c.call());
    }

    /** A KN power-board frame: CRC (high byte first) over all but the last 3 bytes, then 69. */
    private static byte[] tail(byte[] f) {
        byte[] crc = DataCategoryTransformUtils.getByteMessageLen(CRC16.calcCrc16(Arrays.copyOf(f, f.length - 3)));
        f[f.length - 3] = crc[0];
        f[f.length - 2] = crc[1];
        f[f.length - 1] = 0x69;
        return f;
    }

    /** A Modbus RTU frame: the bytes and their CRC, low byte first. */
    private static byte[] rtu(int... values) {
        byte[] b = Arrays.copyOf(bytes(values), values.length + 2);
        short crc = CRC16.calcCrc16(Arrays.copyOf(b, values.length));
        b[values.length] = (byte) crc;
        b[values.length + 1] = (byte) (crc >> 8);
        return b;
    }
}
