import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The progress and the Top Score table. highestLevel opens level 2 and the down truck above 1, and
 * level 3 and the mid truck at 3. Both are kept in one record, so they survive a restart.
 */
final class ScoreTable {

	/**
	 * This is 1 on a fresh install, and load replaces it with the saved value.
	 */
	static int highestLevel = 1;
	/**
	 * Five entries: the Top Score screen shows the first four, and a new score takes the place of
	 * the fifth, the lowest, before the table is sorted again.
	 */
	static String[] names = { "---", "---", "---", "---", "---" };
	static int[] scores = new int[5];

	private static final String STORE_NAME = "ScoreTable";

	/**
	 * Sorts highest first, moving each name with its score. Equal scores keep their order.
	 */
	static final void sort(String[] names, int[] scores) {
		for (int i = 1; i < scores.length; i++) {
			// The strict > moves a score only past lower ones, which keeps the sort stable. For
			// example, {100, 300, 100, 500, 300} becomes {500, 300, 300, 100, 100}, and the first
			// 300 stays ahead of the second.
			for (int j = i; j > 0 && scores[j] > scores[j - 1]; j--) {
				int score = scores[j];
				scores[j] = scores[j - 1];
				scores[j - 1] = score;
				String name = names[j];
				names[j] = names[j - 1];
				names[j - 1] = name;
			}
		}
	}

	/**
	 * A failed save is only logged: the game goes on with the table it holds.
	 */
	static final void save() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			// The record layout is highestLevel, then a name and a score for each of the five
			// entries. load reads them back in the same order.
			out.writeInt(highestLevel);
			for (int i = 0; i < scores.length; i++) {
				out.writeUTF(names[i]);
				out.writeInt(scores[i]);
			}
			byte[] record = bytes.toByteArray();
			RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
			// The store holds this one record, which the first save adds as record 1.
			if (store.getNumRecords() == 0) {
				store.addRecord(record, 0, record.length);
			} else {
				store.setRecord(1, record, 0, record.length);
			}
			store.closeRecordStore();
		} catch (Exception e) {
			System.out.println("ScoreTable not saved " + e);
		}
	}

	/**
	 * Nothing saved yet leaves the first-run values in place.
	 */
	static final void load() {
		try {
			RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
			if (store.getNumRecords() > 0) {
				// A read that fails part-way is only logged, and the fields read before it keep
				// their new values.
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
				highestLevel = in.readInt();
				for (int i = 0; i < scores.length; i++) {
					names[i] = in.readUTF();
					scores[i] = in.readInt();
				}
			}
			store.closeRecordStore();
		} catch (Exception e) {
			System.out.println("ScoreTable not loaded " + e);
		}
	}
}
