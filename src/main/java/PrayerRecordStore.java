/*
 * Stores and reads single strings in the MIDP record store named "SikhPrayer", one writeUTF string
 * per record; ensureStore seeds an empty store with "0". Every failure is swallowed, so reads then
 * return "" and writes do nothing.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public final class PrayerRecordStore {
	static RecordStore store;

	public static final void ensureStore(String rms, int len, int appflag) {
		try {
			store = RecordStore.openRecordStore(rms, true);

			// The emptiness check is on the store named by rms, but writeRecord always writes to
			// "SikhPrayer"; len and appflag are not read.
			if (store.getNumRecords() <= 0) {
				writeRecord("0", 1, true);
			}
			store.closeRecordStore();
		} catch (Exception e) {
		}
	}

	public static final String readRecord(int recordId) {
		String text = "";
		RecordStore store = null;
		try {
			store = RecordStore.openRecordStore("SikhPrayer", true);
			store.getRecordSize(recordId);
			byte[] data = store.getRecord(recordId);

			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bais);
			text = dis.readUTF();
			store.closeRecordStore();
			dis.close();
			bais.close();
		} catch (Exception e) {
		}
		return text;
	}

	public static final void writeRecord(String text, int recordId,
			boolean append) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			dos.writeUTF(text);
			dos.flush();
			RecordStore store = RecordStore.openRecordStore("SikhPrayer", true);
			byte[] data = baos.toByteArray();
			// With append set, recordId is ignored and the store assigns the new id; otherwise
			// setRecord needs a record with that id to exist already.
			if (append) {
				store.addRecord(data, 0, data.length);
			} else {
				store.setRecord(recordId, data, 0, data.length);
			}
			store.closeRecordStore();
			dos.flush();
			dos.close();
			baos.close();
		} catch (Exception e) {
		}
	}
}
