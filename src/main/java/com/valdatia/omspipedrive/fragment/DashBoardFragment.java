/*
 * Supplies the dashboard screen as a fragment whose whole view is the inflated layout_of_dashboard
 * layout, with no data loading or listeners.
 */
package com.valdatia.omspipedrive.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdatia.omspipedrive.R;

public class DashBoardFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the root's XML layout parameters are not
        // resolved against the container.
        View view = inflater.inflate(R.layout.layout_of_dashboard, null);
        return view;
    }
}
