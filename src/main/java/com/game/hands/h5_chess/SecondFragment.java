/*
 * Inflates the fragment_second layout and gives its button_second a ClickListener built from the
 * integer 4 and this fragment. The button is looked up in onViewCreated, after onCreateView has
 * returned the inflated view.
 */
package com.game.hands.h5_chess;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import listeners.ClickListener;

public class SecondFragment extends Fragment {

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_second, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // findViewById returns null if the layout lacks button_second, and then this line throws.
        view.findViewById(R.id.button_second).setOnClickListener(new ClickListener(4, this));

    }
}
