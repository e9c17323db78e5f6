/*
 * Serializable, immutable login payload holding a user id, a device id and a token, sent as the
 * body of a connect packet.
 */
package ai.ralronex.notification.common.message;

import java.io.Serializable;

public class ConnectMessage implements Serializable {

    private final String userId;

    private final String deviceId;

    /**
     * The token is left out of toString, so logging the message does not print it.
     * DefaultClientConnectorTest checks this.
     */
    private final String token;

    public ConnectMessage(String user_id, String device_id, String token) {
        this.userId = user_id;
        this.deviceId = device_id;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        // Fields that are null print as "null" rather than failing.
        return "ConnectMessage{" +
                "userId=" + userId +
                ", deviceId=" + deviceId +
                '}';
    }
}
