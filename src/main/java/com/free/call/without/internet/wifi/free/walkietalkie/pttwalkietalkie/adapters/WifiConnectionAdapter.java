/*
 * Shows a list of ConnectionsActivity.Endpoint entries as rows that each display the endpoint's
 * name, and hands the endpoint of a tapped row to the OnItemSelected callback given at
 * construction. The constructor keeps the caller's list object itself, so getItemCount and each
 * bind read whatever that list holds at the time they run.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.adapters;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities.ConnectionsActivity;
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.databinding.WificonnnectionItemLayoutBinding;
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.interfaces.OnItemSelected;

import java.util.ArrayList;

public class WifiConnectionAdapter
        extends RecyclerView.Adapter<WifiConnectionAdapter.ViewHolder> {
    WificonnnectionItemLayoutBinding adapterBinding;
    public String TAG = "WifiConnectionAdapter";

    /**
     * The caller's list, not a copy; after changing it, RecyclerView must be notified so the row
     * count and the rows stay in step.
     */
    ArrayList<ConnectionsActivity.Endpoint> list;
    OnItemSelected onItemSelected;

    public WifiConnectionAdapter(ArrayList<ConnectionsActivity.Endpoint> list, OnItemSelected onItemSelected) {
        this.list = list;
        this.onItemSelected = onItemSelected;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        adapterBinding = WificonnnectionItemLayoutBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false
        );

        return new ViewHolder(adapterBinding.getRoot());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        Log.d(TAG, "onBindViewHolder: " + list.size());

        // Bind against the holder's own view, not the most recently inflated one
        WificonnnectionItemLayoutBinding.bind(holder.itemView).wifiNameTextView.setText(list.get(position).getName());


        // Each bind sets a new listener, which replaces the one from the row's earlier use, so a
        // reused view reports the endpoint it now shows.
        holder.itemView.setOnClickListener(view -> {
            if (position != RecyclerView.NO_POSITION) {
                onItemSelected.itemSelected(list.get(position));
            }

        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return list.size();
    }

    /**
     * Adds no fields of its own; views inside the row are reached through the item binding when
     * the row is bound.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }


    }
}
