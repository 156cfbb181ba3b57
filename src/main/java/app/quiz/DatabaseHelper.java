/*
 * Supplies the app's SQLite database by copying a prebuilt file from the assets into the app's
 * database folder, opened through SQLiteOpenHelper at version 2. The constructor copies the asset
 * when no file exists, and ensureDatabase copies again when a read-only open fails. A version
 * increase seen in onUpgrade sets copyPending, so the next getReadableDatabase closes the helper
 * and overwrites the file. getInstance shares one helper built on the application context.
 */
package app.quiz;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper {



    /**
     * Holds the folder with a trailing slash; each method appends the file name to it.
     */
    public String databasePath = null;
    public SQLiteDatabase database;

    public final Context context;

    /**
     * Created lazily by getInstance. Code that calls new DatabaseHelper gets a separate helper
     * with its own connections.
     */
    public static DatabaseHelper instance;

    public DatabaseHelper(Context context) {
        super(context,"kidsquiz.db", null, 2);
        this.context = context;
        // The folder of getDatabasePath, used by ensureDatabase, openDatabase and copyDatabase.
        databasePath = context.getDatabasePath("kidsquiz.db").getParent() + "/";
        File databaseFile = new File(context.getDatabasePath("kidsquiz.db").getPath());
        // dbExist is read once, so both blocks below act only when the file was missing at
        // construction.
        boolean dbExist = databaseFile.exists();

        if(dbExist == false){
            File folder = new File(databaseFile.getParent());
            if(!folder.exists()){
                folder.mkdirs();
            }
        }
        // Copies the bundled database from the assets when none exists yet
        if(dbExist == false) {
            String outFileName = context.getDatabasePath("kidsquiz.db").getAbsolutePath();
            // Copies in 1024-byte chunks until read returns 0 or -1. A failure is only printed and
            // can leave a partial file, which ensureDatabase later replaces if it does not open.
            try (InputStream in = context.getAssets().open("kidsquiz.db");
                 OutputStream out = new FileOutputStream(outFileName)) {
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                out.flush();
                out.close();
            }
            catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void ensureDatabase() throws IOException {
        SQLiteDatabase db = null;
        try{
            // A missing or unreadable file throws SQLiteException, which is swallowed so that db
            // stays null and the copy below runs.
            db = SQLiteDatabase.openDatabase(databasePath + "kidsquiz.db", null, SQLiteDatabase.OPEN_READONLY);
        }
        catch (SQLiteException e){ }

        if(db != null){ db.close(); }

        boolean dbExist = (db == null) ? false : true;
        if(dbExist == false){
            // Opening through the helper first creates the file or runs onUpgrade, and
            // copyDatabase then overwrites it. A failed copy becomes an Error.
            this.getReadableDatabase();
            try{ copyDatabase(); } catch(IOException e){ throw new Error("Error copying database"); } }
    }


    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the shared helper does not hold on to an
            // activity.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    public final void copyDatabase() throws IOException {
        String outFileName = databasePath + "kidsquiz.db";
        try (InputStream myInput = context.getAssets().open("kidsquiz.db");
             OutputStream myOutput = new FileOutputStream(outFileName)) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer))>0){
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
            myOutput.close();
            myInput.close();
        }
    }

    /** Set by onUpgrade: the asset copy is made once the upgraded connection is closed. */
    public boolean copyPending;

    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase db = super.getReadableDatabase();
        // super.getReadableDatabase runs onUpgrade when the stored version is below 2, so the flag
        // is checked only after it. The helper is then closed, the asset copied over the file, and
        // a fresh connection returned.
        if (!copyPending) { return db; }
        copyPending = false;
        close();
        try
        {
            copyDatabase();
        } catch (IOException e) { e.printStackTrace(); }
        return super.getReadableDatabase();
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        // Taking the readable path first lets a pending asset copy finish before the writable
        // connection opens.
        getReadableDatabase();
        return super.getWritableDatabase();
    }

    @Override
    public synchronized void close() {
        // database holds a connection that openDatabase or a caller stored; super.close does not
        // track it.
        if(database != null){ database.close(); }
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    public void openDatabase(){
        database = SQLiteDatabase.openDatabase(databasePath + "kidsquiz.db", null, SQLiteDatabase.OPEN_READONLY);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version increase replaces the file with the asset copy. The copy waits until this
        // connection is closed; a failed copy is printed and the old file stays in use.
        if (newVersion > oldVersion)
        {
            copyPending = true;
        }
    }
}
