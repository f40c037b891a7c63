/*
 * Background job that fills the shared MainFragment.backupReader index with the entries of the
 * archive at path. It first tries the SQLite cache; on a miss it lists the archive twice through
 * the root shell with tar, builds entries from both outputs, indexes them and saves them to the
 * cache. Progress titles and the final dismiss are posted to the handler, so UI work runs on the
 * handler's thread while this runs elsewhere.
 */
package com.callatix.twrpexplorer;

import android.os.Handler;

import com.callatix.util.CommonUtils;
import com.callatix.util.RootShell;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

final class FileListLoader implements Runnable {
	    /**
	     * Read by the posted title and dismiss tasks through their parent reference.
	     */
	    final MainFragment fragment;
        private final String path;
        private final Handler handler;

        
        FileListLoader(MainFragment fragment, String path, Handler handler) {
        	this.fragment = fragment;
        	this.path = path;
        	this.handler = handler;
        }
        
        // Wraps a value in single quotes for the root shell, escaping any embedded quotes
        private static String quote(String value) {
        	// E.g. a'b becomes 'a'\''b': close the quote, add an escaped quote, reopen.
        	return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
        }
        
        public final void run() {
                // Null when no cached table exists for this archive name and modification time.
                ArrayList result = FileListCache.readFileList(new File(path), fragment.getActivity());
                if (result == null) {
                	handler.post(new ShowReadingTitleWithCacheTask(this));

                	String files = "";
                	String filesLs = "";
                	try {
                	// -t gives names and -tv gives type, size and link target, matched by line
                	// index. If tar fails, both stay empty, no entries are added and nothing is cached.
                	files = RootShell.runCommand("tar -tf "+quote(path));
                	filesLs = RootShell.runCommand("tar -tvf "+quote(path));
                	} catch (Exception exx) {}
                	// Reset before parsing and set true again as soon as any entry is indexed, so
                	// it stays false when tar yields nothing usable.
                	fragment.retryWithAll = false;
                	
                	
                	// The shell is closed once both listings are read, before parsing starts.
                	RootShell.closeShell();
                	
                	String[] names = files.split("\n");
                	String[] details = filesLs.split("\n");
                	
                	for (int i=0;i<names.length;i++) {
            			String item = names[i];
            			
            			// Skipped lines still advance i, so names and details stay aligned.
            			if (item.equals(""))		continue;
            			if (item.contains("tar:"))	continue;
            			
            			// Entries without a leading slash are made absolute and the fragment is
            			// flagged through markMissingSlash, which the cache save and later
            			// extracts rely on to strip it again.
            			if (!item.startsWith("/")) {
            				item = "/"+item;
            				MainFragment.markMissingSlash();
            			}           			
            			
            			FileEntry newItem = new FileEntry(item);
            			// A link line in the verbose listing starts with "l" and ends with "name
            			// -> target"; the text after ">" is the target, so "a -> b" yields "b".
            			if (details[i].startsWith("l")) {
            				newItem.setLink(details[i].split(">")[1].trim());
            			}
            			if (newItem.isDirectory() || newItem.isLinked())
            				newItem.setSize("");
            			else {
            				// Verbose tar lines give permissions, owner/group, then size, so the
            				// third token is the byte count: "-rw-r--r-- root/root 2048 ..." gives
            				// 2048.
            				StringTokenizer tok = new StringTokenizer(details[i]);
            				// A line with too few tokens or a non-numeric size leaves the size
            				// empty instead of stopping the load.
            				try {
            					tok.nextToken();
            					tok.nextToken();
            					String velicina = tok.nextToken(); 
            					long size = Long.parseLong(velicina);
            					String finalSize=CommonUtils.toMegabytes(size).toString()+"\nMB";
            					newItem.setSize(finalSize);
            					
            				} catch (Exception ex) { newItem.setSize(""); }
            			}      				
            				// Marks that at least one entry is indexed.
            				fragment.retryWithAll = true;
            				MainFragment.backupReader.addEntry(newItem);
            		}
                	MainFragment.backupReader.sortList(new ArrayList(MainFragment.backupReader.entries.values()));
                	// Only a non-empty index is cached, so a failed listing is tried again on the
                	// next load instead of being cached as empty.
                	if (!MainFragment.backupReader.entries.isEmpty())
                	FileListCache.saveFileList(new ArrayList(MainFragment.backupReader.entries.values()), new File(path), MainFragment.stripLeadingSlash, fragment.getActivity());  
                } else {
                	handler.post(new ShowReadingFilesTitleTask(this));
                	// Cached paths may lack the leading slash; they are made absolute the same way
                	// as fresh tar output.
                	Iterator iter = result.iterator();
                	
                	while (iter.hasNext()) {
                		FileEntry entry = (FileEntry)iter.next();
                		if (!entry.getPath().startsWith("/")) {
                				MainFragment.markMissingSlash();
                				entry.makeAbsolutePath();
                			
                		}
                		fragment.retryWithAll = true;
                		MainFragment.backupReader.addEntry(entry);
                	}
                }
                
                // Posted in both branches after indexing, so the list refresh sees the finished
                // index.
                handler.post(new DismissProgressTask(this));
        }
}
