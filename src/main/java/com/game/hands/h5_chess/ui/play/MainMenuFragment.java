/*
 * Inflates the main menu layout and returns it unchanged, after fetching a HomeFragmentViewModel
 * from a provider scoped to this fragment.
 */
package com.game.hands.h5_chess.ui.play;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.game.hands.h5_chess.R;

import app.dialogs.HomeFragmentViewModel;

public final class MainMenuFragment extends Fragment {

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // ViewModelProvider(this) creates the view model on first request and hands back that same
        // instance across configuration changes of this fragment.
        HomeFragmentViewModel homeFragmentViewModel =
                new ViewModelProvider(this).get(HomeFragmentViewModel.class);

        View root = inflater.inflate(R.layout.fragment_main_menu, container, false);

        return  root;
    }
}
