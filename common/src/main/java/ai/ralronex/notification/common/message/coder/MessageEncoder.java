/*
 * Writes each Message as the same 12-byte header the decoder reads, followed by a serialized body
 * when the command carries one. It is marked sharable because encode keeps no per-channel state.
 */
package ai.ralronex.notification.common.message.coder;

import ai.ralronex.notification.common.message.Message;
import ai.ralronex.notification.common.serializer.SerializerUtil;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

@ChannelHandler.Sharable
public class MessageEncoder extends MessageToByteEncoder<Message> {



    @Override
    protected void encode(ChannelHandlerContext channelHandlerContext, Message msg, ByteBuf byteBuf) throws Exception {
        // Fails the write rather than emitting a frame with no header values.
        if(null == msg)
            throw new Exception("msg is null");

        // Stays empty for commands without a body, which then encode as a 12-byte header only.
        byte[] bodyBytes = new byte[0];

        // Only commands 1, 4 and the connect-ack id serialize their body. For example, a 20-byte
        // body gives a written total length of 32.
        switch(msg.getCommandId()){
            case -2147483647:
            case 1:
            case 4:
                bodyBytes = SerializerUtil.ObjectToByte(msg.getPacketBody());
                break;
            case -2147483644:
            case 5:
            case -2147483643:
            default:
        }


        int bodySize = bodyBytes.length;

        // total length includes the 12-byte header
        byteBuf.writeInt(bodySize + 12);
        byteBuf.writeInt(msg.getCommandId());
        byteBuf.writeInt(msg.getPacketId());
        byteBuf.writeBytes(bodyBytes);
    }
}
