/*
 * Mutable holder for three int header values (total length, command id and packet id) with
 * getters, setters and a toString. No value is checked, so negative ids and lengths are accepted
 * as given.
 */
package ai.ralronex.notification.common.message;

public class MsgHeader {

    private int totalLength;

    private int commandId;

    /**
     * This is 0 until setPacketId is called.
     */
    private int packetId;

    public int getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(int totalLength) {
        this.totalLength = totalLength;
    }

    public int getCommandId() {
        return commandId;
    }

    public void setCommandId(int commandId) {
        this.commandId = commandId;
    }

    public int getPacketId() {
        return packetId;
    }

    public void setPacketId(int packetId) {
        this.packetId = packetId;
    }

    @Override
    public String toString() {
        return "MsgHeader{" +
                "totalLength=" + totalLength +
                ", commandId=" + commandId +
                ", packetId=" + packetId +
                '}';
    }
}
