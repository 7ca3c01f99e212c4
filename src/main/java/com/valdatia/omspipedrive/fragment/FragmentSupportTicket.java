/*
 * Shows support pipelines in a spinner and, for the chosen pipeline, a scrollable tab strip with
 * one FragmentOneSupportTicket page per stage. onCreateView reads the pipelines from UserDb into
 * three index-aligned lists. Picking an item clears stageIdList, records the pipeline ID and type,
 * and calls listData. listData loads the stages, fills titles and IDs at matching indexes,
 * publishes the IDs to GlobalModel and installs a new swappingClass adapter. Pages find their
 * stage ID through that published list, so it is set before the adapter.
 */
package com.valdatia.omspipedrive.fragment;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.valdatia.omspipedrive.R;
import com.valdatia.omspipedrive.activity.AddDealActivity;
import com.valdatia.omspipedrive.model.GlobalModel;
import com.valdatia.omspipedrive.model.PipeModel;
import com.valdatia.omspipedrive.model.StagesModel;
import com.valdatia.omspipedrive.userDb.UserDb;

import java.util.ArrayList;
import java.util.List;

public class FragmentSupportTicket extends Fragment {

    View view;
    TabLayout tabLayout;
    ViewPager view_pager;
    swappingClass swappingClass;
    /**
     * Filled together by listData, so index i is tab i's title and stage ID.
     */
    List<String> mFragmentTitleList, stageIdList;
    ArrayList<StagesModel> list;

    FloatingActionButton fabdeal;
    UserDb userDb;
    SQLiteDatabase sqLiteDatabase;
    /**
     * Index i holds the ID, type and name of the pipeline at spinner position i.
     */
    ArrayList<String> pipeLineIDList, pipeLineType, pipeLineNameList;
    Spinner spinner_pine_line;
    /**
     * selectedId and selectedType keep the last spinner choice and are passed on to listData.
     */
    String id, type, name, selectedId, selectedType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is created once per instance with the host activity as context.
        userDb = new UserDb(getActivity());
        pipeLineIDList = new ArrayList<>();
        pipeLineType = new ArrayList<>();
        pipeLineNameList = new ArrayList<>();
        stageIdList = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dollar_layout, null);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Support ");
        // The navigation icon hands off to the activity's back handling.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        view_pager = view.findViewById(R.id.view_pager);
        tabLayout = view.findViewById(R.id.tabs);
        fabdeal = view.findViewById(R.id.fabdeal);
        spinner_pine_line = view.findViewById(R.id.spinner_pine_line);

        // Opens AddDealActivity with no pipeline or stage extras, unlike the per-stage button in
        // FragmentOne.
        fabdeal.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AddDealActivity.class);
                startActivity(intent);
            }
        }));

        sqLiteDatabase = userDb.getReadableDatabase();
        // The three lists line up by spinner position. They are only created in onCreate, so they
        // are emptied before each view rebuild fills them.
        pipeLineIDList.clear();
        pipeLineType.clear();
        pipeLineNameList.clear();
        // Only support pipelines are read here, and each one is appended to all three lists at the
        // same index.
        for (PipeModel model : userDb.getPipeLineSupport(sqLiteDatabase)) {
            id = model.getID();
            type = model.getType();
            name = model.getPipelineName();
            pipeLineIDList.add(id);
            pipeLineType.add(type);
            pipeLineNameList.add(name);

        }
        // The spinner shows names, and its position indexes back into the ID and type lists.
        ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, pipeLineNameList);
        spinner_pine_line.setAdapter(adapter);

        spinner_pine_line.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Emptied because listData appends to it. Going from a pipeline with 4 stages to
                // one with 1 without this would give 5 IDs but 1 title, and getPageTitle(1) would
                // run off the title list.
                stageIdList.clear();
                selectedId = pipeLineIDList.get(position).toString();
                selectedType = pipeLineType.get(position).toString();
                // Unlike the sales screen, this path does not store the pipeline ID in
                // GlobalModel.
                listData(selectedId, selectedType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return view;
    }

    public void listData(String selectedId, String selectedType) {
        // Titles get a new list on each call, while stageIdList is reused and depends on the
        // caller clearing it.
        mFragmentTitleList = new ArrayList<>();
        list = new ArrayList<>();

        list.clear();
        sqLiteDatabase = userDb.getReadableDatabase();
        // The stages of the chosen pipeline ID and type replace the list created above.
        list = userDb.getStage(selectedId, selectedType, sqLiteDatabase);

        for (int i = 0; i < list.size(); i++) {
            mFragmentTitleList.add(list.get(i).getStageName());
            stageIdList.add(list.get(i).getID());
        }
        // Published before the adapter is set, since each page looks up its stage ID here by
        // position.
        GlobalModel.setStagesModelList(stageIdList);
        // A new adapter per selection on the child fragment manager, so the stage pages are nested
        // inside this fragment.
        swappingClass = new swappingClass(getChildFragmentManager());
        view_pager.setAdapter(swappingClass);

        // Creates one tab per page, labelled by getPageTitle; scrollable mode lets many stages
        // scroll instead of being squeezed.
        tabLayout.setupWithViewPager(view_pager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        ViewGroup slidingTabStrip = (ViewGroup) tabLayout.getChildAt(0);
        slidingTabStrip.getChildCount();
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }


    /**
     * The page count comes from stageIdList and the titles from mFragmentTitleList, so both lists
     * must be the same length.
     */
    public class swappingClass extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();


        public swappingClass(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            // The page position and stage ID go into the arguments, and the page then resolves its
            // stage through GlobalModel by position.
            return (FragmentOneSupportTicket.newInstance(position, stageIdList.get(position).toString()));

        }

        @Override
        public int getCount() {
            return stageIdList.size();
        }


        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }


}
