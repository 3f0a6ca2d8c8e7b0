/*
 * Feeds a list of DOCS to an Android list view: getCount and getItem read the given list, and
 * getView turns each entry into a row showing its number, date and description.
 */
package com.raldavel.checken_mgr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class Docs_Adapture extends BaseAdapter {

    private Context context;
    private int resource;
    private ArrayList<DOCS> DOCS;

    public Docs_Adapture(Context context, int resource, ArrayList<DOCS> users) {
        this.context = context;
        this.resource = resource;
        this.DOCS = users;
    }


    @Override
    public int getCount() {
        return DOCS.size();
    }

    @Override
    public DOCS getItem(int position) {
        return DOCS.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DOCS docs;
        // A recycled row is reused; only a missing one is inflated, with a null root so it is not
        // attached to parent.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(resource, null, false);
        }

        // The layout must contain these three ids, otherwise findViewById returns null and setText
        // throws.
        TextView tvno =convertView.findViewById(R.id.docs_no_tv);
        TextView tvdate=convertView.findViewById(R.id.docs_date_tv);
        TextView tvdesc =convertView.findViewById(R.id.docs_desk_tv);

        docs = getItem(position);
        tvno.setText(docs.getDocs_no());
        tvdate.setText(docs.getDocs_date());
        tvdesc.setText(docs.getDocs_desc());

        return convertView;
    }
}
