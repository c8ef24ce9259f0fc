/*
 * Keeps one string per name as record 1 of a RecordStore of that name, creating the store when it
 * is missing. save overwrites that record or adds it.
 */
package MelnoVio;

import javax.microedition.rms.RecordStore;

/**
 * Keeps one String a name, in a RecordStore of that name.
 */
final class Storage {

	static String load(String name){
		String value = "";
		try{
			RecordStore store = RecordStore.openRecordStore(name, true);
			// A new or empty store, or any failure before the read, leaves the result as the empty
			// string.
			if(store.getNumRecords() > 0){
				value = new String(store.getRecord(1));
			}
			store.closeRecordStore();
		}catch(Exception e){
			System.out.println("Storage.load " + e);
		}
		return value;
	}

	static void save(String name, String value){
		try{
			RecordStore store = RecordStore.openRecordStore(name, true);
			byte[] data = value.getBytes();
			if(store.getNumRecords() > 0){
				store.setRecord(1, data, 0, data.length);
			}else{
				store.addRecord(data, 0, data.length);
			}
			store.closeRecordStore();
		}catch(Exception e){
			System.out.println("Storage.save " + e);
		}
	}
}
