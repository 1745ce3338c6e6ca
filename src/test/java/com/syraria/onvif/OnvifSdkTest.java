package com.syraria.onvif;

import android.content.Context;

import com.syraria.global.Constant;
import com.syraria.onvif.onvifBean.Device;
import com.syraria.onvif.util.OnvifSdk;
import com.syraria.stub.IpCameraStub;
import com.syraria.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** ONVIF camera jobs on channel 1 against the IP-camera stand-in, whose address is the NetCamera1Ip setting. */
@RunWith(RobolectricTestRunner.class)
public class OnvifSdkTest {
    private static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
    private Context context;
    private IpCameraStub camera;

    @Before
    public void setUp() throws Exception {
        File jpeg = File.createTempFile("snapshot", ".jpg");
        Files.write(jpeg.toPath(), JPEG);
        camera = new IpCameraStub(0, "admin", "YOUR_CAMERA1_PASSWORD", jpeg.getPath(), 60000);
        context = RuntimeEnvironment.getApplication();
        setCameraPort(camera.getPort());
    }

    @After
    public void tearDown() {
        camera.stop();
    }

    private void setCameraPort(int port) {
        context.getSharedPreferences(SPUtils.FILE_NAME, Context.MODE_PRIVATE).edit().putString(Constant.NetCamera1Ip, "127.0.0.1:" + port).commit();
    }

    private String initSdk() throws Exception {
        CompletableFuture<String> result = new CompletableFuture<>();
        OnvifSdk.initSdk(context, Constant.NanWangWebCameraChanal1, (isSuccess, device, errorMsg) -> result.complete(isSuccess + errorMsg));
        return result.get(10, TimeUnit.SECONDS);
    }

    private String ptzStatus(String ip) throws Exception {
        CompletableFuture<String> result = new CompletableFuture<>();
        OnvifSdk.getPtzStatus(context, ip, (isSuccess, device, errorMsg) -> result.complete(device.getPtzStatus().getPanTilt()));
        return result.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void snapshotReturnsTheCameraJpeg() throws Exception {
        assertEquals("true", initSdk());
        CompletableFuture<byte[]> result = new CompletableFuture<>();
        OnvifSdk.getSnapshot(context, Constant.getNetCameraIpByChanal(Constant.NanWangWebCameraChanal1), null, null,
                (isSuccess, errorMsg, bytes) -> result.complete(bytes));
        assertArrayEquals(JPEG, result.get(10, TimeUnit.SECONDS));
    }

    @Test
    public void gotoPresetMovesThePtz() throws Exception {
        assertEquals("true", initSdk());
        String ip = Constant.getNetCameraIpByChanal(Constant.NanWangWebCameraChanal1);
        assertEquals("IDLE", ptzStatus(ip));
        CompletableFuture<Boolean> moved = new CompletableFuture<>();
        OnvifSdk.gotoPreset(context, ip, "3", (isSuccess, device, errorMsg) -> moved.complete(isSuccess));
        assertTrue(moved.get(10, TimeUnit.SECONDS));
        assertEquals("MOVING", ptzStatus(ip));
    }

    @Test
    public void cameraThatDoesNotAnswerIsReportedFalse() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        setCameraPort(closedPort);
        String result = initSdk();
        assertTrue(result, result.startsWith("falsejava.net.ConnectException"));
    }
}
