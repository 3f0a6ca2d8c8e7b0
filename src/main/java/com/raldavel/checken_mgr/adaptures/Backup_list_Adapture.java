/*
 * Shows one row per BACUP_COPY with its copy name, and turns presses on each row's delete and
 * restore buttons into calls on the listener given to the constructor. Rows are inflated from
 * baclup_list_template and their views are looked up once in ViewHolder, so binding only sets text
 * and click handlers. The adapter keeps the list it was given, so getItemCount follows that list's
 * current size.
 */
package com.raldavel.checken_mgr.adaptures;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raldavel.checken_mgr.R;
import com.raldavel.checken_mgr.opjects.BACUP_COPY;

import java.util.List;

public class Backup_list_Adapture extends RecyclerView.Adapter<Backup_list_Adapture.ViewHolder> {
    private final Context context;
    private final List<BACUP_COPY> copyList;
    private Bacup_copy_linser bacup_copy_linser;

    public Backup_list_Adapture(
            Context context, List<BACUP_COPY> copyList, Bacup_copy_linser bacup_copy_linser) {
        this.context = context;
        this.copyList = copyList;
        this.bacup_copy_linser = bacup_copy_linser;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.baclup_list_template, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
//            READ ITEM
        BACUP_COPY copy = copyList.get(position);
        holder.copy_nam.setText(copy.getCOPY_NAME());
        // Both handlers pass the item at the position bound here and the fixed id 1; only the
        // action string, "delete" or "restore", tells the listener which button was pressed.
        holder.delete_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bacup_copy_linser.onItemClicked(copyList.get(position), 1, "delete");
            }
        });


        holder.restore_db.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bacup_copy_linser.onItemClicked(copyList.get(position), 1, "restore");


            }
        });


    }

    @Override
    public int getItemCount() {
        return copyList.size();
    }


    /**
     * Holds the name text and the two buttons found once per inflated row, so rebinding a recycled
     * row skips the view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView copy_nam;
        Button delete_copy, restore_db;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            copy_nam = itemView.findViewById(R.id.backup_name_tv);
            delete_copy = itemView.findViewById(R.id.delete_backup_fromDRIVE_bt);
            restore_db = itemView.findViewById(R.id.RESTOR_backup_fromDRIVE);
        }
    }

}
