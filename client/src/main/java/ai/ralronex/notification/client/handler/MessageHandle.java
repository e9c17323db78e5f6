/*
 * Routes each decoded Message by command id. Heartbeats get an ack, and the channel closes on a
 * disconnect command. Connect responses and pushed messages go to the injected MsgHandleService.
 * Unlisted command ids are ignored. The only state is a final service reference, so one instance
 * can be shared across channels.
 */
package ai.ralronex.notification.client.handler;

import ai.ralronex.notification.client.service.MsgHandleService;
import ai.ralronex.notification.common.message.Message;

import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;

@ChannelHandler.Sharable
public class MessageHandle extends AbstractHandle {
    private final MsgHandleService msgHandleService;

    public MessageHandle(MsgHandleService msgHandleService) {
        this.msgHandleService = msgHandleService;
    }

    @Override
    public void onMessage(ChannelHandlerContext ctx, Message msg) {
        int commandId = msg.getCommandId();
        switch (commandId) {
            case 0x00000005: { // 心跳
                Message heartBeatAck = new Message().HeartBeatMsgAck();
                // If the ack write fails, the failure is fired into the pipeline, and
                // exceptionCaught then closes the channel.
                ctx.writeAndFlush(heartBeatAck).addListener(ChannelFutureListener.FIRE_EXCEPTION_ON_FAILURE);
                break;
            }
            case 0x80000001: { // 连接响应
                // The packet body must be a String, or the cast throws.
                String resultMsgBody = (String) msg.getPacketBody();
                msgHandleService.connectRespHandle(ctx.channel(), resultMsgBody);
                break;
            }
            case 0x00000002: { // 断开连接
                disconnect(ctx);
                break;
            }
            case 0x00000004: { // 推送消息
                //同步处理
                String msgBody = (String) msg.getPacketBody();

                msgHandleService.msgDeliveHandle(ctx.channel(),msgBody);

                Message message = new Message().CommonMsgAck();
                // The ack carries the pushed message's packet id and is sent only after the
                // callback returns.
                message.setPacketId(msg.getPacketId());
                ctx.channel().writeAndFlush(message);
                break;
            }
        }
    }
}
