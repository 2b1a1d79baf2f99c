/*
 * Inflates getLayoutID, finds the RecyclerView and gives it a LinearLayoutManager, which lists
 * items vertically by default. No adapter is attached here, so recyclerView shows nothing until an
 * adapter is set on it after onCreateView.
 */
package com.cyvivia.cdiaapp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CDIRecyclerFragment extends CDIFragment {

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    public CDIRecyclerFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutID(), container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        return rootView;
    }

    public int getLayoutID(){
        return R.layout.cdi_recycler_list;
    }
}
