/*
 * Lists people-deal rows: onCreate builds the database helper, and onCreateView reads the rows
 * through fetchAllPeopleDeal into listAllpeople. It then hands the rows, together with this
 * fragment, to RecyclerViewPeopleAllAdapter in a vertical linear list. Rows are loaded once per
 * view creation, so later database changes appear only when the view is rebuilt.
 */
package com.valdatia.omspipedrive.fragment;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdatia.omspipedrive.R;
import com.valdatia.omspipedrive.adapter.RecyclerViewPeopleAllAdapter;
import com.valdatia.omspipedrive.model.dealActivityModel;
import com.valdatia.omspipedrive.userDb.UserDb;

import java.util.List;

public class PeopleAllDealFragment extends Fragment {

    UserDb userDb;
    SQLiteDatabase sqLiteDatabase;
    List<dealActivityModel> listAllpeople;
    RecyclerViewPeopleAllAdapter allAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userDb = new UserDb(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.people_deal_all_layout, null);

        RecyclerView recycler_view_people = view.findViewById(R.id.recycler_view_people);
        // Without a layout manager the RecyclerView lays out no items.
        recycler_view_people.setLayoutManager(new LinearLayoutManager(getActivity()));

        sqLiteDatabase = userDb.getReadableDatabase();
        listAllpeople = userDb.fetchAllPeopleDeal(sqLiteDatabase);
        // The rows are read, so the helper's connection is closed here.
        userDb.close();
        // The rows are already held in listAllpeople, so the adapter works from that list rather
        // than from the closed connection.
        allAdapter = new RecyclerViewPeopleAllAdapter(this, listAllpeople);
        recycler_view_people.setAdapter(allAdapter);

        return view;
    }
}
