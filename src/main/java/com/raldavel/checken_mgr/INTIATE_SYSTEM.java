/*
 * A settings screen that fills seven text fields from system_bara rows of the year database and
 * saves only the two checkfood values back for the current project. The btnname string records the
 * last button pressed, and set_btn turns it into a view mode: either the edit button alone, or
 * save and return together. Two more buttons open CHICKEN_STORE and Backup_Restor.
 */
package com.raldavel.checken_mgr;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class INTIATE_SYSTEM extends AppCompatActivity  {
    EditText et_inti_basic_unit , et_inti_used_unit,et_inti_used_unit2 , et_inti_cridit_unit , et_inti_cridit_unit2 ,et_inti_checkfood ,et_inti_checkfood2 ;
    /**
     * Computed once when the activity instance is built, so the database name uses active_year as
     * it was then; a later change affects only screens created afterwards.
     */
    String TEMP_DBNAME = "DB"+GLOBAL_VAR.active_year;
    /**
     * Built in a field initializer with the activity as context, before onCreate runs; every read
     * and write on this screen goes through it.
     */
    DB_SQLITE project_db = new DB_SQLITE(this, TEMP_DBNAME);
    /**
     * Holds "no", "edit", "save" or "return", which set_btn reads to choose the visible buttons.
     */
    String btnname ="no" ;
    Button save_btn ,edit_btn,return_btn, back_restor_unit ,anaber_mgr ;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intiate_system);

        edit_btn = findViewById(R.id.edit_btn);
        save_btn = findViewById(R.id.save_btn_sys);
        return_btn =findViewById(R.id.return_btn);
        back_restor_unit =findViewById(R.id.back_restor_unit_bt);
        anaber_mgr =findViewById(R.id.anaber_mgr_bt);

        et_inti_basic_unit = findViewById(R.id.inti_basic_unit_et);
        et_inti_used_unit = findViewById(R.id.inti_used_unit_et);
        et_inti_used_unit2 = findViewById(R.id.inti_used_unit2_et);
        et_inti_cridit_unit = findViewById(R.id.DT_INKGM_DEFULT_ET);
        et_inti_cridit_unit2 = findViewById(R.id.dt_sstem_notification_et);
        et_inti_checkfood = findViewById(R.id.inti_checkfood_et);
        et_inti_checkfood2 = findViewById(R.id.inti_checkfood2_et);

        // Each field shows one column of the system_bara row named by the parameter: index 1 and 2
        // pick the second and third columns of select *, and a parameter with no row shows "0".
        et_inti_basic_unit.setText(intiate_sys("basic_unit",1));
        et_inti_used_unit.setText(intiate_sys("used_unit",1));
        et_inti_used_unit2.setText(intiate_sys("used_unit",2));
        et_inti_cridit_unit.setText(intiate_sys("cridit_unit",1));
        et_inti_cridit_unit2.setText(intiate_sys("cridit_unit",2));
        et_inti_checkfood.setText(intiate_sys("checkfood",1));
        et_inti_checkfood2.setText(intiate_sys("checkfood",2));

        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 update_sys_para();
                 btnname = "save";
                set_btn(); }
        });
        edit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 btnname = "edit";
                set_btn(); }
        });
        return_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnname = "return";
                set_btn(); }
        });

        anaber_mgr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { startActivity(new Intent(INTIATE_SYSTEM.this, CHICKEN_STORE.class)); }
        });

        back_restor_unit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {  startActivity(new Intent(INTIATE_SYSTEM.this, Backup_Restor.class)); }
        });

        set_btn();
    }

    void set_btn(){
        if(btnname =="no" || btnname =="return" ||  btnname =="save" )
        {
            { edit_btn.setVisibility(View.VISIBLE); save_btn.setVisibility(View.INVISIBLE);return_btn.setVisibility(View.INVISIBLE); }
        }
        // Edit mode hides the edit button and shows save and return; a btnname outside the four
        // listed values leaves visibility unchanged.
        if(btnname=="edit" )
        {
            { edit_btn.setVisibility(View.INVISIBLE); save_btn.setVisibility(View.VISIBLE);return_btn.setVisibility(View.VISIBLE); }
        }
    }

    /**
     * Writes back only the checkfood row's two values; text in the other five fields is not stored
     * by this method.
     */
    public void update_sys_para()
    {
        SQLiteDatabase sqLiteDatabase = project_db.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("paraval1", et_inti_checkfood.getText().toString());
        contentValues.put("paraval2", et_inti_checkfood2.getText().toString());
        // The row is matched on both the parameter name and the current project number from
        // GLOBAL_VAR, so a project with no checkfood row gets no update.
        sqLiteDatabase.update("system_bara", contentValues, "para_id= ? " + " and " + "project_no= ? ", new String[]{"checkfood" , GLOBAL_VAR.projet_g_no});

        Toast.makeText(this,"تم التعديل بنجاح",Toast.LENGTH_SHORT).show();
        btnname = "save";
        set_btn();
    }

    /**
     * Matches on para_id only and loops over every match, so the last row returned wins; an index
     * outside 0 to 2, or no matching row, returns "0". Example: intiate_sys("checkfood", 2) gives
     * column 2 of the last checkfood row.
     */
    public String intiate_sys(String GETPARA, int index )
    {
        SQLiteDatabase sqLiteDatabase = project_db.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from system_bara where para_id = ? ", new String[]{GETPARA});

        String THPARA = "0";
        while (cursor.moveToNext()) {
            if(index ==0){ THPARA = cursor.getString(0);  }
            if(index ==1){  THPARA = cursor.getString(1); }
            if(index ==2){ THPARA = cursor.getString(2); }
        }
        cursor.close();
        return THPARA;
    }

}
