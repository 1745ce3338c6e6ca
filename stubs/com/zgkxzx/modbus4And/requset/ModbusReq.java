// Stand-in for modbus4Android's com.zgkxzx.modbus4And.requset.ModbusReq (a modbus4j TCP master): Modbus TCP with
// the MBAP header, function 03, over a Socket. The device's address is the network's business: System properties
// "modbus.host" / "modbus.port" stand for the route to it (a run points them at 127.0.0.1).
package com.zgkxzx.modbus4And.requset;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ModbusReq {
    private static ModbusReq modbusReq;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private ModbusParam param;
    private Socket socket;
    private int transactionId;

    public static synchronized ModbusReq getInstance() {
        if (modbusReq == null) modbusReq = new ModbusReq();
        return modbusReq;
    }

    public ModbusReq setParam(ModbusParam param) {
        this.param = param;
        return this;
    }

    public void init(final OnRequestBack<String> onRequestBack) {
        executor.execute(() -> {
            try {
                connect();
                onRequestBack.onSuccess("Modbus TCP connected " + param.host + ":" + param.port);
            } catch (IOException e) {
                onRequestBack.onFailed(e.toString());
            }
        });
    }

    public void readHoldingRegisters(final OnRequestBack<short[]> onRequestBack, int slaveId, int start, int len) {
        executor.execute(() -> {
            IOException last = null;
            for (int i = 0; i <= param.retries; i++) {
                try {
                    onRequestBack.onSuccess(read03(slaveId, start, len));
                    return;
                } catch (ModbusException e) {
                    onRequestBack.onFailed(e.getMessage());
                    return;
                } catch (IOException e) {
                    last = e;
                    close();
                }
            }
            onRequestBack.onFailed(String.valueOf(last));
        });
    }

    private void connect() throws IOException {
        if (socket != null && !socket.isClosed()) return;
        socket = new Socket();
        socket.setKeepAlive(param.keepAlive);
        socket.setSoTimeout(param.timeout);
        socket.connect(new InetSocketAddress(System.getProperty("modbus.host", param.host),
                Integer.getInteger("modbus.port", param.port)), param.timeout);
    }

    private void close() {
        try {
            if (socket != null) socket.close();
        } catch (IOException ignored) {
        }
        socket = null;
    }

    private short[] read03(int slaveId, int start, int len) throws IOException {
        connect();
        int tid = ++transactionId & 0xFFFF;
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        // MBAP: transaction id, protocol 0, length (unit id + PDU), unit id; PDU: 03, start, quantity
        out.writeShort(tid);
        out.writeShort(0);
        out.writeShort(6);
        out.writeByte(slaveId);
        out.writeByte(3);
        out.writeShort(start);
        out.writeShort(len);
        out.flush();
        DataInputStream in = new DataInputStream(socket.getInputStream());
        int rtid = in.readUnsignedShort();
        in.readUnsignedShort();
        byte[] pdu = new byte[in.readUnsignedShort()];
        in.readFully(pdu);
        if (rtid != tid) throw new IOException("transaction id " + rtid + " != " + tid);
        if ((pdu[1] & 0x80) != 0) throw new ModbusException("Modbus exception code " + (pdu[2] & 0xFF));
        short[] data = new short[(pdu[2] & 0xFF) / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (short) (((pdu[3 + 2 * i] & 0xFF) << 8) | (pdu[4 + 2 * i] & 0xFF));
        }
        if (!param.keepAlive) close();
        return data;
    }

    private static class ModbusException extends IOException {
        ModbusException(String msg) {
            super(msg);
        }
    }
}
