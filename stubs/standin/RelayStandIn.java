/*
 * Stand-in for the screen and camera relays of the remote-assistance service: an SSL server on
 * 127.0.0.1:5004, the address that the agent (AgentStandIn) names in the SessionServer signals
 * (264 screen, 2634 camera). It makes a self-signed certificate for 127.0.0.1 at start; the BKS trust store
 * holding it is what the backend (AssistStandIn) serves as cc_ssl_bks.bks, which BaseConnect loads.
 * It reads the frames that the phone sends (2-byte type 0x00EF, 4-byte length, SignalProtocol):
 * it answers a login (258, 370) with its ack (259, 371), opens each picture frame (24, 2739: the
 * AES key RSA-wrapped with the agent's public key, AES/CBC with a zero IV) and decodes the JPEG in
 * it, and logs "relay login SESSION", "relay frame SESSION WxH", "relay stop SESSION" for the run.
 * When the agent stops a share it sends the stop signal (2743) to that connection.
 */
package standin;

import com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocol.SignalProtocol;
import com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

class RelayStandIn {
    static final int PORT = 5004;

    private final XmppStandIn xmpp;
    private final PrivateKey agentKey;
    private final KeyPair tlsKeys;
    private final Certificate certificate;
    /** The open connections by session id. */
    private final Map<String, DataOutputStream> sessions = new HashMap<String, DataOutputStream>();

    RelayStandIn(XmppStandIn xmpp, PrivateKey agentKey) throws Exception {
        this.xmpp = xmpp;
        this.agentKey = agentKey;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        tlsKeys = generator.generateKeyPair();
        certificate = CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(selfSigned()));
    }

    /** The trust store the phone downloads: BKS, with the relay's certificate. */
    byte[] trustStore() throws Exception {
        KeyStore store = KeyStore.getInstance("BKS");
        store.load(null, null);
        store.setCertificateEntry("relay", certificate);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        store.store(out, "keystore_password".toCharArray());
        return out.toByteArray();
    }

    void start() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(null, null);
        keys.setKeyEntry("relay", tlsKeys.getPrivate(), "relay".toCharArray(), new Certificate[] {certificate});
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(keys, "relay".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(managers.getKeyManagers(), null, null);
        final ServerSocket server = context.getServerSocketFactory()
                .createServerSocket(PORT, 50, InetAddress.getByName("127.0.0.1"));
        daemon(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        final Socket socket = server.accept();
                        daemon(new Runnable() {
                            @Override
                            public void run() {
                                serve(socket);
                            }
                        });
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        });
    }

    /** The agent stops a share: the relay tells the phone. */
    void stop(String session) throws IOException {
        DataOutputStream out;
        synchronized (sessions) {
            out = sessions.get(session);
        }
        if (out != null) {
            send(out, SignalProtocol.newBuilder().setVersion(1).setType(2743).build());
        }
    }

    private void serve(Socket socket) {
        String session = "?";
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            while (true) {
                int type = in.readUnsignedShort();
                byte[] body = new byte[in.readInt()];
                in.readFully(body);
                if (type != 0xEF) {
                    continue;
                }
                SignalProtocol signal = SignalProtocol.parseFrom(body);
                switch (signal.getType()) {
                case 258:
                case 370:
                    session = signal.getUserLogin().getSessionId();
                    synchronized (sessions) {
                        sessions.put(session, out);
                    }
                    xmpp.log("relay login " + session);
                    send(out, SignalProtocol.newBuilder().setVersion(1).setType(signal.getType() + 1).build());
                    break;
                case 24:
                case 2739:
                    BufferedImage image = ImageIO.read(new ByteArrayInputStream(open(signal.getGraphic())));
                    xmpp.log("relay frame " + session + " "
                            + (image == null ? "undecodable" : image.getWidth() + "x" + image.getHeight()));
                    break;
                case 2743:
                    xmpp.log("relay stop " + session);
                    break;
                default:
                    break;
                }
            }
        } catch (Exception e) {
            synchronized (sessions) {
                sessions.remove(session);
            }
        }
    }

    /** The picture in a frame: the AES key opened with the agent's private key, then the data. */
    private byte[] open(CChelperB2BProtocolData.DsGraphic graphic) throws Exception {
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, agentKey);
        byte[] aesKey = rsa.doFinal(graphic.getKey().toByteArray());
        Cipher aes = Cipher.getInstance("AES/CBC/NoPadding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(new byte[16]));
        return aes.doFinal(graphic.getData().toByteArray());
    }

    private static void send(DataOutputStream out, SignalProtocol signal) throws IOException {
        byte[] body = signal.toByteArray();
        synchronized (out) {
            out.writeShort(0xEF);
            out.writeInt(body.length);
            out.write(body);
            out.flush();
        }
    }

    private static void daemon(Runnable work) {
        Thread thread = new Thread(work, "relay-standin");
        thread.setDaemon(true);
        thread.start();
    }

    /** A minimal self-signed X.509 (v1) certificate of the relay's key, in DER. */
    private byte[] selfSigned() throws Exception {
        byte[] algorithm = der(0x30, new byte[] {0x06, 0x09, 0x2A, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xF7,
                0x0D, 0x01, 0x01, 0x0B}, new byte[] {0x05, 0x00});
        byte[] name = der(0x30, der(0x31, der(0x30, new byte[] {0x06, 0x03, 0x55, 0x04, 0x03},
                der(0x0C, "relay.standin".getBytes("UTF-8")))));
        SimpleDateFormat utc = new SimpleDateFormat("yyMMddHHmmss'Z'");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        long now = System.currentTimeMillis();
        byte[] validity = der(0x30, der(0x17, utc.format(new Date(now - 86400000L)).getBytes("US-ASCII")),
                der(0x17, utc.format(new Date(now + 3650L * 86400000L)).getBytes("US-ASCII")));
        // v3, with the relay's address 127.0.0.1 as its subject alternative name (an IP address)
        byte[] ipName = der(0x04, der(0x30, der(0x87, new byte[] {127, 0, 0, 1})));
        byte[] extensions = der(0xA3, der(0x30, der(0x30, new byte[] {0x06, 0x03, 0x55, 0x1D, 0x11}, ipName)));
        byte[] tbs = der(0x30, der(0xA0, new byte[] {0x02, 0x01, 0x02}), der(0x02, BigInteger.valueOf(now).toByteArray()),
                algorithm, name, validity, name, tlsKeys.getPublic().getEncoded(), extensions);
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(tlsKeys.getPrivate());
        signer.update(tbs);
        byte[] signature = signer.sign();
        byte[] bits = new byte[signature.length + 1];
        System.arraycopy(signature, 0, bits, 1, signature.length);
        return der(0x30, tbs, algorithm, der(0x03, bits));
    }

    private static byte[] der(int tag, byte[]... parts) {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            content.write(part, 0, part.length);
        }
        int length = content.size();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        if (length < 128) {
            out.write(length);
        } else if (length < 256) {
            out.write(0x81);
            out.write(length);
        } else {
            out.write(0x82);
            out.write(length >> 8);
            out.write(length);
        }
        byte[] bytes = content.toByteArray();
        out.write(bytes, 0, bytes.length);
        return out.toByteArray();
    }
}
