/*
 * Builds a record in memory: writeInt appends big-endian ints to a body buffer, and toByteArray
 * puts the magic number before a copy of that body. magic can be set at any time before
 * toByteArray, and a later call also includes any ints written since.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A record's bytes: the magic number first, then the ints in the order they were written.
 */
public final class DataWriter {
    public int magic;
    private ByteArrayOutputStream body = new ByteArrayOutputStream();
    private DataOutputStream out = new DataOutputStream(this.body);

    public void writeInt(int value) {
        try {
            this.out.writeInt(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public byte[] toByteArray() {
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        DataOutputStream head = new DataOutputStream(record);
        try {
            // Two ints written give a 12-byte record: 4 bytes of magic, then 8 of body.
            head.writeInt(this.magic);
            head.write(this.body.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return record.toByteArray();
    }
}
