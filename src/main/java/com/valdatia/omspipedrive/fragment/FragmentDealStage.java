/*
 * Shows sales pipelines in a spinner and, for the chosen pipeline, a scrollable tab strip with one
 * page per stage. onCreateView reads the pipelines from UserDb into three lists that share spinner
 * positions. Picking an item clears stageIdList, stores the pipeline ID in GlobalModel and calls
 * listData. listData loads that pipeline's stages and fills titles and stage IDs at matching
 * indexes. It then publishes the IDs to GlobalModel and installs a new swappingClass adapter. Each
 * page is a FragmentOne, which finds its stage ID by looking up its position in that published
 * list, so the list must be set before pages are built.
 */
package com.valdatia.omspipedrive.fragment;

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
import com.valdatia.omspipedrive.model.GlobalModel;
import com.valdatia.omspipedrive.model.PipeModel;
import com.valdatia.omspipedrive.model.StagesModel;
import com.valdatia.omspipedrive.userDb.UserDb;

import java.util.ArrayList;
import java.util.List;

public class FragmentDealStage extends Fragment {

    View view;
    TabLayout tabLayout;
    ViewPager view_pager;
    swappingClass swappingClass;
    /**
     * Tab titles and stage IDs, filled at the same index by listData. The pager takes its page
     * count from stageIdList and its titles from mFragmentTitleList.
     */
    List<String> mFragmentTitleList,stageIdList;
    ArrayList<StagesModel> list;
    FloatingActionButton fabdeal;
    UserDb userDb;
    SQLiteDatabase sqLiteDatabase;
    /**
     * Parallel lists: index i holds the ID, type and name of the pipeline shown at spinner
     * position i.
     */
    ArrayList<String> pipeLineIDList, pipeLineType, pipeLineNameList;
    Spinner spinner_pine_line;
    /**
     * selectedId and selectedType hold the last spinner choice, and getItem passes selectedId to
     * each page it creates.
     */
    String id, type, name, selectedId, selectedType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance with the host activity as context, and read through
        // by both onCreateView and listData.
        userDb = new UserDb(getActivity());
        pipeLineIDList = new ArrayList<>();
        pipeLineType = new ArrayList<>();
        pipeLineNameList = new ArrayList<>();
        stageIdList=new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dollar_layout, null);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("Deal Sales");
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


        sqLiteDatabase = userDb.getReadableDatabase();

        // The lists are created in onCreate and emptied here, so rebuilding the view lists each
        // pipeline once.
        pipeLineIDList.clear();
        pipeLineType.clear();
        pipeLineNameList.clear();
        for (PipeModel model : userDb.getPipeLineSales(sqLiteDatabase)) {
            id = model.getID();
            type = model.getType();
            name = model.getPipelineName();
            pipeLineIDList.add(id);
            pipeLineType.add(type);
            pipeLineNameList.add(name);
        }
        // The spinner shows names only, and the selected position indexes back into the ID and
        // type lists.
        ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, pipeLineNameList);
        spinner_pine_line.setAdapter(adapter);

        spinner_pine_line.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // listData appends to stageIdList, so it is emptied first. Without this, choosing
                // a pipeline with 3 stages and then one with 2 would leave 5 IDs but only 2
                // titles, and getPageTitle(2) would run past the end of the title list.
                stageIdList.clear();
                selectedId = pipeLineIDList.get(position).toString();
                selectedType = pipeLineType.get(position).toString();
                // Stored globally so that a page's add-deal button can read the pipeline ID at the
                // moment it is clicked.
                GlobalModel.setSelectedId(selectedId);
                listData(selectedId, selectedType);


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return view;
    }

    public void listData(String selectedId, String selectedType) {
        // Titles start from a new list on every call, while stageIdList is reused and relies on
        // the caller having cleared it.
        mFragmentTitleList = new ArrayList<>();
        list = new ArrayList<>();
        list.clear();

        sqLiteDatabase = userDb.getReadableDatabase();
        // Loads the stages for the chosen pipeline ID and type; this result replaces the list
        // created just above.
        list = userDb.getStage(selectedId, selectedType, sqLiteDatabase);
        for (int i = 0; i < list.size(); i++) {
            mFragmentTitleList.add(list.get(i).getStageName());
            stageIdList.add(list.get(i).getID());
        }
        // Published before the adapter is set, because each FragmentOne reads its stage ID from
        // this list by position.
        GlobalModel.setStagesModelList(stageIdList);
        // A new adapter is made for each selection on the child fragment manager, so the pages are
        // nested inside this fragment.
        swappingClass = new swappingClass(getChildFragmentManager());
        view_pager.setAdapter(swappingClass);
        // Creates one tab per adapter page, labelled by getPageTitle; scrollable mode lets many
        // stages scroll instead of being squeezed to fit.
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
     * Pager adapter whose page count and titles come from the outer fragment's two lists, so those
     * lists must be the same length.
     */
    public class swappingClass extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();


        public swappingClass(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            // Passes the position, that stage's ID and the current pipeline ID; FragmentOne still
            // resolves its stage by position through GlobalModel.
            return (FragmentOne.newInstance(position, stageIdList.get(position).toString(), selectedId));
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
