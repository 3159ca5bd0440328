/*
 * Inflates the about screen and keeps its one text view in step with the string LiveData of a
 * HomeViewModel scoped to this fragment, so each new value replaces the shown text.
 */
package com.game.hands.h5_chess.ui.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.game.hands.h5_chess.R;

import app.home.HomeViewModel;

public final  class AboutFragment extends Fragment {

    public HomeViewModel aboutViewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        aboutViewModel =
                new ViewModelProvider(this).get(HomeViewModel.class);
        View root = inflater.inflate(R.layout.fragment_about, container, false);
        final TextView textView = root.findViewById(R.id.text_about);
        // Observing with the view lifecycle owner removes the observer when the view is destroyed,
        // so the captured textView is not written to after that.
        aboutViewModel.getText().observe(getViewLifecycleOwner(), new Observer<String>() {

            @Override
            public void onChanged(@Nullable String s) {
                textView.setText(s);
            }
        });
        return root;
    }
}
