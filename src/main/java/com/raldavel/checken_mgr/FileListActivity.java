/*
 * Lists the files of the folder passed in the "path" intent extra in a RecyclerView, or shows a
 * no-files message instead.
 */
package com.raldavel.checken_mgr;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

public class FileListActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_list);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        TextView noFilesTextView = findViewById(R.id.nofiles_textview);
        String path = getIntent().getStringExtra("path");
        // The "path" extra must be present; a null path makes the File constructor throw
        // NullPointerException.
        File folder = new File(path);
        final File[] files = folder.listFiles();

        // listFiles returns null when the path is not a readable directory, so that case gets the
        // same message as an empty folder.
        if (files == null || files.length == 0) {
            // Handle the case where no files are found
            noFilesTextView.setVisibility(View.VISIBLE);
        } else {
            noFilesTextView.setVisibility(View.INVISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            MyAdapter adapter = new MyAdapter(getApplicationContext(), files);
            recyclerView.setAdapter(adapter);
        }
    }
}
