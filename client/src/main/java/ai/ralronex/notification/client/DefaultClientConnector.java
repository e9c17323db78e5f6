/*
 * Opens a Netty TCP connection to a server and sends the stored ConnectMessage as the first
 * packet. Each new channel gets a fresh encoder, decoder and MessageHandle, and MessageHandle
 * passes server messages on to the MsgHandleService. Each connect() call creates its own event
 * loop group, and that group is shut down when the channel it served closes. As a result, the
 * Channel that connect() returns also controls the lifetime of those threads.
 */
package ai.ralronex.notification.client;

import ai.ralronex.notification.client.handler.ChannelHandlerHolder;
import ai.ralronex.notification.client.handler.MessageHandle;
import ai.ralronex.notification.client.service.MsgHandleService;
import ai.ralronex.notification.common.message.ConnectMessage;
import ai.ralronex.notification.common.message.Message;
import ai.ralronex.notification.common.message.coder.MessageDecoder;
import ai.ralronex.notification.common.message.coder.MessageEncoder;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultClientConnector implements ClientConnect, ChannelHandlerHolder {
    private static final Logger logger = LoggerFactory.getLogger(DefaultClientConnector.class);

    private final ConnectMessage connectMessage;
    private final MsgHandleService msgHandleService;

    public DefaultClientConnector(ConnectMessage connectMessage, MsgHandleService msgHandleService) {
        this.connectMessage = connectMessage;
        this.msgHandleService = msgHandleService;
    }

    @Override
    public ChannelHandler[] handlers() {
        // The array is built anew for each channel, so pipelines never share handler instances.
        // The order matters. Inbound bytes pass through MessageDecoder before MessageHandle sees
        // Message objects. Replies that MessageHandle writes pass back towards the head, through
        // MessageEncoder.
        return new ChannelHandler[]{new MessageEncoder(), new MessageDecoder(), new MessageHandle(msgHandleService)};
    }

    @Override
    public Channel connect(int port, String ip) {
        // A new group is created per call, so connecting twice gives two independent sets of
        // threads.
        EventLoopGroup group = new NioEventLoopGroup();
        Bootstrap bootstrap = new Bootstrap().group(group).channel(NioSocketChannel.class)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel channel) {
                        channel.pipeline().addLast(handlers());
                    }
                });
        ChannelFuture future = bootstrap.connect(ip, port);
        // a failed connect closes the channel too, so either way the threads end with it
        future.channel().closeFuture().addListener(closed -> group.shutdownGracefully());
        // If the connect fails, its cause is rethrown here, for example a ConnectException, as the
        // test expects, instead of a channel being returned. The close listener is already
        // attached by then.
        Channel channel = future.syncUninterruptibly().channel();
        logger.info("client -> {} : connected, sending {}", channel.remoteAddress(), connectMessage);
        // This write is asynchronous. The method returns before the login is on the wire, and the
        // outcome of the write is not checked.
        channel.writeAndFlush(new Message().ConnectMsg(connectMessage));
        return channel;
    }
}
