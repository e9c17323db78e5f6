/*
 * Tests connect() against a plain ServerSocket on loopback. The first test reads the raw frame the
 * client sends and decodes its login body. The second checks that a refused connection comes out
 * of connect() as a ConnectException.
 */
package ai.ralronex.notification.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ai.ralronex.notification.common.message.ConnectMessage;
import ai.ralronex.notification.common.serializer.SerializerUtil;

import io.netty.channel.Channel;

import java.io.DataInputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

import org.junit.jupiter.api.Test;

class DefaultClientConnectorTest {

    // the test's server sends nothing back, so no MsgHandleService is called
    private final DefaultClientConnector connector =
            new DefaultClientConnector(new ConnectMessage("user", "device", "token"), null);

    @Test
    void connectLogsIn() throws Exception {
        // Port 0 lets the system pick a free port. A backlog of 1 is enough for the single client.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Channel channel = connector.connect(server.getLocalPort(), "127.0.0.1");
            try (Socket socket = server.accept()) {
                // The read timeout makes the test fail, rather than hang, if no frame arrives.
                socket.setSoTimeout(5000);
                assertTrue(channel.isActive());
                DataInputStream input = new DataInputStream(socket.getInputStream());
                // The frame begins with an int total length that counts the 12 header bytes: three
                // ints for length, command id and packet id. For a total of 200, the body is 188
                // bytes.
                byte[] body = new byte[input.readInt() - 12];
                assertEquals(1, input.readInt());
                // The packet id is read only to skip past it.
                input.readInt();
                input.readFully(body);
                ConnectMessage login = (ConnectMessage) SerializerUtil.ByteToObject(body);
                assertEquals(List.of("user", "device", "token"),
                        List.of(login.getUserId(), login.getDeviceId(), login.getToken()));
                // ConnectMessage.toString leaves out the token, so logging the login does not
                // print it.
                assertFalse(login.toString().contains("token="), "the token is kept out of the logs");
            } finally {
                // Closing the channel also shuts down the event loop group that connect() created,
                // through its close listener.
                channel.close().sync();
            }
        }
    }

    @Test
    void connectWhereNothingListensThrows() throws Exception {
        int port;
        // The socket is bound and then closed right away, giving a port where nothing is
        // listening, so the connect is refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = closed.getLocalPort();
        }
        assertThrows(ConnectException.class, () -> connector.connect(port, "127.0.0.1"));
    }
}
