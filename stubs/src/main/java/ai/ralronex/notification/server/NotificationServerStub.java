/*
 * Stand-in for the notification server, which is another program and not part of this project.
 * It speaks the project's own wire protocol so that ClientDemo, ClientCurrDemo and
 * DefaultClientConnector can be run here: it logs clients in, and pushes, heartbeats and
 * disconnects what is typed on its standard input to every logged-in client.
 */
package ai.ralronex.notification.server;

import ai.ralronex.notification.common.message.ConnectMessage;
import ai.ralronex.notification.common.message.Message;
import ai.ralronex.notification.common.message.coder.MessageDecoder;
import ai.ralronex.notification.common.message.coder.MessageEncoder;
import ai.ralronex.notification.common.utils.StringUtil;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.group.ChannelGroup;
import io.netty.channel.group.DefaultChannelGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.util.concurrent.GlobalEventExecutor;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ChannelHandler.Sharable
public class NotificationServerStub extends SimpleChannelInboundHandler<Message> {
    private static final Logger logger = LoggerFactory.getLogger(NotificationServerStub.class);

    private final ChannelGroup clients = new DefaultChannelGroup(GlobalEventExecutor.INSTANCE);

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, Message msg) {
        logger.info("{} -> server : commandId={}, packetId={}, body={}", ctx.channel().remoteAddress(),
                msg.getCommandId(), msg.getPacketId(), msg.getPacketBody());
        switch (msg.getCommandId()) {
            case 1: { // 连接
                ConnectMessage login = (ConnectMessage) msg.getPacketBody();
                boolean success = StringUtil.isNotBlank(login.getUserId())
                        && StringUtil.isNotBlank(login.getDeviceId()) && StringUtil.isNotBlank(login.getToken());
                if (success) {
                    clients.add(ctx.channel());
                    ctx.writeAndFlush(new Message().ConnectMsgAck(true));
                } else {
                    ctx.writeAndFlush(new Message().ConnectMsgAck(false)).addListener(ChannelFutureListener.CLOSE);
                }
                logger.info("login of {} : {}", login, success ? "success" : "error");
                break;
            }
            case -2147483643:
                logger.info("heartbeat answered by {}", ctx.channel().remoteAddress());
                break;
            case -2147483644:
                logger.info("push {} acknowledged by {}", msg.getPacketId(), ctx.channel().remoteAddress());
                break;
            case 272:
                logger.info("monitor message from {}", ctx.channel().remoteAddress());
                break;
        }
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) {
        logger.info("{} -> server : connection closed", ctx.channel().remoteAddress());
    }

    public static void main(String[] args) throws Exception {
        NotificationServerStub server = new NotificationServerStub();
        EventLoopGroup group = new NioEventLoopGroup();
        try {
            new ServerBootstrap().group(group).channel(NioServerSocketChannel.class)
                    .childHandler(new ChannelInitializer<SocketChannel>() {
                        @Override
                        protected void initChannel(SocketChannel channel) {
                            channel.pipeline().addLast(new MessageEncoder(), new MessageDecoder(), server);
                        }
                    })
                    .bind("127.0.0.1", 7658).sync();
            logger.info("server listening on 127.0.0.1:7658; type a push, heartbeat or disconnect");
            int packetId = 0;
            BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
            for (String line; (line = input.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty())
                    continue;
                Message message = new Message();
                if ("heartbeat".equals(line)) {
                    message.HeartBeatMsg();
                } else if ("disconnect".equals(line)) {
                    message.setCommandId(2);
                } else {
                    message.CommonMsg(line).setPacketId(++packetId);
                }
                logger.info("server -> {} clients : {}", server.clients.size(), message);
                server.clients.writeAndFlush(message);
            }
        } finally {
            group.shutdownGracefully();
        }
    }
}
