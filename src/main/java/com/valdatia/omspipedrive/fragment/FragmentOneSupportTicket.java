/*
 * Lists the support tickets of one stage. The stage ID is taken from the stage list in
 * GlobalModel, at the index given by the section number argument, so that list must already hold
 * the current pipeline's stages. Tickets are read from UserDb, the helper is closed, and the rows
 * and stage ID go to ListViewSupportTicketAdapter.
 */
package com.valdatia.omspipedrive.fragment;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valdatia.omspipedrive.R;
import com.valdatia.omspipedrive.adapter.ListViewSupportTicketAdapter;
import com.valdatia.omspipedrive.model.GlobalModel;
import com.valdatia.omspipedrive.model.SupportTicketsModel;
import com.valdatia.omspipedrive.userDb.UserDb;

import java.util.List;

public class FragmentOneSupportTicket extends Fragment {
    View view;
    String nameOne = "JANE", nameTwo = "JOHN";
    private static final String ARG_SECTION_NUMBER = "section_number";
    private static String value = null;
    List<SupportTicketsModel> listdeal;
    ListViewSupportTicketAdapter adapterDeal;
    SQLiteDatabase sqLiteDatabase;
    UserDb userDb;

    /**
     * Stores the section number and a stage ID under "value"; the view reads only the section
     * number.
     */
    public static FragmentOneSupportTicket newInstance(int sectionNumber, String data1) {
        FragmentOneSupportTicket fragment = new FragmentOneSupportTicket();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        args.putString("value", data1);

        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_one_layout, null);
        ListView listView = view.findViewById(R.id.list_view_deal);


        userDb = new UserDb(getActivity());
        // Present only when the fragment was built through newInstance.
        int currentValue = getArguments().getInt(ARG_SECTION_NUMBER);
        // Position 0 maps to the first published stage ID, and an index beyond the list throws.
        String stageId = GlobalModel.getStagesModelList().get(currentValue).toString();


        sqLiteDatabase = userDb.getReadableDatabase();

        // Only tickets for the resolved stage ID are fetched.
        listdeal = userDb.fetchSupportTicket(stageId, sqLiteDatabase);
        // The rows are read, so the helper's connection is closed here.
        userDb.close();
        adapterDeal = new ListViewSupportTicketAdapter(getActivity(), listdeal, stageId);
        listView.setAdapter(adapterDeal);
        return view;
    }
}
