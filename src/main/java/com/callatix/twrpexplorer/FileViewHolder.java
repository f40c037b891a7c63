/*
 * Holds one list row's child views, so FileListAdapter looks them up once per inflated row.
 */
package com.callatix.twrpexplorer;

import android.widget.ImageView;
import android.widget.TextView;

final class FileViewHolder {
	
	public ImageView icon;
	public TextView nameView;
    public TextView pathView;
    public TextView sizeView;

}
