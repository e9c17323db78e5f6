/*
 * Turns objects into bytes and back with Java serialization. Reading applies a class filter, so
 * classes outside its list are refused.
 */
package ai.ralronex.notification.common.serializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SerializerUtil {

    // bodies come from the network: only the packet bodies' own classes are read back
    private static final ObjectInputFilter BODY_CLASSES = ObjectInputFilter.Config.createFilter(
            "ai.ralronex.notification.common.message.ConnectMessage;"
                    + "ai.ralronex.notification.common.message.CommonMessage;java.lang.Long;java.lang.Number;!*");

    public static byte[] ObjectToByte(Object obj) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Try-with-resources closes the ObjectOutputStream before toByteArray, which flushes its
        // buffered data into the array.
        try (ObjectOutputStream output = new ObjectOutputStream(bytes)) {
            output.writeObject(obj);
        }
        return bytes.toByteArray();
    }

    public static Object ByteToObject(byte[] bytes) throws IOException, ClassNotFoundException {
        try (ObjectInputStream input = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            // The filter has to be set before readObject. ObjectInputStream does not allow it to
            // be changed once reading has started.
            input.setObjectInputFilter(BODY_CLASSES);
            return input.readObject();
        }
    }
}
