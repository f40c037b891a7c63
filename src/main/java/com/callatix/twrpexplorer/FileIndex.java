/*
 * In-memory index of archive entries keyed by path, filled through addEntry and queried for one
 * folder level of the browser or for a name search. listChildren scans every entry, keeps those
 * under the requested path, and for entries deeper than that level builds a folder entry for the
 * next path segment, so folders appear even when only files are indexed. Results gather in a map
 * keyed by path, which drops duplicates, and are then sorted folders-first.
 */
package com.callatix.twrpexplorer;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public final class FileIndex {
		private String cacheName;
	
		
		public FileIndex(String cacheName) {
			this.cacheName=cacheName;
			entries = new HashMap(); 
			
		}
		
		/**
		 * The root "/" is never stored, so a listing cannot contain the root itself.
		 */
		private static void putEntry(FileEntry f, HashMap map) {
			if (!f.getPath().equals("/"))
			map.put(f.getPath(), f);
		}
		
		public final ArrayList listChildren(String path) {
			 HashMap tmpMap = new HashMap();
			 
			 // "dajSve" asks for every entry
			 if (path.equals("dajSve")) {
				 Iterator iter = entries.values().iterator();
				 while (iter.hasNext()) {
					 FileEntry e=(FileEntry)iter.next();	
					 tmpMap.put(e.getPath(), e);
				 }
				 
				 
				 // Returned unsorted, unlike the per-folder listing below.
				 return new ArrayList(tmpMap.values());
			 }
			 
			 // The leading empty segment counts, so "/sdcard/" gives depth 2, the same as a direct
			 // child such as "sdcard/a.txt" once that child's own leading slash is removed.
			 String[] pathSplit = path.split("/");
			 int depth = pathSplit.length;
			 // "/" splits into no segments at all, so the root is set to depth 1 to match
			 // top-level entries such as "a.txt".
			 if (path.equals("/")) depth = 1;
			 Iterator iter = entries.values().iterator();
			 while (iter.hasNext()) {
				 FileEntry e = (FileEntry) iter.next();
				 String input = e.getPath();
				 if (input.startsWith("/"))
					 input = input.substring(1);
				 String[] inputSplit = input.split("/");
				 int inputDepth = inputSplit.length;
				 if (!e.getPath().startsWith(path))
					 continue;
				 
				 if (e.getPath().equals("/"))
					 continue;
				
				 if (inputDepth < depth)
					 continue;
				 
				 // Entries at exactly the requested depth are direct children of the folder.
				 if (inputDepth == depth) {
					 if (!e.isDirectory()) {
                         putEntry(e,tmpMap);
						 continue;
					 }
                     else {
                         if (!tmpMap.containsKey(input))
                             putEntry(e,tmpMap);
                         continue;}
				 }
				 
				 // deeper entry: add its parent folder at the requested depth
				 try {
					 // where the segment below the requested depth starts
					 int indeks = 0;
					 // E.g. path "/sdcard/" (depth 2) and entry "sdcard/dir/x": 7 + 4 = 11, so the
					 // prefix is "sdcard/dir/", a folder entry for the segment just below the
					 // requested folder.
					 for (int s = 0; s < depth; s++) indeks += inputSplit[s].length() + 1;
					 input = input.substring(0,indeks);
                     // Many files in the same subfolder all map to one key, so the folder entry is
                     // created only once.
                     if (!tmpMap.containsKey("/" + input)) {
					 FileEntry tmp = new FileEntry("/"+input);
                         putEntry(tmp,tmpMap);}
				 } catch (Exception ix) { Log.w("#",ix.getMessage()); }
					 
			 }

			 ArrayList children = new ArrayList(tmpMap.values());
			 sortList(children);
			 return children;
		}


		/**
		 * Lines holding "tar:" and the bare root are not indexed; a later entry with the same path
		 * replaces the earlier one.
		 */
		public final void addEntry(FileEntry f) { 
			if ((f.getPath().contains("tar:")) || (f.getPath().equals("/")))
            return;
			
			entries.put(f.getPath(), f);
			}
		
		/**
		 * Sorts the given list in place with the folders-first comparator; any exception from
		 * sorting is swallowed.
		 */
		public final void sortList(ArrayList l) {
			try {
			Collections.sort(l,
					new FileEntryComparator(this));
			} catch (Exception ee) {
			}
		}
	
/**
 * Builds results in three passes over all entries: files whose name contains the query, then
 * folders whose name contains it, then entries that match only through their path. Names are
 * lowercased before the check but the query is not, so it must already be lowercase to match
 * case-insensitively.
 */
public final ArrayList search(String sastoJeTraziti) {
		ArrayList result = new ArrayList();
		Iterator iter = entries.values().iterator();
		
		while (iter.hasNext()) {
			 FileEntry sljedeci = (FileEntry)iter.next();
			 if ((sljedeci.getName().toLowerCase(Locale.US).contains(sastoJeTraziti)) && 
					 (!sljedeci.isDirectory()))
				 result.add(sljedeci);
		}
		
		 iter = entries.values().iterator();
		while (iter.hasNext()) {
			 FileEntry sljedeci = (FileEntry)iter.next();
			 if ((sljedeci.getName().toLowerCase(Locale.US).contains(sastoJeTraziti)) && 
					 (sljedeci.isDirectory()))
				 result.add(sljedeci);
		}
		
		iter = entries.values().iterator();
		while (iter.hasNext()) {
			 FileEntry sljedeci = (FileEntry)iter.next();
			 // Entries that already matched by name are skipped, so no entry appears twice in the
			 // result.
			 if ((!sljedeci.getPath().toLowerCase(Locale.US).contains(sastoJeTraziti)) || (sljedeci.getName().toLowerCase(Locale.US).contains(sastoJeTraziti))) continue;
				 result.add(sljedeci);
		}
		
		return result;
	}
	
	
	/**
	 * Keys are entry paths; read directly by the loader to sort and cache the values.
	 */
	public HashMap entries;

}
