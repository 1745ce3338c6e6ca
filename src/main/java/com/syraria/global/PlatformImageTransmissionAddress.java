package com.syraria.global;

public enum  PlatformImageTransmissionAddress {
    ChangShaTest("ChangShaTest"),
    Test2("Test2"),
    Cloud("Cloud"),
    Cloud2("Cloud2"),
    Cloud2Ice("Cloud2覆冰平台");
    private String type;

    public String getType() {
        return type;
    }

    PlatformImageTransmissionAddress(String type) {
        this.type = type;
    }

    public static String getUploadImageAdd(String type) {
        return type.equals(Test2.getType()) ? "http://test2.platform.example:8979/knplatform/upload/uploadVideo/" : (type.equals(ChangShaTest.getType()) ? "http://203.0.113.89:9000/knplatform/upload/uploadVideo/" : (type.equals(Cloud.getType()) ? "https://cloud.platform.example/knplatform/upload/uploadVideo/" : (type.equals(Cloud2.getType()) ? "https://cloud2.platform.example/knplatform/upload/uploadVideo/" : (type.equals(Cloud2Ice.getType()) ? "https://cloud2.platform.example/iceplatform/upload/uploadVideo/" : ""))));
    }
}
