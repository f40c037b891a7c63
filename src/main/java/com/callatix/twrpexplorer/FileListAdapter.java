/*
 * Adapts a list of FileEntry objects to list rows, reusing inflated row views through a
 * FileViewHolder kept in each view's tag. Each row shows an icon chosen by entry type, the name as
 * colored HTML with any link target on a second line, the full path and the size text. The four
 * icons are loaded once in the constructor and shared by all rows.
 */
package com.callatix.twrpexplorer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public final class FileListAdapter extends BaseAdapter {
     
     private LayoutInflater inflater;
	 /**
	  * Backing list read on every count and row request; each element must be a FileEntry or
	  * getView fails on the cast.
	  */
	 public ArrayList items;
     private Drawable folderIco;
     private Drawable fileIco;
     private Drawable apkIco;
     private Drawable linkIco;
     
     public FileListAdapter(ArrayList items, LayoutInflater inflater, Context parent)
     {
         this.inflater = inflater;
         this.items = items;
         folderIco = parent.getResources().getDrawable(R.drawable.folder);
         fileIco = parent.getResources().getDrawable(R.drawable.file);
         apkIco = parent.getResources().getDrawable(R.drawable.ic_launcher);
         linkIco = parent.getResources().getDrawable(R.drawable.link);
     }

     public final int getCount() {
         return items.size();
     }

     public final Object getItem(int i) {
         return items.get(i);
     }

     public final long getItemId(int i) {
         // Rows have no stable ids; every row reports 0.
         return 0L;
     }

     public final View getView(int pozicija, View convertView, ViewGroup parent) {
    	 FileViewHolder viewholder;
         // A recycled view already carries its holder in the tag, so the findViewById lookups run
         // only when a row is first inflated.
         if(convertView == null) {
             viewholder = new FileViewHolder();
             convertView = inflater.inflate(R.layout.redupdate, null);
             viewholder.icon = (ImageView)convertView.findViewById(R.id.slikaFolder);
             viewholder.nameView = (TextView)convertView.findViewById(R.id.textNaziv);
             viewholder.sizeView = (TextView)convertView.findViewById(R.id.textSize);
             viewholder.pathView = (TextView)convertView.findViewById(R.id.textPath);
             convertView.setTag(viewholder);
         } else
         {
             viewholder = (FileViewHolder)convertView.getTag();
         }
         
         FileEntry selektovan = (FileEntry)items.get(pozicija);
         // The icon checks run in order and later ones win: a linked entry ends with the link icon
         // even when it is a folder or an .apk.
         if (!selektovan.isDirectory()) {
        	 if (selektovan.getName().endsWith(".apk"))
                 viewholder.icon.setImageDrawable(apkIco);
        	 else
        		 viewholder.icon.setImageDrawable(fileIco);
         }
         
         if (selektovan.isDirectory())
             viewholder.icon.setImageDrawable(folderIco);
         
         if (selektovan.isLinked())
        	 viewholder.icon.setImageDrawable(linkIco);
         
         // Linked entries show the target in red on a line below the name, after a line break.
         if (selektovan.isLinked())
        	 viewholder.nameView.setText(Html.fromHtml("<font color='#33bb77'>"+selektovan.getName()+"</font><br><font color='red'>> "+selektovan.getLink()+"</font>"));
         else
        	 viewholder.nameView.setText(Html.fromHtml("<font color='#33bb77'>"+selektovan.getName()+"</font>"));
         viewholder.pathView.setText(selektovan.getPath()); 
         // Folder entries built by FileIndex never get a size, so this can be null; TextView shows
         // null as empty text.
         viewholder.sizeView.setText(selektovan.getSize());

          return convertView;
     }
}
