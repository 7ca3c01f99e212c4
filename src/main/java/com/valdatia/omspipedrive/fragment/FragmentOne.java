/*
 * Lists the deals of one pipeline stage and offers a button to add a deal to that stage. The stage
 * ID is found by using the section number from the fragment arguments as an index into the stage
 * list kept in GlobalModel, so that list must be set before the view is built. Deals are read from
 * UserDb, the helper is closed, and the rows go to ListViewDealAdapter together with the stage ID.
 */
package com.valdatia.omspipedrive.fragment;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valdatia.omspipedrive.R;
import com.valdatia.omspipedrive.activity.AddDealActivity;
import com.valdatia.omspipedrive.adapter.ListViewDealAdapter;
import com.valdatia.omspipedrive.model.DealModel;
import com.valdatia.omspipedrive.model.GlobalModel;
import com.valdatia.omspipedrive.userDb.UserDb;

import java.util.List;

public class FragmentOne extends Fragment {
    View view;
    String nameOne = "JANE", nameTwo = "JOHN";
    private static final String ARG_SECTION_NUMBER = "section_number";
    private static String value = null;
    List<DealModel> listdeal;
    ListViewDealAdapter adapterDeal;
    SQLiteDatabase sqLiteDatabase;
    UserDb userDb;

    /**
     * Stores the section number, a stage ID under "value" and the pipeline ID; onCreateView reads
     * only the section number.
     */
    public static FragmentOne newInstance(int sectionNumber, String data, String selectedId) {
        FragmentOne fragment = new FragmentOne();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        args.putString("value", data);
        args.putString("selectedId", selectedId);

        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_one_layout, null);
        ListView listView = view.findViewById(R.id.list_view_deal);
        FloatingActionButton fabdeal = view.findViewById(R.id.fabdeal);

        userDb = new UserDb(getActivity());
        // getArguments is non-null only when the fragment was made through newInstance, which
        // always sets these arguments.
        int currentValue = getArguments().getInt(ARG_SECTION_NUMBER);
        // For section number 2 this is the third ID in the shared list; a number past the list's
        // end throws.
        String stageId = GlobalModel.getStagesModelList().get(currentValue).toString();


        sqLiteDatabase = userDb.getReadableDatabase();

        listdeal = userDb.fetchDealActivity(stageId, sqLiteDatabase);
        // The rows are read, so the helper's connection is closed here.
        userDb.close();

        // The adapter receives the stage ID along with the deal rows.
        adapterDeal = new ListViewDealAdapter(getActivity(), listdeal, stageId);
        listView.setAdapter(adapterDeal);


        fabdeal.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AddDealActivity.class);
                // The pipeline ID is read when the button is clicked, so it is whichever pipeline
                // was last chosen in the spinner.
                intent.putExtra("pipeId", GlobalModel.getSelectedId());
                intent.putExtra("stageId", stageId);

                startActivity(intent);
            }
        }));


        return view;
    }
}
