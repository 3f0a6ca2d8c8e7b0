/*
 * Checks the file browser activity against real temporary folders. A folder and a file each get
 * their own icon, and an empty or nonexistent path shows the no-files message instead of rows.
 */
package com.raldavel.checken_mgr;

import static com.raldavel.checken_mgr.App.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FileListActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void listsFoldersAndFilesWithTheirIcons() throws Exception {
        folder.newFolder("backups");
        folder.newFile("report.pdf");
        FileListActivity list = open(folder.getRoot());
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        Map<String, Integer> icons = new HashMap<>();
        // Rows are read through their view holders, which exist only because setup laid the list
        // out; each name is mapped to the drawable resource its icon was created from.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            icons.put(((TextView) row.findViewById(R.id.file_name_text_view)).getText().toString(),
                    shadowOf(((ImageView) row.findViewById(R.id.icon_view)).getDrawable()).getCreatedFromResId());
        }
        // Map equality ignores order, so the order of the rows is not checked.
        assertEquals(Map.of("backups", R.drawable.ic_baseline_folder_24, "report.pdf", R.drawable.ic_baseline_insert_drive_file_24), icons);
        // When there are rows, the message is expected to be invisible rather than gone.
        assertEquals(View.INVISIBLE, list.findViewById(R.id.nofiles_textview).getVisibility());
    }

    @Test
    public void emptyOrMissingFolderShowsNoFiles() throws Exception {
        assertEquals(View.VISIBLE, open(folder.newFolder("empty")).findViewById(R.id.nofiles_textview).getVisibility());
        // A path that does not exist is treated like an empty folder.
        assertEquals(View.VISIBLE, open(new File(folder.getRoot(), "missing")).findViewById(R.id.nofiles_textview).getVisibility());
    }

    static FileListActivity open(File path) {
        // The folder reaches the activity only through the path extra of a main intent.
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("path", path.getPath());
        FileListActivity list = Robolectric.buildActivity(FileListActivity.class, intent).setup().get();
        idle();
        return list;
    }
}
