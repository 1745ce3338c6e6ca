// Stand-in for the monitoring platform (a server that commands the terminals): it listens on a UDP and a
// TCP port on this machine, prints each frame it receives in hex, and sends each hex line typed on its
// input to the device (over UDP to the last sender, over TCP to the connected terminal).
// Run: java -cp target/classes com.syraria.stub.PlatformStub [udpPort] [tcpPort]
package com.syraria.stub;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;

public class PlatformStub {
    private final DatagramSocket udp;
    private final ServerSocket tcp;
    private volatile SocketAddress udpPeer;
    private volatile Socket tcpPeer;

    public PlatformStub(int udpPort, int tcpPort) throws Exception {
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        udp = new DatagramSocket(udpPort, lo);
        tcp = new ServerSocket(tcpPort, 5, lo);
    }

    public static void main(String[] args) throws Exception {
        PlatformStub stub = new PlatformStub(args.length > 0 ? Integer.parseInt(args[0]) : 16800,
                args.length > 1 ? Integer.parseInt(args[1]) : 16801);
        stub.start();
        System.out.println("platform: udp " + stub.udp.getLocalPort() + ", tcp " + stub.tcp.getLocalPort()
                + "; type hex lines to send");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.trim().isEmpty()) {
                stub.send(fromHex(line));
            }
        }
        Thread.currentThread().join(); // input closed: keep listening
    }

    public void start() {
        Thread u = new Thread(() -> {
            byte[] buf = new byte[65536];
            while (!udp.isClosed()) {
                try {
                    DatagramPacket p = new DatagramPacket(buf, buf.length);
                    udp.receive(p);
                    udpPeer = p.getSocketAddress();
                    received("udp", buf, p.getLength());
                } catch (Exception e) {
                    return;
                }
            }
        });
        Thread t = new Thread(() -> {
            while (!tcp.isClosed()) {
                try {
                    Socket s = tcp.accept();
                    tcpPeer = s;
                    InputStream is = s.getInputStream();
                    byte[] buf = new byte[65536];
                    for (int n; (n = is.read(buf)) > 0; ) {
                        received("tcp", buf, n);
                    }
                } catch (Exception e) {
                    // next terminal
                }
            }
        });
        u.setDaemon(true);
        t.setDaemon(true);
        u.start();
        t.start();
    }

    /** Prints the frame; tests override it to collect frames. */
    protected void received(String transport, byte[] buf, int len) {
        System.out.println(transport + " < " + toHex(buf, len));
    }

    public void send(byte[] frame) throws Exception {
        if (tcpPeer != null && !tcpPeer.isClosed()) {
            OutputStream os = tcpPeer.getOutputStream();
            os.write(frame);
            os.flush();
        }
        if (udpPeer != null) {
            udp.send(new DatagramPacket(frame, frame.length, udpPeer));
        }
        System.out.println("> " + toHex(frame, frame.length));
    }

    public int udpPort() {
        return udp.getLocalPort();
    }

    public int tcpPort() {
        return tcp.getLocalPort();
    }

    public void close() throws Exception {
        udp.close();
        tcp.close();
        if (tcpPeer != null) {
            tcpPeer.close();
        }
    }

    public static String toHex(byte[] b, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            sb.append(String.format("%02X ", b[i]));
        }
        return sb.toString().trim();
    }

    public static byte[] fromHex(String line) {
        String s = line.replaceAll("[^0-9A-Fa-f]", "");
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
}
