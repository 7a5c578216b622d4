package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads what DataWriter wrote: load takes the magic number, readInt the ints after it.
 */
public final class DataReader {
    private DataInputStream in;

    public void load(InputStream stream) {
        this.in = new DataInputStream(stream);
        // The magic number is read past; the ints follow it.
        this.readInt();
    }

    public int readInt() {
        try {
            return this.in.readInt();
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
