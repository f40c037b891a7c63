/*
 * Orders FileEntry objects for listing: directories come before files, and within each group names
 * are compared case-insensitively using US-locale lowercasing.
 */
package com.callatix.twrpexplorer;

import java.util.Comparator;
import java.util.Locale;

final class FileEntryComparator implements Comparator {
     final FileIndex fileIndex;
    
     FileEntryComparator(FileIndex fileIndex) {
     	this.fileIndex = fileIndex;
     }
     public final int compare(Object o1, Object o2)
     {
         FileEntry first = (FileEntry)o1;
         FileEntry second = (FileEntry)o2;
         if(first.isDirectory() && second.isDirectory())
         	return first.getName().toLowerCase(Locale.US).compareTo(second.getName().toLowerCase(Locale.US));
         else if(!first.isDirectory() && !second.isDirectory())
         	return first.getName().toLowerCase(Locale.US).compareTo(second.getName().toLowerCase(Locale.US));
         else
         {
             // Exactly one of the two is a directory here; a folder against a file gives -1, so
             // the folder sorts first.
             return first.isDirectory() ? -1 : 1;
         }
     }

}
