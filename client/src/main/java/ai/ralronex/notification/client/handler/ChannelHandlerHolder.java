/*
 * Lets an implementation supply the ordered handlers to install in a pipeline.
 */
package ai.ralronex.notification.client.handler;

import io.netty.channel.ChannelHandler;

/**
 * 这个接口中只有一个方法，这个方法返回ChannelHandler[]，其语义是
 * 获得所要绑定的ChannelHandler数组。
 */

public interface ChannelHandlerHolder {
    ChannelHandler[] handlers();
}
