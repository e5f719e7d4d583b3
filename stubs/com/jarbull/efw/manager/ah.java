/*
 * Stand-in for the outside framework's settings store (com.jarbull.efw.manager.ah), which can't
 * be had: a small working replacement with only the members this game calls.
 */
package com.jarbull.efw.manager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import unnamed.SettingEntry;

/**
 * Settings kept in a MIDP record store, one record a key, so that they last from one run to the
 * next.
 */
public class ah {

    private static final String STORE = "settings";

    /** The value stored under the key, or null. */
    public String a(String key) {
        try {
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            try {
                int id = find(store, key);
                return id == 0 ? null : read(store.getRecord(id)).value;
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** Stores the entry, replacing the one with the same key. */
    public void a(SettingEntry entry) {
        try {
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(bytes);
                out.writeUTF(entry.key);
                out.writeUTF(entry.value);
                byte[] data = bytes.toByteArray();
                int id = find(store, entry.key);
                if (id == 0) {
                    store.addRecord(data, 0, data.length);
                } else {
                    store.setRecord(id, data, 0, data.length);
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
        }
    }

    private static int find(RecordStore store, String key) throws RecordStoreException, IOException {
        RecordEnumeration records = store.enumerateRecords(null, null, false);
        try {
            while (records.hasNextElement()) {
                int id = records.nextRecordId();
                if (read(store.getRecord(id)).key.equals(key)) {
                    return id;
                }
            }
            return 0;
        } finally {
            records.destroy();
        }
    }

    private static SettingEntry read(byte[] data) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        return new SettingEntry(in.readUTF(), in.readUTF());
    }
}
