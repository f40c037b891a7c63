/*
 * Holds one archive entry's path, display name, size text and optional link target; a path ending
 * in a slash marks a directory.
 */
package com.callatix.twrpexplorer;

import java.io.File;

public final class FileEntry {
	
	
    public FileEntry(String path) {
        this.linked = false;
        // File drops the trailing slash, so "/a/b/" gets the name "b" while path keeps the slash.
        this.name = (new File(path)).getName();
        directory = false;
        if (path.endsWith("/")) directory = true;
        this.path = path;
    	}

    public final String getLink() { return link; }

	public final void setLink(String link) {
		this.link = link;
		// Any call marks the entry linked, even with a null target.
		this.linked = true;
	}
	
	public final void setSize(String size) { this.size = size; }
	
	public final boolean isLinked() { return this.linked; }

	public final String getPath() { return this.path; }
	
	public final String getName() { return this.name; }
	
	public final boolean isDirectory() { return this.directory; }
	
	public final String getSize() { return this.size; }
	
	/**
	 * Prepends a slash without checking; the loader calls it only for paths that lack one, so
	 * "sdcard/x" becomes "/sdcard/x".
	 */
	public final void makeAbsolutePath() { path = "/"+path; }
	
	private String link;
    private String size;
	private String name;
    private String path;
    private boolean directory;
    private boolean linked;
}
