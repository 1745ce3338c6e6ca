package com.syraria.httppserver.handler;

import static org.junit.Assert.assertEquals;

import com.syraria.httppserver.common.Constants;

import org.apache.httpcore.HttpEntity;
import org.apache.httpcore.HttpRequest;
import org.apache.httpcore.HttpResponse;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** POST /json is answered with the posted object plus "state":"success" (the handler's 30 s wait is cut short). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JsonHandlerTest {
    private static String post(String body) throws Exception {
        HttpRequest request = new HttpRequest() {
            public String getMethod() { return "POST"; }
            public String getUri() { return Constants.POST_JSON; }
            public String getHeader(String name) { return "application/json; charset=utf-8"; }
            public byte[] getBody() { return body.getBytes(StandardCharsets.UTF_8); }
        };
        HttpEntity[] entity = new HttpEntity[1];
        int[] status = new int[1];
        HttpResponse response = new HttpResponse() {
            public void setStatusCode(int code) { status[0] = code; }
            public void setHeader(String name, String value) { }
            public void setEntity(HttpEntity e) { entity[0] = e; }
        };
        // the handler sleeps 30 s and goes on when interrupted
        Thread.currentThread().interrupt();
        new JsonHandler().handle(request, response, null);
        assertEquals(200, status[0]);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        entity[0].writeTo(out);
        return out.toString("UTF-8");
    }

    @Test
    public void postedJsonIsAnsweredWithSuccessState() throws Exception {
        JSONObject reply = new JSONObject(post("{\"cmd\":\"photo\",\"state\":\"new\"}"));
        assertEquals("photo", reply.getString("cmd"));
        assertEquals("success", reply.getString("state"));
        assertEquals("{\"state\":\"success\"}", post("not json"));
    }
}
