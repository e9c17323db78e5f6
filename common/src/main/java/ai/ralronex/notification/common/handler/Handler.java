/*
 * Callbacks for a connection's lifecycle, given the Netty channel context: on connect, for each
 * received Message, and on disconnect.
 */
package ai.ralronex.notification.common.handler;

import ai.ralronex.notification.common.message.Message;

import io.netty.channel.ChannelHandlerContext;

public interface Handler {


    public void connec(ChannelHandlerContext ctx);

    public void onMessage(ChannelHandlerContext ctx, Message msg);

    public void disconnect(ChannelHandlerContext ctx);

}
