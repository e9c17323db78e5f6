/*
 * Runs MessageHandle in an EmbeddedChannel with a MsgHandleService that only records the strings
 * it is handed. Each test writes one inbound Message. It then checks what the handler wrote back,
 * passed to the service, or did to the channel. The last test checks MessageClientHandler, which
 * consumes Message objects and forwards anything else down the pipeline.
 */
package ai.ralronex.notification.client.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import ai.ralronex.notification.client.service.MsgHandleService;
import ai.ralronex.notification.common.message.Message;

import io.netty.channel.Channel;
import io.netty.channel.embedded.EmbeddedChannel;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class MessageHandleTest {

    private final List<String> connectResponses = new ArrayList<>();
    private final List<String> deliveries = new ArrayList<>();

    /**
     * EmbeddedChannel runs the handlers on the calling thread, so each effect can be asserted
     * right after writeInbound.
     */
    private final EmbeddedChannel channel = new EmbeddedChannel(new MessageHandle(new MsgHandleService() {
        @Override
        public boolean connectRespHandle(Channel channel, String msg) {
            return connectResponses.add(msg);
        }

        @Override
        public boolean msgDeliveHandle(Channel channel, String msg) {
            return deliveries.add(msg);
        }
    }));

    @Test
    void heartbeatIsAnswered() {
        channel.writeInbound(new Message().HeartBeatMsg());
        Message answer = channel.readOutbound();
        // Only the command id of the reply is compared, not its body.
        assertEquals(new Message().HeartBeatMsgAck().getCommandId(), answer.getCommandId());
    }

    @Test
    void pushIsDeliveredAndAcknowledgedByItsPacketId() throws Exception {
        Message push = new Message().CommonMsg("news");
        push.setPacketId(42);
        channel.writeInbound(push);
        assertEquals(List.of("news"), deliveries);
        Message ack = channel.readOutbound();
        assertEquals(new Message().CommonMsgAck().getCommandId(), ack.getCommandId());
        // The acknowledgement carries the packet id of the push it answers, here 42.
        assertEquals(42, ack.getPacketId());
    }

    @Test
    void connectResponseReachesTheService() {
        channel.writeInbound(new Message().ConnectMsgAck(true));
        // ConnectMsgAck(true) carries this JSON string, and the handler passes it to
        // connectRespHandle without writing any reply.
        assertEquals(List.of("{\"status\":\"success\"}"), connectResponses);
        assertNull(channel.readOutbound());
    }

    @Test
    void disconnectClosesTheChannel() {
        Message disconnect = new Message();
        // The test uses a bare Message with command id 2 as its disconnect.
        disconnect.setCommandId(2);
        channel.writeInbound(disconnect);
        assertFalse(channel.isOpen());
    }

    @Test
    void messageClientHandlerTakesMessagesAndPassesOthersOn() {
        EmbeddedChannel logging = new EmbeddedChannel(new MessageClientHandler());
        logging.writeInbound(new Message().HeartBeatMsg(), "not a message");
        // The heartbeat is consumed by the handler, so only the string reaches the end of the
        // pipeline, and nothing else follows it.
        assertEquals("not a message", logging.readInbound());
        assertNull(logging.readInbound());
    }
}
