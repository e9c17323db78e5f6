package ai.ralronex.notification.client.service;

import io.netty.channel.Channel;

public interface MsgHandleService {

    /**
     * 连接远端结果回调处理
     * @param channel
     * @param msg
     * @return boolean
     */
    boolean connectRespHandle(Channel channel, String msg);

    /**
     * 消息投递收信物回调处理
     * @param channel
     * @param msg
     * @return boolean
     */
    boolean msgDeliveHandle(Channel channel, String msg);

}
