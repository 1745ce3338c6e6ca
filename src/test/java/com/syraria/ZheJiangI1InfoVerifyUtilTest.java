package com.syraria;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.syraria.agreementService.AgreementFactory;
import com.syraria.service.MyService;
import com.syraria.util.CRC16;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.SPUtils;
import com.syraria.zheJiangI1Agreement.ZheJiangI1Base;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** ZheJiang I1 (type 11): frames without frame number or end byte (25 bytes beside the content); no CRC check but on upgrade data packets. */
public class ZheJiangI1InfoVerifyUtilTest extends GuoWangI1PlatformTest {
    @Override
    protected int agreementType() {
        return AgreementFactory.zheJiangI1Agreement;
    }

    /** The platform stand-in cutting the TCP stream into ZheJiang frames. */
    static class ZheJiangPlatform extends Platform {
        private byte[] pending = new byte[0];

        ZheJiangPlatform() throws Exception {
            super();
        }

        @Override
        protected synchronized void received(String transport, byte[] buf, int len) {
            byte[] b = Arrays.copyOf(pending, pending.length + len);
            System.arraycopy(buf, 0, b, pending.length, len);
            int i = 0;
            for (int n; b.length - i >= 4 && b.length - i >= (n = (b[i + 2] & 0xFF) + ((b[i + 3] & 0xFF) << 8) + 25); i += n) {
                frames.add(Arrays.copyOfRange(b, i, i + n));
            }
            pending = Arrays.copyOfRange(b, i, b.length);
        }
    }

    @Before
    public void zheJiangPlatform() throws Exception {
        platform.close();
        platform = new ZheJiangPlatform();
        SPUtils.put(app, "ConnectPORT", platform.tcpPort());
    }

    /** A platform frame built by the protocol's own frame class. */
    static byte[] order(final int type, final int packet, final int... content) {
        ZheJiangI1Base f = new ZheJiangI1Base() {
            public void setFrameType() { frameType = (byte) type; }
            public void setPacketType() { packetType = (byte) packet; }
            public void setPacketLength() { packetLength = new byte[]{(byte) packetContent.length, (byte) (packetContent.length >> 8)}; }
            protected void setPacketContent() {
                packetContent = new byte[content.length];
                for (int i = 0; i < content.length; i++) packetContent[i] = (byte) content[i];
            }
        };
        f.inite();
        return f.getUdpBytes();
    }

    /** The CRC of a ZheJiang frame covers everything before it, sync included. */
    static void assertZheJiangCrc(byte[] f) {
        byte[] crc = DataCategoryTransformUtils.getByteMessageLen(CRC16.calcCrc16(Arrays.copyOf(f, f.length - 2)));
        assertArrayEquals(crc, Arrays.copyOfRange(f, f.length - 2, f.length));
    }

    @Test
    public void heartbeatArrivesOnConnecting() throws Exception {
        start();
        byte[] heartbeat = await(0xE6);
        assertEquals(0x07, heartbeat[21]);
        assertZheJiangCrc(heartbeat);
    }

    /** A1 with flag 1 sets the clock and is answered with the ZheJiang time frame (status at 23). */
    @Test
    public void timeSetIsAnsweredAndSetsTheClock() throws Exception {
        start();
        await(0xE6);
        long seconds = dayAhead();
        platform.send(order(0x03, 0xA1, 1, (int) seconds, (int) (seconds >> 8), (int) (seconds >> 16), (int) (seconds >> 24)));
        byte[] answer = await(0xA1);
        assertEquals((byte) 0xFF, answer[23]);
        assertZheJiangCrc(answer);
        assertClockSetTo(seconds);
    }

    /** CB answered, the camera shoots, CC request confirmed, the picture goes out in CD packets, CE ends it, CF 0 closes. */
    @Test
    public void manualPhotoIsAnsweredAndUploadedInPackets() throws Exception {
        useMipiCamera();
        start();
        await(0xE6);
        platform.send(order(0x07, 0xCB, 1, 1));
        assertEquals((byte) 0xFF, await(0xCB)[23]);
        byte[] request = await(0xCC);
        assertZheJiangCrc(request);
        platform.send(order(0x06, 0xCC, 0, request[23], request[24], request[26], request[25]));
        assertZheJiangCrc(await(0xCE));
        List<byte[]> packets = all(0xCD);
        assertEquals(((request[25] & 0xFF) << 8) + (request[26] & 0xFF), packets.size());
        assertTrue(packets.size() > 1);
        assertJpeg(picture(packets, 5, 2));
        platform.send(order(0x06, 0xCF, 0, request[23], request[24], 0, 0));
        assertPictureDeleted();
    }

    /** On the hour tick of the service (every 120th 30-second tick) the work status goes to the platform. */
    @Test
    public void workStatusIsReportedHourly() throws Exception {
        start();
        await(0xE6);
        SPUtils.put(app, "ServiceCount", 119);
        Robolectric.buildService(MyService.class, new Intent().putExtra("MyService", MyService.HEART_TAG)).create().startCommand(0, 1);
        byte[] status = await(0xE8);
        assertEquals(0x07, status[21]);
        assertEquals(25 + 56, status.length);
        assertZheJiangCrc(status);
    }

    /** An upgrade data packet (file name at 24, packet number at 44, data from 48, CRC and end byte last) damaged on the way is not kept. */
    @Test
    public void corruptedUpgradePacketIsNotStored() throws Exception {
        byte[] packet = new byte[48 + 8 + 3];
        packet[44] = 2;// packet number 2, low byte first
        byte[] crc = DataCategoryTransformUtils.getByteMessageLen(CRC16.calcCrc16(Arrays.copyOfRange(packet, 2, packet.length - 3)));
        packet[packet.length - 3] = crc[0];
        packet[packet.length - 2] = crc[1];
        packet[50] ^= 0x55;// a data byte changed after the CRC was made
        ZheJiangI1InfoVerifyUtil handler = ZheJiangI1InfoVerifyUtil.getInstance();
        handler.receiveSoftDataPacket(packet);
        Field stored = ZheJiangI1InfoVerifyUtil.class.getDeclaredField("packetDataMap");
        stored.setAccessible(true);
        assertFalse(((Map<?, ?>) stored.get(handler)).containsKey(2));
    }
}
