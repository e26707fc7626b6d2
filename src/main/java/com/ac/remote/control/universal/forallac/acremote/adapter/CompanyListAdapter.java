/*
 * Shows company names and turns a tap into the 'let's start' screen for that company. Along with
 * the company name and its code file name, it passes the remote id and image name that
 * SelectCompanyActivity keeps in static fields. setFilteredList swaps in a new list, such as a
 * search result, and keeps the screen's empty-state view in step with it.
 */
package com.ac.remote.control.universal.forallac.acremote.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ac.remote.control.universal.forallac.acremote.R;
import com.ac.remote.control.universal.forallac.acremote.activity.LetsStartActivity;
import com.ac.remote.control.universal.forallac.acremote.activity.SelectCompanyActivity;

import java.util.ArrayList;

/**
 * The company list: a tap opens "let's start" for the company, with its code file NAME.txt.
 */
public class CompanyListAdapter extends RecyclerView.Adapter<CompanyListAdapter.ViewHolder> {
    private final Context context;
    /**
     * Not final, because setFilteredList replaces the whole list rather than editing it.
     */
    private ArrayList<String> companies;

    public CompanyListAdapter(Context context, ArrayList<String> companies) {
        this.context = context;
        this.companies = companies;
    }

    /** Shows the list, and the screen's "no data" text when it is empty. */
    public void setFilteredList(ArrayList<String> filtered) {
        companies = filtered;
        notifyDataSetChanged();
        // Uses the static view on SelectCompanyActivity, so that view must have been set before
        // this is called.
        SelectCompanyActivity.noDataView.setVisibility(filtered.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_company, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String company = companies.get(position);
        holder.name.setText(company);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, LetsStartActivity.class);
                // The remote id and image name are read at tap time, so they carry whatever
                // SelectCompanyActivity stored last.
                intent.putExtra("id", SelectCompanyActivity.remoteId);
                intent.putExtra("imagename", SelectCompanyActivity.imageName);
                intent.putExtra("name", company);
                // For example, a tap on 'Brand' passes the filename 'Brand.txt'.
                intent.putExtra("filename", company + ".txt");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return companies.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_company_name);
        }
    }
}
