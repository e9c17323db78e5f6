/*
 * Provides a base inbound handler for the client. It logs channel activation and closing, passes
 * each decoded Message to a subclass's onMessage, and logs and drops everything else. Both
 * inactivity and any pipeline exception go through disconnect, which logs and closes the channel.
 * Reads are flushed when a read batch completes, so writes queued during the read go out.
 */
package ai.ralronex.notification.client.handler;

import ai.ralronex.notification.common.handler.Handler;
import ai.ralronex.notification.common.message.Message;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractHandle extends ChannelInboundHandlerAdapter implements Handler {

    Logger logger = LoggerFactory.getLogger(AbstractHandle.class);

    /**
     * Calls the superclass's channelActive, logs the activation time, then fires channelActive on
     * the context. Exceptions here are logged as warnings rather than rethrown.
     */
    public void connec(ChannelHandlerContext context) {
        try{
            super.channelActive(context);
            logger.info("{} -> client : channel active time is {}", context.channel().remoteAddress(), new Date());
            context.fireChannelActive();
        }catch (Exception e){
            logger.warn("异常",e);
        }
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        // Objects that are not Message instances are only logged and are not handed to later
        // handlers.
        if (msg instanceof Message) {
            logger.info("{} - > client , recieve Message: {}", ctx.channel().remoteAddress(), msg.toString());
            onMessage(ctx, (Message) msg);
        }
        else {
            logger.info("{} - > client , recieve message unKnown type: {}", ctx.channel().remoteAddress(), msg.toString());
        }

    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        connec(ctx);
    }
    public abstract  void onMessage(ChannelHandlerContext ctx, Message msg);

    /**
     * Channel inactivity, caught exceptions and a subclass's disconnect command all reach this
     * method.
     */
    public  void disconnect(ChannelHandlerContext context) {
        logger.info("{} -> client : channel inActive time is {}", context.channel().remoteAddress(), new Date());
        context.close();
    }


    @Override
    public void channelReadComplete(ChannelHandlerContext ctx) {
        ctx.flush();
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        disconnect(ctx);
        super.channelInactive(ctx);
    }

    /**
     * The exception is not propagated further; the channel is closed instead.
     */
    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        logger.debug("异常 " + ctx.channel(), cause);
        cause.printStackTrace();
        disconnect(ctx);
    }
}
