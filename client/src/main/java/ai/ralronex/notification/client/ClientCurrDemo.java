/*
 * Runs a demo client that builds a connect message and pairs it with callbacks that accept every
 * connect response and delivery without acting on them. It then asks the connector to connect.
 */
package ai.ralronex.notification.client;

import ai.ralronex.notification.client.service.MsgHandleService;
import ai.ralronex.notification.common.message.ConnectMessage;

import io.netty.channel.Channel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClientCurrDemo {
    private static  final Logger logger = LoggerFactory.getLogger(ClientCurrDemo.class);

    public static void main(String[] args) {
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
        // The bound of 1 makes the body run once; raising it makes repeated connect calls on the
        // same connector.
        for(int i=0;i<1;i++){
            // The server address comes from the notification.server.ip system property, or a fixed
            // default when it is unset; the port is fixed.
            connector.connect(7658,System.getProperty("notification.server.ip", "172.16.20.41"));
        }
    }
}
