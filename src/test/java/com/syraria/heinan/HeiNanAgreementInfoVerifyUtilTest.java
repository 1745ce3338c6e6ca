package com.syraria.heinan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syraria.GuoWangI1PlatformTest;
import com.syraria.agreementService.AgreementFactory;
import com.syraria.dataModel.dao.OperateWeiQiXiangDao;
import com.syraria.dataModel.dao.WeiQiXiangDao;
import com.syraria.global.AllType;
import com.syraria.traditionice.tool.WqxCalcTool;
import com.syraria.util.CRC16;
import com.syraria.util.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** HeNan I1 (type 16): I1 frames (CRC from the length on), HN code table. */
public class HeiNanAgreementInfoVerifyUtilTest extends GuoWangI1PlatformTest {
    @Override
    protected int agreementType() {
        return AgreementFactory.HeNanI1Agreement;
    }

    @Test
    public void heartbeatArrivesOnConnecting() throws Exception {
        start();
        byte[] heartbeat = await(0xE6);
        assertEquals(0x09, heartbeat[21]);
        assertCrc(heartbeat);
    }

    @Test
    public void timeSetIsAnsweredAndSetsTheClock() throws Exception {
        start();
        await(0xE6);
        long seconds = dayAhead();
        platform.send(frame(0x03, 0xA1, 1, (int) seconds, (int) (seconds >> 8), (int) (seconds >> 16), (int) (seconds >> 24)));
        assertCrc(await(0xA1));
        assertClockSetTo(seconds);
    }

    /** EE answered, the camera shoots, EF request confirmed, the picture goes out in F0 packets, F1 ends it, F2 0 closes. */
    @Test
    public void manualPhotoIsAnsweredAndUploadedInPackets() throws Exception {
        useMipiCamera();
        start();
        await(0xE6);
        platform.send(frame(0x07, 0xEE, 1, 0));
        assertEquals((byte) 0xFF, await(0xEE)[24]);
        byte[] request = await(0xEF);
        assertCrc(request);
        platform.send(frame(0x06, 0xEF, 0xFF));
        assertCrc(await(0xF1));
        List<byte[]> packets = all(0xF0);
        assertEquals(((request[25] & 0xFF) << 8) + (request[26] & 0xFF), packets.size());
        assertTrue(packets.size() > 1);
        assertJpeg(picture(packets, 13, 3));
        platform.send(frame(0x06, 0xF2, 1, 0, 0));
        assertPictureDeleted();
    }

    /** A4 set of the work-state interval (600, little-endian 58 02), then an A4 query answers the same 600. */
    @Test
    public void workStateIntervalSetIsQueriedBack() throws Exception {
        start();
        await(0xE6);
        platform.send(frame(0x05, 0xA4, 1, 0xE8, 0, 0x58, 0x02, 1, 0, 10, 0, 5));
        await(0xA4);
        platform.send(frame(0x05, 0xA4, 0, 0xE8, 0, 0, 0, 0, 0, 0, 0, 0));
        byte[] answer = await(0xA4);
        assertCrc(answer);
        assertEquals(600, (answer[27] & 0xFF) + ((answer[28] & 0xFF) << 8));
    }

    @Test
    public void badCrcIsRefused() throws Exception {
        badCrcJob(0xE6, 0x03, 0xA1, 0);
    }

    /** QJ913 readings at 350° and 10° by turns: the 10-minute mean direction is north, not south. */
    @Test
    public void weatherMeanDirectionAroundNorthStaysNorth() throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), AllType.WqxType.getType(), "QJ913");
        for (int i = 0; i < 10; i++) {// speed 5.0, direction, wind and air 20.0 °C, 1010 hPa, 65 %, no rain, no sun
            int d = i % 2 == 0 ? 10 : 350;
            int[] values = {48, 3, 18, 0, 50, d >> 8, d & 0xFF, 4, 0xB0, 0x27, 0x74, 4, 0xB0, 2, 0x8A, 0, 0, 0, 0, 0, 0};
            byte[] reply = new byte[values.length + 2];
            for (int b = 0; b < values.length; b++) reply[b] = (byte) values[b];
            short crc = CRC16.calcCrc16(Arrays.copyOf(reply, values.length));
            reply[reply.length - 2] = (byte) crc;
            reply[reply.length - 1] = (byte) (crc >> 8);
            WqxCalcTool.getInstance().calcWqx(reply);
        }
        int direction = Integer.parseInt(new OperateWeiQiXiangDao(new WeiQiXiangDao(RuntimeEnvironment.getApplication()))
                .queryNewestOneInfo().getWindDirection());
        assertTrue("mean direction " + direction, direction <= 10 || direction >= 350);
    }
}
