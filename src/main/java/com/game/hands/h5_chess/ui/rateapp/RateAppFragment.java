/*
 * Inflates the rate-app screen and sends clicks on its image to a ClickDispatcher bound to this
 * fragment. It also shows the text from a fragment-scoped RateAppViewModel in the info text view,
 * through a TextViewUpdater observer.
 */
package com.game.hands.h5_chess.ui.rateapp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.game.hands.h5_chess.R;

import rate.RateAppViewModel;

import app.stats.TextViewUpdater;

import ui.ClickDispatcher;

public final class RateAppFragment extends Fragment {

    public RateAppViewModel rateAppViewModel;

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        rateAppViewModel = new ViewModelProvider(this).get(RateAppViewModel.class);

        View root = inflater.inflate(R.layout.fragment_rate_app, container, false);

        final TextView textView = root.findViewById(R.id.text_rate_info);

        final ImageView rateAppImageView   = root.findViewById(R.id.rateAppImageView);

        rateAppImageView.setOnClickListener(new ClickDispatcher(6,this));

        // The observer is tied to the view lifecycle, so it stops getting updates once the
        // fragment's view is destroyed, even though the view model lives on.
        rateAppViewModel.getText().observe(getViewLifecycleOwner(),
                new TextViewUpdater(9,textView));
        return root;
    }
}
