package com.syraria.modbus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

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
import org.robolectric.annotation.Config;

/** The wildfire alarm registers are read from a Modbus TCP server on this machine. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MyModbusTest {
    private ServerSocket server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void wildfireRegistersAreReadOverModbusTcp() throws Exception {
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
                out.write(new byte[]{1, 3, 8, 0, 1, 0, 0, 0, 42, (byte) 0xFF, (byte) 0xFE});
                out.flush();
                in.read();
            } catch (Exception ignored) {
            }
        }).start();
        BlockingQueue<short[]> data = new ArrayBlockingQueue<>(1);

        new MyModbus().modbusInit(data::add);

        assertArrayEquals(new short[]{1, 0, 42, -2}, data.poll(5, TimeUnit.SECONDS));
        // MBAP protocol 0, length 6, unit 1; function 03 from register 6600 (0x19c8), 4 registers
        assertEquals("00000006010319c80004", requests.poll());
    }
}
