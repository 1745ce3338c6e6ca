package com.syraria;

import static org.junit.Assert.assertEquals;

import com.syraria.agreementService.AgreementFactory;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.gansuIAgreement.CqI1Base;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The shorter GanSu I1 handler: no type selects it, so its frames are handed to verifyData as a helper does. */
@RunWith(RobolectricTestRunner.class)
public class GanSuI12015AgreementInfoVerifyUtilTest extends PlatformTestBase {
    private final GanSuI12015AgreementInfoVerifyUtil handler = GanSuI12015AgreementInfoVerifyUtil.getInstance();

    @Before
    public void setUp() throws Exception {
        start(AgreementFactory.gansuI1Agreement, ConnectFactory.TCP_CONNECT);
    }

    /** A platform frame as GanSu sends it: 03 00 LL LL, the I1 frame, padding. */
    private static byte[] gansu(int ft, int pt, int... values) {
        byte[] body = bytes(values);
        CqI1Base f = new CqI1Base() {
            protected void setPacketContent() { packetContent = body; }
            public void setFrameType() { frameType = (byte) ft; }
            public void setPacketType() { packetType = (byte) pt; }
            public void setPacketLength() { packetLength = new byte[]{(byte) body.length, (byte) (body.length >> 8)}; }
        };
        f.inite();
        return f.getUdpBytes();
    }

    @Test
    public void plaintextNegotiationComesFirstThenTheHeartbeat() throws Exception {
        handler.verifyData(bytes(4, 0, 0, 0, 0, 0));// the platform drops the negotiation
        handler.sendHearbeat();
        waitFrame(f -> f[0] == 1 && f[1] == 4 && f.length == 58);
        handler.verifyData(bytes(1, 5, 0, 0, 0, 0));
        assertEquals(0x09, waitFrame(0xC1)[21]);
    }

    @Test
    public void heartbeatReplySetsTheClock() throws Exception {
        handler.verifyData(gansu(0x0A, 0xC1, 0, 0, 0, 0x60));
        assertClockSet();
    }

    @Test
    public void manualPhotoIsAnswered() throws Exception {
        handler.verifyData(gansu(0x07, 0xB3, 1, 1));
        assertEquals((byte) 0xFF, waitFrame(0xB3)[24]);
    }

    @Test
    public void pictureGoesUpInPacketsAndIsDeletedWhenNothingIsMissing() throws Exception {
        File picture = picture(2500);
        handler.resetUploadPictureData();
        handler.getPictureRequestUploadImage(picture.getPath(), "20240102030405", (byte) 1, (byte) 1, (byte) 0);
        waitFrame(0xB4);
        handler.verifyData(gansu(0x06, 0xB4, 1, 1, 0, 3));
        waitFrame(0xB6);
        assertUploaded(picture, 0xB5, 6);
        handler.verifyData(gansu(0x06, 0xB7, 1, 1, 0, 0));
        assertDeleted(picture);
    }

    /** 2047 bytes in 1024-byte packets are 2 packets (2047 / 1024 = 1.999), announced high byte first in the B4 request. */
    @Test
    public void pictureJustUnderTwoPacketsIsAnnouncedAsTwoPackets() throws Exception {
        handler.resetUploadPictureData();
        handler.getPictureRequestUploadImage(picture(2047).getPath(), "20240102030405", (byte) 1, (byte) 1, (byte) 0);
        byte[] request = waitFrame(0xB4);
        assertEquals(2, (request[26] & 0xFF) << 8 | request[27] & 0xFF);
    }

    @Test
    public void upgradePacketWithBadCrcIsAskedForAgain() throws Exception {
        byte[] packet = gansu(0x03, 0xA9, upgradePacketBody());
        packet[4 + 27 + 36 - 3] ^= 0x55;// the I1 frame's CRC, before the padding
        handler.verifyData(packet);
        handler.verifyData(gansu(0x03, 0xAA, 0));
        assertOnePacketMissing(waitFrame(0xA5));
    }

    @Test
    public void idSetIsAnsweredWithTheNewId() throws Exception {
        int[] content = new int[53];// set flag, then the new ID at 36 (frame byte 60)
        content[0] = 1;
        for (int i = 0; i < 17; i++) content[36 + i] = "11M200305PVHN0001".charAt(i);
        handler.verifyData(gansu(0x03, 0xA5, content));
        assertEquals("11M200305PVHN0001", new String(waitFrame(0xA5), 27, 17));
    }
}
