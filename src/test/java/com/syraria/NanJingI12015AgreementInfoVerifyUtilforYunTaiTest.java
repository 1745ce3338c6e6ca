package com.syraria;

import static org.junit.Assert.assertEquals;

import com.syraria.agreementService.AgreementFactory;
import com.syraria.global.Constant;
import com.syraria.onvif.onvifBean.Preset;
import com.syraria.stub.IpCameraStub;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;

import org.junit.Test;

import java.util.List;

/** NanJing I1 2015 with a PTZ network camera (type 9): photos go through the ONVIF camera on channel 1. */
public class NanJingI12015AgreementInfoVerifyUtilforYunTaiTest extends CqI1PlatformTest {
    @Override
    protected int agreementType() {
        return AgreementFactory.nanJingI1AgreementforYunTaiAgreement;
    }

    @Test
    public void heartbeatArrivesAndItsAnswerSetsTheClock() throws Exception {
        heartbeatJob();
    }

    @Test
    public void pictureParametersSetThenQueried() throws Exception {
        pictureParametersJob();
    }

    /** After a preset-0 photo (no PTZ move) the next photo is still taken. */
    @Test
    public void presetPhotoAfterAPresetZeroPhotoMovesThePtzAndIsUploadedInPackets() throws Exception {
        IpCameraStub camera = new IpCameraStub(0, "admin", "YOUR_CAMERA1_PASSWORD", jpeg().getPath(), 1000);
        SPUtils.put(app, Constant.NetCamera1Ip, "127.0.0.1:" + camera.getPort());
        SPUtils.put(app, "PowerControl", 0); // the stand-in camera needs no power switching
        try {
            start();
            long first = System.currentTimeMillis();
            manualPhotoJob(1, 0, true);
            platform.frames.clear();
            Thread.sleep(Math.max(1000, first + 21000 - System.currentTimeMillis())); // the handler takes photos 20 s apart at least
            byte[] request = manualPhotoJob(1, 2, true);
            assertEquals(2, request[25]);
            assertEquals(2, SharePressSaveObject.getPresetDataList(app, "SaveXunHangPresetPhotoList").get(0).getPresetPosition());
        } finally {
            camera.stop();
        }
    }

    /** A spot set twice is kept once, and a new spot set after it is still added with its own preset. */
    @Test
    public void inspectionSpotAfterARepeatedOneIsAdded() throws Exception {
        List<Preset> presets = presetsAfterSpotOrders(new int[]{1, 1, 1}, new int[]{1, 1, 1}, new int[]{1, 1, 2});
        assertEquals(2, presets.size());
        assertEquals(2, presets.get(1).getPresetPosition());
    }

    /** Deleting a spot of the second group removes that spot's own preset, not the first group's. */
    @Test
    public void inspectionSpotDeleteRemovesItsOwnPreset() throws Exception {
        List<Preset> presets = presetsAfterSpotOrders(new int[]{1, 1, 1}, new int[]{1, 2, 1}, new int[]{2, 2, 1});
        assertEquals(1, presets.size());
        assertEquals(1, presets.get(0).getPresetPosition());
    }

    /** Channel 1 is an IP camera; each inspection spot order (set 1 / delete 2, group, spot) is answered (BA);
     *  returns the presets stored for the channel. */
    private List<Preset> presetsAfterSpotOrders(int[]... orders) throws Exception {
        IpCameraStub camera = new IpCameraStub(0, "admin", "YOUR_CAMERA1_PASSWORD", jpeg().getPath(), 1000);
        SPUtils.put(app, Constant.NetCamera1Ip, "127.0.0.1:" + camera.getPort());
        SPUtils.put(app, "PowerControl", 0);
        try {
            start();
            platform.await(0xC1);
            for (int[] order : orders) {
                platform.send(frame(0x17, 0xBA, 1, order[0], order[1], order[2]));
                assertCrc(platform.await(0xBA));
            }
            return SharePressSaveObject.getPresetDataList(app, "PresetPosition1");
        } finally {
            camera.stop();
        }
    }

    /** A date shown by the OSD set is answered as shown by the next OSD query. */
    @Test
    public void osdDateFlagSetIsQueriedBack() throws Exception {
        start();
        platform.await(0xC1);
        platform.send(frame(0x17, 0xB3, 1, 1, 1, 0, 0)); // channel 1: set date shown, text hidden, no new text
        assertEquals(1, platform.await(0xB3)[26]);
        platform.send(frame(0x17, 0xB3, 1, 0)); // query
        byte[] answer = platform.await(0xB3);
        assertEquals("1 0", answer[26] + " " + answer[27]);
    }

    @Test
    public void badCrcIsRefused() throws Exception {
        badCrcJob();
    }

    @Test
    public void idSetIsAnswered() throws Exception {
        idSetJob();
    }
}
