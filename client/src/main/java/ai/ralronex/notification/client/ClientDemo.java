/*
 * Runs a demo client that connects to a local server and then sends a monitor message on the
 * returned channel every six seconds, without end. Its callbacks accept every connect response and
 * delivery without acting on them. Any exception from connecting, writing or sleeping is printed
 * and ends the program.
 */
package ai.ralronex.notification.client;

import ai.ralronex.notification.client.service.MsgHandleService;
import ai.ralronex.notification.common.message.ConnectMessage;
import ai.ralronex.notification.common.message.Message;

import io.netty.channel.Channel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClientDemo {
        private static  final Logger logger = LoggerFactory.getLogger(ClientDemo.class);

        public static void main(String[] args) {
                // flag is cleared both after connect returns and on any exception, so the outer
                // loop body runs at most once.
                boolean flag = true;
                ConnectMessage connectMessage = new ConnectMessage("user","device","token");
                DefaultClientConnector connector = new DefaultClientConnector(connectMessage, new MsgHandleService(){
                        @Override
                        public boolean connectRespHandle(Channel channel, String msg) {
                                return true;
                        }

                        @Override
                        public boolean msgDeliveHandle(Channel channel, String msg) {
                                return true;
                        }
                });
                while (flag) {
                        try {
                                Channel channel = connector.connect(7658, "127.0.0.1");
                                flag = false;
                                // Only an exception leaves this loop, for example an interrupt
                                // during sleep.
                                while (true) {
                                        Message message = new Message().MonotorMsg();
                                        channel.writeAndFlush(message);
                                        // The 6000 ms pause gives one message every six seconds.
                                        Thread.sleep(6000);
                                }
                        } catch (Exception e) {
                                e.printStackTrace();
                                flag = false;
                        }
                }
        }
}
