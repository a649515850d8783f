/*
 * Persists game progress in five MIDP record stores: level locks, per-level high scores, a
 * top-score table and two sets of theme values. Each store is read once into a static array that
 * the getters serve from, and a store with no records is first seeded with default records. The
 * constructor loads all five and leaves them open. unlockLevel, saveHighScore and saveThemeValue
 * rely on that, because they write through the open store and then update the cached array. Record
 * ids start at 1, so array index i is kept in record i + 1.
 */
package hello;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RecordStorage {
    /**
     * Number of records seeded into a new lock, high-score, theme or set-theme store. It is also
     * the length of highScores, topFiveScores and levelUnlocked, so valid level indexes run from 0
     * to 40.
     */
    private static int levelCount = 41;
    /**
     * Number of theme records read back on load. saveThemeValue writes only themeValues[0], and
     * getThemeValue returns only that entry.
     */
    private static int themeSlots = 6;
    private static int setThemeSlots=3;
    /**
     * Number of top-score records created and read. Only this many leading entries of
     * topFiveScores, which is levelCount long, are ever filled.
     */
    private static int topScoreSlots=11;
    /**
     * Cached best score per level, taken from the leading short of each HighScores record; 0 marks
     * a level with no score yet.
     */
    private static short[] highScores = new short[levelCount];
    private static int[] topFiveScores = new int[levelCount];
    private static int[] themeValues = new int[themeSlots];
    private static int[] setThemeValues=new int[setThemeSlots];

    /**
     * Cached lock state per level. It stays false until a true record is loaded or unlockLevel
     * runs.
     */
    private static boolean[] levelUnlocked = new boolean[levelCount];
    private static String[] topFiveNames = new String[topScoreSlots];
    private static RecordStore highScoreStore;
    private static RecordStore levelLockStore;
    private static RecordStore topFiveStore;
    private static RecordStore themeStore;
    private static RecordStore setThemeStore;
    /**
     * Each flag is set once its load finishes. After that the load method returns right after
     * reopening its store, and the lazy getters stop reloading.
     */
    private static boolean highScoresLoaded;
    private static boolean levelLockLoaded;
    private static boolean topFiveLoaded;
    private static boolean themeLoaded;
    private static boolean setThemeLoaded;

    /**
     * Loads every store in turn and leaves each one open. The lazy getters close the store only
     * when they trigger the load themselves, so loading here first keeps the handles open for the
     * write methods.
     */
    public RecordStorage() {
        loadThemeValues();
        loadHighScores();
        loadLevelLocks();
        loadTopFive();
        loadSetThemeValues();
    }

    private static void loadLevelLocks() {
        try {
            // Opening comes before the loaded check, so every call leaves levelLockStore open,
            // even when it returns early with the cache already filled.
            levelLockStore = RecordStore.openRecordStore("Levellock", true);
            if (levelLockLoaded) {
                return;
            }
            // A store with no records is treated as new. It is seeded with one false record per
            // level so that ids 1 to levelCount exist for unlockLevel's setRecord, while the cache
            // keeps its default false values.
            if (levelLockStore.getNumRecords() == 0) {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                DataOutputStream dataOutputStream = new DataOutputStream(
                        outputStream);
                try {
                    byte[] data;
                    try {
                        dataOutputStream.writeBoolean(false);
                        data = outputStream.toByteArray();
                        dataOutputStream.close();
                    } catch (IOException exception) {
                        // Turns a serialisation failure into a RecordStoreException, so the same
                        // handler that covers addRecord failures closes the store.
                        throw new RecordStoreException();
                    }
                    for (int i = 0; i < levelCount; i++) {
                        levelLockStore.addRecord(data, 0, data.length);
                    }
                } catch (RecordStoreException recordStoreException) {
                    // If a default record cannot be added, the store is closed and its handle
                    // cleared, yet levelLockLoaded is still set below.
                    closeLevelLockStore();
                }
            } else {
                for (int i = 0; i < levelCount; i++) {
                    byte[] dataBuffer;
                    // getRecord returns null for a record with no data, which leaves that level's
                    // cached value unchanged. A missing id throws a RecordStoreException, which
                    // ends the whole load before the flag is set.
                    if ((dataBuffer = levelLockStore.getRecord(i + 1)) != null) {
                        try {
                            ByteArrayInputStream inputStream = new
                                    ByteArrayInputStream(dataBuffer);
                            DataInputStream dataInputStream = new
                                    DataInputStream(inputStream);
                            levelUnlocked[i] = dataInputStream.readBoolean();
                            dataInputStream.close();
                        } catch (IOException exception) {}
                    }
                }
            }
            levelLockLoaded = true;
        } catch (RecordStoreException recordStoreException) {}

    }

    private static void loadHighScores() {
        try {
            highScoreStore = RecordStore.openRecordStore("HighScores", true);
            if (highScoresLoaded) {
                return;
            }
            // Defaults are a short 0 followed by an empty UTF name, the same layout that
            // saveHighScore writes.
            if (highScoreStore.getNumRecords() == 0) {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                DataOutputStream dataOutputStream = new DataOutputStream(
                        outputStream);
                try {
                    byte[] data;
                    try {
                        dataOutputStream.writeShort(0);
                        dataOutputStream.writeUTF("");                    
                        data = outputStream.toByteArray();
                        dataOutputStream.close();
                    } catch (IOException exception) {
                        throw new RecordStoreException();
                    }
                    for (int i = 0; i < levelCount; i++) {
                        highScoreStore.addRecord(data, 0, data.length);
                    }
                } catch (RecordStoreException recordStoreException) {
                    closeHighScoreStore();
                }
            } else {
                for (int i = 0; i < levelCount; i++) {
                    byte[] dataBuffer;
                    if ((dataBuffer = highScoreStore.getRecord(i + 1)) != null) {
                        try {
                            ByteArrayInputStream inputStream = new
                                    ByteArrayInputStream(dataBuffer);
                            DataInputStream dataInputStream = new
                                    DataInputStream(inputStream);
                            // Only the score is read; the name written after it stays in the
                            // record but is not cached.
                            highScores[i] = dataInputStream.readShort();
                            dataInputStream.close();
                        } catch (IOException exception) {}
                    }
                }
            }
            highScoresLoaded = true;
        } catch (RecordStoreException recordStoreException) {}
    }

    private static void loadTopFive() {
    	
        try {
        	// Uses the same open, seed-or-read steps as loadLevelLocks, but with topScoreSlots
        	// records that each hold an int score followed by a UTF name.
        	topFiveStore = RecordStore.openRecordStore("TopFiveScore", true);
            if (topFiveLoaded) {
                return;
            }
            if (topFiveStore.getNumRecords() == 0) {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
                try {
                    byte[] data;
                    try {
                        dataOutputStream.writeInt(0);
                        dataOutputStream.writeUTF("");                    
                        data = outputStream.toByteArray();
                        dataOutputStream.close();
                    } catch (IOException exception) {
                        throw new RecordStoreException();
                    }
                    for (int i = 0; i < topScoreSlots; i++) {
                        topFiveStore.addRecord(data, 0, data.length);
                    }
                } catch (RecordStoreException recordStoreException) {
                    closeTopFiveStore();
                }
            } else {
                for (int i = 0; i < topScoreSlots; i++) {
                    byte[] dataBuffer;
                    if ((dataBuffer = topFiveStore.getRecord(i + 1)) != null) {
                        try {
                            ByteArrayInputStream inputStream = new
                                    ByteArrayInputStream(dataBuffer);
                            DataInputStream dataInputStream = new
                                    DataInputStream(inputStream);
                            topFiveScores[i] = dataInputStream.readInt();
                            // The name is read after the int, in the order the default record
                            // writes them. On a freshly seeded store nothing is read back, so the
                            // names stay null.
                            topFiveNames[i] = dataInputStream.readUTF();

                            dataInputStream.close();
                        } catch (IOException exception) {}
                    }
                }
            }
            topFiveLoaded = true;
        } catch (RecordStoreException recordStoreException) {}
    }

    /**
     * Any close failure is ignored, and the handle is cleared so a second call does nothing. The
     * matching loaded flag is left as it is.
     */
    private static void closeHighScoreStore() {
        if (highScoreStore != null) {
            try {
                highScoreStore.closeRecordStore();
            } catch (RecordStoreException ex) {}
            highScoreStore = null;
        }
    }

    /**
     * isLevelUnlocked calls this after a load it triggers, which leaves levelLockStore null from
     * then on.
     */
    private static void closeLevelLockStore() {
        if (levelLockStore != null) {
            try {
                levelLockStore.closeRecordStore();
            } catch (RecordStoreException ex) {}
            levelLockStore = null;
        }
    }

    private static void closeTopFiveStore() {
        if (topFiveStore != null) {
            try {
                topFiveStore.closeRecordStore();
            } catch (RecordStoreException ex) {}
            topFiveStore = null;
        }
    }

    private static void closeThemeStore() {
        if (themeStore != null) {
            try {
                themeStore.closeRecordStore();
            } catch (RecordStoreException ex) {}
            themeStore = null;
        }
    }

    private static void closeSetThemeStore() {
        if (setThemeStore != null) {
            try {
                setThemeStore.closeRecordStore();
            } catch (RecordStoreException ex) {}
            setThemeStore = null;
        }
    }

    /**
     * isUnlock is not read, so the record for level is always rewritten as true. level must be in
     * 0 to levelCount - 1, and levelLockStore must be open, as the constructor leaves it.
     */
    public static void unlockLevel(int level, boolean isUnlock) {
        try {
            byte[] data;
            try {
                ByteArrayOutputStream outputStream = new
                                           ByteArrayOutputStream();
                DataOutputStream dataOutputStream = new
                                               DataOutputStream(outputStream);
                dataOutputStream.writeBoolean(true);
                data = outputStream.toByteArray();
                dataOutputStream.close();
            } catch (IOException exception) {
                throw new RecordStoreException();
            }
            // The record id is level + 1 because ids start at 1. Any RecordStoreException from the
            // write is ignored.
            levelLockStore.setRecord(level + 1, data, 0, data.length);
        } catch (RecordStoreException recordStoreException) {}
        // This line sits after the try, so the cache turns true even when the write was skipped by
        // an exception.
        levelUnlocked[level] = true;
    }

    // An empty slot takes any score; afterwards only a lower score replaces it.
    static void saveHighScore(int level, int score,String name) {
            // Example: on an empty slot a score of 120 is stored, a later 150 is ignored, and a
            // later 90 replaces it.
            if (highScores[level] == 0) {
                // With the slot at 0, this test only rejects negative scores, so a negative score
                // is never stored in an empty slot.
                if (score >= highScores[level]) {
                    try {
                        byte[] data;
                        try {
                            ByteArrayOutputStream outputStream = new
                                                 ByteArrayOutputStream();
                            DataOutputStream dataOutputStream = new
                                                 DataOutputStream(outputStream);
                            // The score is narrowed to a short both here and in the cache, so
                            // values outside -32768 to 32767 wrap; for example, 40000 becomes
                            // -25536.
                            dataOutputStream.writeShort((short) score);
                            dataOutputStream.writeUTF(name);
                            data = outputStream.toByteArray();
                            dataOutputStream.close();
                        } catch (IOException exception) {
                            throw new RecordStoreException();
                        }
                        // This needs highScoreStore to be open and record level + 1 to exist, both
                        // of which the constructor's load sets up.
                        highScoreStore.setRecord(level + 1, data, 0, data.length);
                    } catch (RecordStoreException recordStoreException) {}
                    // Storing 0 keeps the slot counted as empty, so the next call again accepts
                    // any non-negative score.
                    highScores[level] = (short) score;
                }
            } else if (score < highScores[level]) {
                try {
                    byte[] data;
                    try {
                        ByteArrayOutputStream outputStream = new
                                           ByteArrayOutputStream();
                        DataOutputStream dataOutputStream = new
                                           DataOutputStream(outputStream);
                        dataOutputStream.writeShort((short) score);
                        dataOutputStream.writeUTF(name);
                        data = outputStream.toByteArray();
                        dataOutputStream.close();
                    } catch (IOException exception) {
                        throw new RecordStoreException();
                    }
                    highScoreStore.setRecord(level + 1, data, 0, data.length);
                } catch (RecordStoreException recordStoreException) {}
                highScores[level] = (short) score;
    		 }            
        }
    
    static boolean isLevelUnlocked(int level) {
        // On first use this loads the locks and closes the store straight away, which leaves
        // levelLockStore null.
        if (!levelLockLoaded) {
            loadLevelLocks();
            closeLevelLockStore();
        }
        return levelUnlocked[level];
    }

    static short getHighScore(int level) {
        // Uses the same lazy load-and-close as isLevelUnlocked, here on highScoreStore. A return
        // of 0 means no score has been saved for the level.
        if (!highScoresLoaded) {
            loadHighScores();
            closeHighScoreStore();
        }
        return highScores[level];
    }

    /**
     * slot is not read: the value always goes to record 1 and to themeValues[0]. themeStore must
     * be open, as the constructor's load leaves it.
     */
    public static void saveThemeValue(int slot, int themeValue) {
        
        try {
        	byte[] data;
            try {
                ByteArrayOutputStream outputStream = new
                                           ByteArrayOutputStream();
                DataOutputStream dataOutputStream = new
                                               DataOutputStream(outputStream);
                dataOutputStream.writeInt(themeValue);
                data = outputStream.toByteArray();
                dataOutputStream.close();
            } catch (IOException exception) {
                throw new RecordStoreException();
            }
            themeStore.setRecord(1, data, 0, data.length);
        } catch (RecordStoreException recordStoreException) {}
        // The cache is updated outside the try, so it changes even if the write threw.
        themeValues[0] = themeValue;
    }
    
    static int getThemeValue(int slot) {
        // Unlike the other lazy getters, this one keeps themeStore open after loading, so
        // saveThemeValue can still write through it.
        if (!themeLoaded) {
            loadThemeValues();
        }
        return themeValues[0];
    }
        
   private static void loadThemeValues() {
        try {
        	themeStore = RecordStore.openRecordStore("themevalue", true);
            if (themeLoaded) {
                return;
            }
            if (themeStore.getNumRecords() == 0) {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                DataOutputStream dataOutputStream = new DataOutputStream(
                        outputStream);
                try {
                    byte[] data;
                    try {
                        dataOutputStream.writeInt(0);
                        data = outputStream.toByteArray();
                        dataOutputStream.close();
                    } catch (IOException exception) {
                        throw new RecordStoreException();
                    }
                    // A new store gets levelCount records holding int 0, even though only the
                    // first themeSlots are read back. Record 1 is the one that saveThemeValue
                    // rewrites.
                    for (int i = 0; i < levelCount; i++) {
                        themeStore.addRecord(data, 0, data.length);
                    }
                } catch (RecordStoreException recordStoreException) {
                    closeThemeStore();
                }
            } else {
                for (int i = 0; i < themeSlots; i++) {
                    byte[] dataBuffer;
                    if ((dataBuffer = themeStore.getRecord(i + 1)) != null) {
                        try {
                            ByteArrayInputStream inputStream = new
                                    ByteArrayInputStream(dataBuffer);
                            DataInputStream dataInputStream = new
                                    DataInputStream(inputStream);
                            themeValues[i] = dataInputStream.readInt();
                            dataInputStream.close();
                        } catch (IOException exception) {}
                    }
                }
            }
            themeLoaded = true;
        } catch (RecordStoreException recordStoreException) {}
    }

   /**
    * Runs the same seed-or-read steps on the set-theme store. A new store gets levelCount records
    * holding int 0, and only the first setThemeSlots are cached in setThemeValues.
    */
   private static void loadSetThemeValues() {
       try {
    	   setThemeStore = RecordStore.openRecordStore("setthemevalue", true);
           if (setThemeLoaded) {
               return;
           }
           if (setThemeStore.getNumRecords() == 0) {
               ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
               DataOutputStream dataOutputStream = new DataOutputStream(
                       outputStream);
               try {
                   byte[] data;
                   try {
                       dataOutputStream.writeInt(0);
                       data = outputStream.toByteArray();
                       dataOutputStream.close();
                   } catch (IOException exception) {
                       throw new RecordStoreException();
                   }
                   for (int i = 0; i < levelCount; i++) {
                	   setThemeStore.addRecord(data, 0, data.length);
                   }
               } catch (RecordStoreException recordStoreException) {
                   closeSetThemeStore();
               }
           } else {
               for (int i = 0; i < setThemeSlots; i++) {
                   byte[] dataBuffer;
                   if ((dataBuffer = setThemeStore.getRecord(i + 1)) != null) {
                       try {
                           ByteArrayInputStream inputStream = new
                                   ByteArrayInputStream(dataBuffer);
                           DataInputStream dataInputStream = new
                                   DataInputStream(inputStream);
                           // readInt consumes the four bytes that the seeded writeInt record
                           // holds.
                           setThemeValues[i] = dataInputStream.readInt();
                           dataInputStream.close();
                       } catch (IOException exception) {}
                   }
               }
           }
           setThemeLoaded = true;
       } catch (RecordStoreException recordStoreException) {}
   }
}
