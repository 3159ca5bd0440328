/*
 * Inflates the send-message screen and attaches a DispatchingClickListener to its send button. The
 * listener is given the inflated root view and this fragment. An AppViewModel is also fetched from
 * a provider scoped to this fragment.
 */
package com.game.hands.h5_chess.ui.sendusmsg;

import app.ui.callbacks.AppViewModel;
import app.ui.callbacks.DispatchingClickListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.game.hands.h5_chess.R;

public final class SendUsMsgFragment extends Fragment {


    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {


        AppViewModel appViewModel = new ViewModelProvider(this).get(AppViewModel.class);

        View root = inflater.inflate(R.layout.fragment_send_us_msg, container, false);

        final Button sendMsg = root.findViewById(R.id.send_msg);

        // The listener is built with the root view rather than the button, and with this fragment
        // as well.
        sendMsg.setOnClickListener(new DispatchingClickListener(root,0,this));


        return root;
    }

}
