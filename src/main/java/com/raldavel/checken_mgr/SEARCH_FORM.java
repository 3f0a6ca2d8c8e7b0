/*
 * Shows the search screen by inflating the search_form layout in onCreate, alongside fields for a
 * search box, a result list and a database handle for the active year.
 */
package com.raldavel.checken_mgr;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class SEARCH_FORM extends AppCompatActivity {

    EditText serch_fild;
    ArrayList arrayList ;
    ListView searchlist;
    int list_stat;
    /**
     * Field initializers run when the activity object is built, before onCreate, so the name uses
     * GLOBAL_VAR.active_year as it stands then; a year of 2023 gives DB2023.
     */
    String TEMP_DBNAME = "DB"+ GLOBAL_VAR.active_year;
    DB_SQLITE project_db=new DB_SQLITE(this,TEMP_DBNAME);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_form);
    }
}
