package com.syraria;

import static org.junit.Assert.assertEquals;

import com.syraria.agreementService.AgreementFactory;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.chengduI1Agreement.CqI1Base;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Type 3 over UDP; the clock is set from the platform's heartbeat reply. Its verifyData checks no CRC (A9 plays a recording). */
@RunWith(RobolectricTestRunner.class)
public class ChengduI12015AgreementInfoVerifyUtilTest extends PlatformTestBase {
    @Before
    public void setUp() throws Exception {
        start(AgreementFactory.chengduI1Agreement, ConnectFactory.UDP_CONNECT);
    }

    private static byte[] cq(int ft, int pt, int... values) {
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
    public void heartbeatGoesOut() throws Exception {
        assertEquals(0x09, waitFrame(0xC1)[21]);
    }

    @Test
    public void heartbeatReplySetsTheClock() throws Exception {
        send(cq(0x0A, 0xC1, 0, 0, 0, 0x60));
        assertClockSet();
    }

    @Test
    public void manualPhotoIsAnswered() throws Exception {
        send(cq(0x07, 0xB3, 1, 1));
        assertEquals((byte) 0xFF, waitFrame(0xB3)[24]);
    }

    @Test
    public void pictureGoesUpInPacketsAndIsDeletedWhenNothingIsMissing() throws Exception {
        File picture = picture(2500);
        ChengduI12015AgreementInfoVerifyUtil.getInstance().resetUploadPictureData();
        ChengduI12015AgreementInfoVerifyUtil.getInstance().getPictureRequestUploadImage(picture.getPath(), "20240102030405", (byte) 1, (byte) 1, (byte) 0);
        waitFrame(0xB4);
        send(cq(0x06, 0xB4, 1, 1, 0, 3));
        waitFrame(0xB6);
        assertUploaded(picture, 0xB5, 6);
        send(cq(0x06, 0xB7, 1, 1, 0, 0));
        assertDeleted(picture);
    }
}
