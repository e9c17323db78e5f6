/*
 * Logs each inbound Message at info level, while other types pass to the next handler untouched.
 * It is marked sharable, so one instance can serve many channels.
 */
package ai.ralronex.notification.client.handler;

import ai.ralronex.notification.common.message.Message;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ChannelHandler.Sharable
public class MessageClientHandler extends SimpleChannelInboundHandler<Message> {
    Logger logger = LoggerFactory.getLogger(this.getClass());

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, Message message) throws Exception {
        logger.info(message.toString());
    }
}
