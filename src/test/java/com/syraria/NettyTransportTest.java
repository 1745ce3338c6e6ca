package com.syraria;

import static org.junit.Assert.assertEquals;

import com.syraria.agreementService.AgreementFactory;
import com.syraria.agreementService.ConnectFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Connect type 2: the heartbeat goes out through NettyManager, and a platform order read by Netty is answered. */
@RunWith(RobolectricTestRunner.class)
public class NettyTransportTest extends PlatformTestBase {
    @Test
    public void heartbeatAndOrderGoOverNetty() throws Exception {
        start(AgreementFactory.cangzhouI1Agreement, ConnectFactory.Netty_CONNECT);
        assertEquals(0x07, waitFrame(0xE6)[21]);
        send(hn(0x06, 0xCB, 1, 1, 0));
        assertEquals((byte) 0xFF, waitFrame(0xCB)[24]);
    }
}
