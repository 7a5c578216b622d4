/*
 * Persists thirteen ints as one record in a record store, opening the store only around each load
 * or save. The constructor opens, loads and closes: an empty store is seeded with the defaults,
 * otherwise the values are read back in the order save writes them. Callers pick a slot and then
 * read or write its three values, and save writes the whole array back.
 */
package com.client.siege;

import java.io.ByteArrayInputStream;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotOpenException;

import unnamed.DataReader;
import unnamed.DataWriter;

public final class SaveStore {
    /**
     * Three slots of three ints at indexes 0 to 8, a fourth slot at 9 to 11, and index 12, which
     * only setTriple for slot 3 updates.
     */
    int[] values = new int[]{1, 0, 0, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0};
    private int currentSlot = 0;
    private RecordStore store = null;
    private String storeName = "";

    public SaveStore() {
        this.storeName = "siadcd_1234_wmapay";
        this.open();
        this.load();
        this.close();
    }

    private void load() {
        try {
            // A new store gets the defaults as its first record, which the record store numbers 1,
            // the ID that getRecord and setRecord use.
            if (this.store.getNumRecords() == 0) {
                DataWriter builder = new DataWriter();
                builder.magic = 9992;
                for (int i = 0; i < this.values.length; ++i) {
                    builder.writeInt(this.values[i]);
                }
                byte[] data = builder.toByteArray();
                this.store.addRecord(data, 0, data.length);
                return;
            } else {
                byte[] data = this.store.getRecord(1);
                DataReader reader = new DataReader();
                reader.load(new ByteArrayInputStream(data));
                for (int i = 0; i < this.values.length; ++i) {
                    this.values[i] = reader.readInt();
                }
            }
        } catch (RecordStoreNotOpenException e) {
            e.printStackTrace();
        } catch (RecordStoreFullException e) {
            e.printStackTrace();
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
    }

    public final void save() {
        try {
            DataWriter builder = new DataWriter();
            builder.magic = 9992;
            for (int i = 0; i < this.values.length; ++i) {
                builder.writeInt(this.values[i]);
            }
            byte[] data = builder.toByteArray();
            if (this.store == null) {
                this.open();
            }
            // Record 1 exists because load added it when the store was empty.
            this.store.setRecord(1, data, 0, data.length);
        } catch (RecordStoreNotOpenException e) {
            e.printStackTrace();
        } catch (InvalidRecordIDException e) {
            e.printStackTrace();
        } catch (RecordStoreFullException e) {
            e.printStackTrace();
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
        // Runs after a caught exception too, so the store is closed again once save ends.
        this.close();
    }

    /**
     * Slot 3 writes indexes 9 to 11 and raises index 12 to first only when first is larger, so
     * index 12 keeps the highest first value given for that slot. Other slots write at slot times
     * 3, so slot 2 covers 6 to 8.
     */
    public final void setTriple(int first, int second, int third) {
        if (this.currentSlot == 3) {
            if (first > this.values[12]) {
                this.values[12] = first;
            }
            this.values[9] = first;
            this.values[10] = second;
            this.values[11] = third;
        } else {
            int idx = this.currentSlot * 3;
            this.values[idx++] = first;
            this.values[idx++] = second;
            this.values[idx] = third;
        }
    }

    public final void setCurrentSlot(int slot) {
        this.currentSlot = slot;
    }

    /**
     * Returns a new array, so changing it leaves the stored values alone; slot 3 reads indexes 9
     * to 11.
     */
    public final int[] getTriple() {
        int idx = this.currentSlot * 3;
        int[] arr = new int[3];
        arr[0] = this.values[idx];
        arr[1] = this.values[idx + 1];
        arr[2] = this.values[idx + 2];
        return arr;
    }

    private void open() {
        try {
            // The true argument creates the store when it does not exist yet.
            this.store = RecordStore.openRecordStore(this.storeName, true);
        } catch (RecordStoreNotOpenException e) {
            e.printStackTrace();
        } catch (RecordStoreFullException e) {
            e.printStackTrace();
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
    }

    private void close() {
        try {
            this.store.closeRecordStore();
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
        // Clearing the field is what makes save reopen the store next time.
        this.store = null;
    }
}
