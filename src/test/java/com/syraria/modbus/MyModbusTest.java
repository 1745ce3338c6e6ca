package com.syraria.modbus;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.syraria.NanWangInfoVerifyUtil;
import com.syraria.PlatformTestBase;
import com.syraria.agreementService.AgreementFactory;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.util.SPUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** The wildfire alarm registers are read from a Modbus TCP server on this machine and the alarm goes to the platform. */
@RunWith(RobolectricTestRunner.class)
public class MyModbusTest extends PlatformTestBase {
    private ServerSocket server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void wildfireAlarmIsReadOverModbusTcpAndSent() throws Exception {
        server = new ServerSocket(0);
        System.setProperty("modbus.host", "127.0.0.1");
        System.setProperty("modbus.port", String.valueOf(server.getLocalPort()));
        BlockingQueue<String> requests = new ArrayBlockingQueue<>(1);
        new Thread(() -> {
            try (Socket s = server.accept()) {
                DataInputStream in = new DataInputStream(s.getInputStream());
                int tid = in.readUnsignedShort();
                byte[] rest = new byte[10];
                in.readFully(rest);
                requests.add(String.format("%02x%02x%02x%02x%02x%02x%02x%02x%02x%02x", rest[0], rest[1], rest[2],
                        rest[3], rest[4], rest[5], rest[6], rest[7], rest[8], rest[9]));
                DataOutputStream out = new DataOutputStream(s.getOutputStream());
                out.writeShort(tid);
                out.writeShort(0);
                out.writeShort(11);
                out.write(new byte[]{1, 3, 8, 0, 1, 0, 0, 0, 0, 0, 0});// register 6600 = 1: alarm
                out.flush();
                in.read();
            } catch (Exception ignored) {
            }
        }).start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        start(AgreementFactory.nanWangAgreement, ConnectFactory.UDP_CONNECT);

        NanWangInfoVerifyUtil.getInstance().getShanHuoAlarmData(true);

        // MBAP protocol 0, length 6, unit 1; function 03 from register 6600 (0x19c8), 4 registers
        assertEquals("00000006010319c80004", requests.poll(5, TimeUnit.SECONDS));
        byte[] alarm = waitFrame(f -> f.length > 12 && f[0] == 0x68 && f[7] == 0x2D);
        assertEquals((byte) 0xAA, alarm[alarm.length - 4]);// alarm tag, then the alarm count
        assertEquals(1, alarm[alarm.length - 3]);
        assertEquals(1, (int) SPUtils.get(app, "ShanHuoAlarmTimes", 0));
    }
}
