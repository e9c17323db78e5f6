/*
 * Combines the header fields inherited from MsgHeader with a body object, and offers chained
 * builders that set the command id, and often the body, for each kind of frame. Each builder
 * changes this instance and returns it, so new Message().HeartBeatMsg() gives a ready frame. No
 * builder sets the packet id. The command ids set here are the values MessageEncoder and
 * MessageDecoder switch on to decide whether a body is serialized or read.
 */
package ai.ralronex.notification.common.message;

public class Message extends MsgHeader {


    /**
     * Holds a ConnectMessage, CommonMessage or String, depending on the builder used. The
     * heartbeat and plain ack builders do not touch it.
     */
    private Object packetBody;

    public Object getPacketBody() {
        return packetBody;
    }

    public void setPacketBody(Object packetBody) {
        this.packetBody = packetBody;
    }

    public Message ConnectMsg(ConnectMessage connectMessage) {
        this.packetBody = connectMessage;
        super.setCommandId(1);
        return this;
    }

    public Message ConnectMsg(String user_id, String device_id, String token) {
        ConnectMessage connectMessage = new ConnectMessage(user_id, device_id, token);
        this.packetBody = connectMessage;
        super.setCommandId(1);
        return this;
    }

    public Message CommonMsg(CommonMessage commonMessage){
        this.packetBody = commonMessage;
        super.setCommandId(4);
        return this;
    }

    /**
     * Stores the raw string as the body, which matches the decoder: it returns command 4 bodies as
     * a String.
     */
    public Message CommonMsg(String jsonString) throws Exception {
        this.packetBody = jsonString;
        super.setCommandId(4);
        return this;
    }

    public Message CommonMsg(String message_id, String from_message_id, Long create_time, String message_type, String message_body) {
        CommonMessage commonMessage = new CommonMessage(message_id, from_message_id, create_time, message_type, message_body);
        this.packetBody = commonMessage;
        super.setCommandId(4);
        return this;
    }

    public Message HeartBeatMsg() {
        super.setCommandId(5);
        return this;
    }

    public Message HeartBeatMsgAck() {
        super.setCommandId(-2147483643);
        return this;
    }

    public Message CommonMsgAck() {
        super.setCommandId(-2147483644);
        return this;
    }

    public Message MonotorMsg() {
        super.setCommandId(272);
        return this;
    }

    /**
     * The JSON status string is serialized by the encoder, because this command id is one of those
     * that carry a body.
     */
    public Message ConnectMsgAck(boolean success) {
        super.setCommandId(-2147483647);
        if (success)
            this.packetBody = "{\"status\":\"success\"}";
        else
            this.packetBody = "{\"status\":\"error\"}";
        return this;
    }

    @Override
    public String toString() {
        return "Message{" +
                "messageHeader=" + super.toString() +
                "packetBody=" + packetBody +
                '}';
    }
}
