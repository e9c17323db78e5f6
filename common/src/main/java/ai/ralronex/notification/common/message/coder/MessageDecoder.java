/*
 * Turns inbound bytes into Message frames. Each frame has a 4-byte total length, a 4-byte command
 * id, a 4-byte packet id, and then a body of total length minus 12 bytes. The ReplayingDecoder
 * state records how far through the header a frame has got, so a partial frame resumes at the last
 * checkpoint and does not re-read fields. SerializerUtil deserializes a body only for the connect,
 * connect ack and common-message commands. Every other command is emitted with a null body, and no
 * body bytes are read for it.
 */
package ai.ralronex.notification.common.message.coder;

import ai.ralronex.notification.common.message.ConnectMessage;
import ai.ralronex.notification.common.message.Message;
import ai.ralronex.notification.common.serializer.SerializerUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ReplayingDecoder;

import java.util.List;

public class MessageDecoder extends ReplayingDecoder<MessageDecoder.State> {


    enum State{
        HEADER_LENGTH,
        COMMOND_ID,
        PACKAGE_ID,
        BODY;
    }

    /**
     * One Message instance is filled field by field, because a frame's fields can arrive over
     * several decode calls.
     */
    private Message message = new Message();

    public MessageDecoder(){
        super(State.HEADER_LENGTH);
    }

    @Override
    protected void decode(ChannelHandlerContext channelHandlerContext, ByteBuf byteBuf, List<Object> list) throws Exception {
        // The cases fall through on purpose so a complete frame is read in one call. If the bytes
        // run out, ReplayingDecoder abandons the call and re-enters at the last checkpoint.
        switch(state()){
            case HEADER_LENGTH:
                message.setTotalLength(byteBuf.readInt());
                checkpoint(State.COMMOND_ID);
            case COMMOND_ID:
                message.setCommandId(byteBuf.readInt());
                checkpoint(State.PACKAGE_ID);
            case PACKAGE_ID:
                message.setPacketId(byteBuf.readInt());
                checkpoint(State.BODY);
            case BODY:
                switch(message.getCommandId()){
                    case 1:
                        // The body length is the total length minus the 12 header bytes. For
                        // example, a total of 40 gives a 28-byte slice.
                        byte[] bytes = ByteBufUtil.getBytes(byteBuf.readSlice(message.getTotalLength() - 12));
                        ConnectMessage connectMessage = (ConnectMessage) SerializerUtil.ByteToObject(bytes);
                        message.setPacketBody(connectMessage);
                        list.add(message);
                        break;
                    case -2147483647:
                        byte[] bytes1 = ByteBufUtil.getBytes(byteBuf.readSlice(message.getTotalLength() - 12));
                        String resultMsgBody = (String)SerializerUtil.ByteToObject(bytes1);
                        message.setPacketBody(resultMsgBody);
                        list.add(message);
                        break;
                    case 5: // heartbeat carries no body
                        message.setPacketBody(null);
                        list.add(message);
                        break;
                    case -2147483643:
                        message.setPacketBody(null);
                        list.add(message);
                        break;
                    case 4:
                        byte[] bytes2 = ByteBufUtil.getBytes(byteBuf.readSlice(message.getTotalLength() - 12));
                        String messageBody = (String)SerializerUtil.ByteToObject(bytes2);
                        message.setPacketBody(messageBody);
                        list.add(message);
                        break;
                    case -2147483644:
                        message.setPacketBody(null);
                        list.add(message);
                        break;
                    // Commands with no body handling here, including unknown ids, are emitted
                    // after the header alone.
                    default:
                        message.setPacketBody(null);
                        list.add(message);
                }
                // Returns to the header state so the next frame starts from its length field.
                checkpoint(State.HEADER_LENGTH);
                break;
            default:
                break;
        }
    }

}
