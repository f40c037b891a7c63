package com.callatix.twrpexplorer;

import java.util.Comparator;
import java.util.Locale;

final class FileEntryComparator implements Comparator {
     final FileIndex fileIndex;
    
     FileEntryComparator(FileIndex fileindex) {
     	this.fileIndex = fileindex;
     }
     /**
      * Directories come before files. Within each group, names compare case-insensitively under
      * Locale.US. Equal names return 0.
      */
     public final int compare(Object aobj, Object aobj1)
     {
         FileEntry fileentry = (FileEntry)aobj;
         FileEntry fileentry1 = (FileEntry)aobj1;
         if(fileentry.isDirectory() && fileentry1.isDirectory())
         	return fileentry.getName().toLowerCase(Locale.US).compareTo(fileentry1.getName().toLowerCase(Locale.US));
         else if(!fileentry.isDirectory() && !fileentry1.isDirectory())
         	return fileentry.getName().toLowerCase(Locale.US).compareTo(fileentry1.getName().toLowerCase(Locale.US));
         else
         {
             return fileentry.isDirectory() ? -1 : 1;
         }
     }

}
