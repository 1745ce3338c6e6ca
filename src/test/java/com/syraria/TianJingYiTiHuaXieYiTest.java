package com.syraria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syraria.agreementService.AgreementFactory;
import com.syraria.tianjinAgreement.HuNanGuoWangBase;
import com.syraria.util.CRC16;

import org.junit.Test;

import java.util.List;

/** TianJin integrated I1 (type 8), HN code table; its handler checks no CRC. */
public class TianJingYiTiHuaXieYiTest extends GuoWangI1PlatformTest {
    @Override
    protected int agreementType() {
        return AgreementFactory.tianJinAgreement;
    }

    /** A platform frame built by the protocol's own frame class (frame number 1). */
    static byte[] order(final int type, final int packet, final int... content) {
        HuNanGuoWangBase f = new HuNanGuoWangBase() {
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

    @Test
    public void heartbeatArrivesOnConnecting() throws Exception {
        start();
        byte[] heartbeat = platform.await(0xE6);
        assertEquals(0x07, heartbeat[21]);
        assertEquals("11M00000000TEST01", new String(heartbeat, 4, 17));
        assertTrue(CRC16.crcReceiveDataAll(heartbeat));
    }

    @Test
    public void pictureParametersSetThenQueried() throws Exception {
        start();
        platform.await(0xE6);
        platform.send(order(0x05, 0xC9, 1, 0, 0, 5, 70, 40, 30));
        platform.await(0xC9);
        platform.send(order(0x05, 0xC9, 0, 0));
        byte[] answer = platform.await(0xC9);
        assertEquals("70 40 30", answer[29] + " " + answer[30] + " " + answer[31]);
    }

    @Test
    public void timeSetIsAnsweredAndSetsTheClock() throws Exception {
        start();
        platform.await(0xE6);
        long seconds = dayAhead();
        platform.send(order(0x03, 0xA1, 1, (int) seconds, (int) (seconds >> 8), (int) (seconds >> 16), (int) (seconds >> 24)));
        assertEquals((byte) 0xFF, platform.await(0xA1)[24]);
        assertClockSetTo(seconds);
    }

    /** A CA timetable of two photo times (not the interval/start/end triple) is still answered. */
    @Test
    public void shortTimetableSetIsAnswered() throws Exception {
        start();
        platform.await(0xE6);
        platform.send(order(0x05, 0xCA, 1, 1, 2, 7, 30, 0, 8, 30, 0));
        assertEquals(2, platform.await(0xCA)[27]);
    }

    /** CB answered, the camera shoots, CC request confirmed, the picture goes out in CD packets, CE ends it, CF 0 closes. */
    @Test
    public void manualPhotoIsAnsweredAndUploadedInPackets() throws Exception {
        useMipiCamera();
        start();
        platform.await(0xE6);
        platform.send(order(0x06, 0xCB, 1, 1, 0));
        assertEquals((byte) 0xFF, platform.await(0xCB)[24]);
        byte[] request = platform.await(0xCC);
        long seconds = dayAhead();
        platform.send(order(0x06, 0xCC, 1, 1, 0, 0, 0, 0, 0, 0, (int) seconds, (int) (seconds >> 8), (int) (seconds >> 16), (int) (seconds >> 24)));
        platform.await(0xCE);
        List<byte[]> packets = platform.all(0xCD);
        assertEquals(((request[26] & 0xFF) << 8) + (request[27] & 0xFF), packets.size());
        assertTrue(packets.size() > 1);
        assertJpeg(picture(packets, 14, 3));
        platform.send(order(0x06, 0xCF, 1, 1, 0, 0));
        assertPictureDeleted();
    }
}
