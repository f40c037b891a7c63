/*
 * Caches an archive's file listing in a private SQLite database, one table per archive, named from
 * the archive's name with non-alphanumerics stripped plus its last-modified time, so a changed
 * archive gets a new table. saveFileList writes only file entries, and readFileList rebuilds
 * FileEntry objects from that table, returning null when it cannot be read, which the loader
 * treats as a cache miss.
 */
package com.callatix.twrpexplorer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class FileListCache {	
	
	private static String sanitizeName(String name) {
		return name.replaceAll("[^a-zA-Z0-9]",""); }
	
	public static ArrayList readFileList(File archive, Context parent) {
		
		ArrayList result = new ArrayList();
		
    	// E.g. "backup.tar" modified at 1500 gives the table name "backuptar1500".
    	String fileName = sanitizeName(archive.getName());
    	fileName+=archive.lastModified();
    	
    	SQLiteDatabase db = null;
    	try {
    	
    	db = parent.openOrCreateDatabase("baza", Context.MODE_PRIVATE, null);
    	// A missing table makes rawQuery throw, which lands in the catch and returns null.
    	Cursor cur = db.rawQuery("SELECT * FROM '"+fileName+"'", null);
    	if (cur != null) {
			while (cur.moveToNext()) {
				
				// Column indexes follow the created table: 0 _id, 1 name, 2 path, 3 size, 4 link.
				String path = cur.getString(2);
				FileEntry item = new FileEntry(path);	
				
				item.setSize(cur.getString(3));				
				String link = cur.getString(4);
				// Only non-null links are set, since setLink marks the entry linked whatever it is
				// given.
				if (link != null)
					item.setLink(link);
				
				result.add(item);
			}
			cur.close();
			db.close();
			return result;
		}
    	
    	
    	}
    	catch (Exception ex) {
    		if (db != null)
    			db.close();
    		return null;
    	}
    	return null;
	}
	
	
	/**
	 * When makniPocetniSlash is true, the first character of each path is dropped before storing,
	 * e.g. "/data/x" is stored as "data/x".
	 */
	public static void saveFileList(ArrayList list, File file, boolean makniPocetniSlash, Context parent) {
		SQLiteDatabase db = parent.openOrCreateDatabase("baza", Context.MODE_PRIVATE, null);
		
    	String archiveName = sanitizeName(file.getName());
    	archiveName+=file.lastModified();
    	
    	
		// Drops any table of the same name first, ignoring the error when none exists, so a save
		// replaces earlier rows instead of adding to them.
		String sql2 = "DROP TABLE "+archiveName;
		try {
			db.execSQL(sql2);
		} catch (Exception ex) {
		}
		
		String sql = "CREATE TABLE IF NOT EXISTS "+archiveName+" ('_id' INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,path TEXT,size TEXT,link TEXT)";
		try {
		db.execSQL(sql); 
		}
		catch (Exception ex) {} 

		// All inserts share one transaction; a failing row is logged and skipped, while an error
		// outside the row handling leaves the transaction unmarked, so endTransaction rolls it
		// back.
		db.beginTransaction();
		try {
		Iterator iterator = list.iterator();
		
		
		while (iterator.hasNext()) {
			FileEntry item = (FileEntry)iterator.next();
			
			// Directories are not stored; listChildren builds folder entries again from the file
			// paths.
			if (!item.isDirectory()) {
		try {
				ContentValues content = new ContentValues();
				content.put("name",item.getName());
				if (makniPocetniSlash)
					content.put("path",item.getPath().substring(1));
				else
					content.put("path",item.getPath());
				content.put("size",item.getSize());
				if (item.getLink() != null) content.put("link", item.getLink());
		
				db.insert(archiveName, null, content);
			}
		
		catch(Exception ex) {
			Log.e("#",ex.getMessage());
		}
			}
		}
		db.setTransactionSuccessful();
		
		} catch (Exception ex) {
			Log.e("#",ex.getMessage());
		}
		
		finally {
			db.endTransaction();
		}
		db.close();
	}

}
