package com.syraria;

import com.syraria.agreementService.UdpHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The start's UDP link on one machine: the device binds ConnectPORT itself, so every UdpHelper the app makes (at start,
 * on reconnect, after an IP/port set) sends to the platform's port -Dstart.udpPlatformPort, when given.
 */
@Implements(UdpHelper.class)
public class ShadowUdpPlatformPort {
    @RealObject private UdpHelper helper;

    @Implementation
    protected void __constructor__(String connectIp, int connectPort) {
        Shadow.invokeConstructor(UdpHelper.class, helper, ClassParameter.from(String.class, connectIp),
                ClassParameter.from(int.class, Integer.getInteger("start.udpPlatformPort", connectPort)));
    }
}
