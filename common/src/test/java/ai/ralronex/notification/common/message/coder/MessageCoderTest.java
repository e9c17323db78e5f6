/*
 * Round-trips Messages through MessageEncoder and MessageDecoder on one EmbeddedChannel. encode()
 * writes a Message outbound and takes the resulting ByteBuf, and writing that buffer inbound
 * yields a decoded Message. The tests cover each frame kind, a frame arriving in two pieces, and a
 * body whose class the deserialization filter refuses.
 */
package ai.ralronex.notification.common.message.coder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import ai.ralronex.notification.common.message.ConnectMessage;
import ai.ralronex.notification.common.message.Message;
import ai.ralronex.notification.common.serializer.SerializerUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;
import io.netty.handler.codec.DecoderException;

import java.io.InvalidClassException;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

class MessageCoderTest {

    /**
     * One channel serves both directions. Outbound writes pass only through the encoder, and
     * inbound writes pass only through the decoder.
     */
    private final EmbeddedChannel channel = new EmbeddedChannel(new MessageEncoder(), new MessageDecoder());

    private ByteBuf encode(Message message) {
        channel.writeOutbound(message);
        return channel.readOutbound();
    }

    @Test
    void everyFrameComesBackWithItsIdsAndBody() throws Exception {
        Message disconnect = new Message();
        disconnect.setCommandId(2);
        List<Message> frames = List.of(new Message().ConnectMsg("user", "device", "token"),
                new Message().ConnectMsgAck(false), new Message().HeartBeatMsg(), new Message().HeartBeatMsgAck(),
                new Message().CommonMsg("hello"), new Message().CommonMsgAck(), disconnect, new Message().MonotorMsg());
        // Frames get packet ids 101 to 108, so a mix-up between frames would show.
        int packetId = 100;
        for (Message sent : frames) {
            sent.setPacketId(++packetId);
            channel.writeInbound(encode(sent));
            Message got = channel.readInbound();
            assertEquals(sent.getCommandId(), got.getCommandId());
            assertEquals(packetId, got.getPacketId());
            // ConnectMessage has no equals, so it is compared field by field. The other bodies are
            // compared with equals.
            if (sent.getPacketBody() instanceof ConnectMessage) {
                ConnectMessage login = (ConnectMessage) got.getPacketBody();
                assertEquals(List.of("user", "device", "token"),
                        List.of(login.getUserId(), login.getDeviceId(), login.getToken()));
            } else {
                assertEquals(sent.getPacketBody(), got.getPacketBody());
            }
        }
    }

    @Test
    void frameInTwoPiecesDecodesOnceWhole() throws Exception {
        Message push = new Message().CommonMsg("a push in two pieces");
        push.setPacketId(7);
        ByteBuf frame = encode(push);
        // Sixteen bytes is the 12-byte header plus 4 body bytes, so no whole frame has arrived yet
        // and the decoder emits nothing. The retained slice keeps the buffer alive for the second
        // write.
        channel.writeInbound(frame.readRetainedSlice(16));
        assertNull(channel.readInbound());
        // The reader index has moved past the first 16 bytes, so this write sends only the rest of
        // the frame.
        channel.writeInbound(frame);
        Message got = channel.readInbound();
        assertEquals(4, got.getCommandId());
        assertEquals(7, got.getPacketId());
        assertEquals("a push in two pieces", got.getPacketBody());
        // The two pieces give exactly one message.
        assertNull(channel.readInbound());
    }

    @Test
    void bodyOfAnotherClassIsNotReadBack() throws Exception {
        byte[] body = SerializerUtil.ObjectToByte(new Date());
        // This is a hand-built frame: a length of 12 plus the body, command id 1, packet id 1,
        // then a serialized Date.
        ByteBuf frame = Unpooled.buffer().writeInt(12 + body.length).writeInt(1).writeInt(1).writeBytes(body);
        DecoderException refused = assertThrows(DecoderException.class, () -> channel.writeInbound(frame));
        // The filter's InvalidClassException arrives as the cause of the DecoderException that the
        // decoder throws.
        assertInstanceOf(InvalidClassException.class, refused.getCause());
    }
}
