/*
 * Declares the client connect contract: port and address in, a Netty channel out.
 */
package ai.ralronex.notification.client;

import io.netty.channel.Channel;

public interface ClientConnect {

    Channel connect(int port, String ip);
}
