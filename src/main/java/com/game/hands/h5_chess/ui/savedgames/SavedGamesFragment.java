/*
 * Lists saved games in a RecyclerView driven by a GameHistoryAdapter over an ArrayList that starts
 * empty. Once the layout manager and adapter are bound, two coroutines start on GlobalScope. The
 * first runs SavedGamesLoader with the fragment and that list. The second gets the first's
 * Deferred, the fragment and the same list. The adapter and both coroutines are given the one
 * ArrayList instance.
 */
package com.game.hands.h5_chess.ui.savedgames;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.game.hands.h5_chess.R;

import java.util.ArrayList;

import app.chess.ui.GameHistoryAdapter;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Deferred;

import app.dialog.SavedGamesLoader;
import app.dialog.GamesListUpdater;
import app.dialog.WatchDialogViewModel;

public final class SavedGamesFragment extends Fragment {


    public GameHistoryAdapter viewAdapter;
    public GridLayoutManager viewManager;


    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {


        WatchDialogViewModel watchDialogViewModel = new ViewModelProvider(this).get(WatchDialogViewModel.class);

        View root = inflater.inflate(R.layout.fragment_saved_games, container, false);
        // A span count of 1 puts one item on each row, so the grid acts as a plain vertical list.
        viewManager = new GridLayoutManager(this.getContext(), 1);
        ArrayList gamesList = new ArrayList();
        viewAdapter = new GameHistoryAdapter(gamesList,this.getParentFragmentManager());
        RecyclerView watchGamesList = root.findViewById(R.id.games_list);
        watchGamesList.setLayoutManager(viewManager);
        watchGamesList.setAdapter(viewAdapter);

        // Loading the games might take a bit so it runs in a coroutine
        Deferred gamesLoader = BuildersKt.async(GlobalScope.INSTANCE,
                EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SavedGamesLoader(this, gamesList, null));

        // A second coroutine gets the loader's handle to follow up on it

        BuildersKt.async(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new GamesListUpdater(gamesLoader,this,gamesList,null));
        // GlobalScope coroutines are not cancelled along with this fragment, and the view is
        // returned at once without waiting for either of them.
        return root;
    }




}
