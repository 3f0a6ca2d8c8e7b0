/*
 * Binds a fixed File array to a RecyclerView. The row count is the array length, and each position
 * maps to the same index. Rows are inflated from recycler_item, and ViewHolder looks up their
 * views once.
 */
package com.raldavel.checken_mgr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

/**
 * One recycler_item row per entry of a folder: its name, with the folder or the file icon.
 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
    Context context;
    /**
     * Held as given, so a null array makes getItemCount throw. Changes to the array's contents
     * appear only after the owner calls a notify method.
     */
    File[] filesAndFolders;

    public MyAdapter(Context context, File[] filesAndFolders) {
        this.context = context;
        this.filesAndFolders = filesAndFolders;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        File selectedFile = filesAndFolders[position];
        holder.textView.setText(selectedFile.getName());
        // isDirectory is also false for a file that does not exist, so such an entry gets the file
        // icon.
        if (selectedFile.isDirectory()) {
            holder.imageView.setImageResource(R.drawable.ic_baseline_folder_24);
        } else {
            holder.imageView.setImageResource(R.drawable.ic_baseline_insert_drive_file_24);
        }
    }

    @Override
    public int getItemCount() {
        return filesAndFolders.length;
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter. The two views
     * are found once here and reused on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.file_name_text_view);
            imageView = itemView.findViewById(R.id.icon_view);
        }
    }
}
