/*
 * Serializable, immutable record of a pushed message: its id, the id of the message it came from,
 * a creation time, a type and a body, all fixed in the constructor.
 */
package ai.ralronex.notification.common.message;

import java.io.Serializable;

public class CommonMessage implements Serializable {

    private final String messageId;

    private final String fromMessageId;

    /**
     * This is a boxed Long, so it may be null. When it is set, reading it back relies on
     * SerializerUtil's filter admitting java.lang.Long and java.lang.Number.
     */
    private final Long createTime;

    private final String messageType;

    private final String messageBody;

    public CommonMessage(String message_id, String from_message_id, Long create_time, String message_type, String message_body) {
        this.messageId = message_id;
        this.fromMessageId = from_message_id;
        this.createTime = create_time;
        this.messageType = message_type;
        this.messageBody = message_body;
    }
}
