/*
 * Shows a non-cancellable dialog that lists online players from a Hashtable shared with the
 * caller, shows a connection status line, and has an exit button that finishes the host activity.
 * onCreateDialog builds the views, the layout manager and the adapter, and stores them in fields.
 * The update methods can be called from any thread and post runnables through runOnUiThread. The
 * static refresh helpers read the fields set in onCreateDialog, so calling them before the dialog
 * is built throws. Updates are dropped when no host activity is attached.
 */
package com.game.hands.h5_chess.multiplayerio;

import app.chess.ui.OnlinePlayerAdapter;
import app.shop.DialogClickListener;


import tasks.ConnectionStatusRunnable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import com.game.hands.h5_chess.R;

import java.util.Arrays;
import java.util.Hashtable;

public final class OnlinePlayersListDialog extends DialogFragment {
    public static final String TAG = "OnlinePlayersListDialog";
    private TextView connectedStatusTextView;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter viewAdapter;
    private LinearLayoutManager viewManager;
    /**
     * Held by reference and given to the adapter. Changes made to it elsewhere appear in the list
     * only after an update call triggers notifyDataSetChanged.
     */
    private final Hashtable<Integer, OPInfo> onlinePlayers;
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final OnlinePlayersListDialog newInstance(Hashtable<Integer, OPInfo> onlinePlayers) {
            Intrinsics.checkNotNullParameter(onlinePlayers, "onlinePlayers");
            return new OnlinePlayersListDialog(onlinePlayers);
        }
    }

    public OnlinePlayersListDialog(Hashtable<Integer, OPInfo> onlinePlayers) {
        Intrinsics.checkNotNullParameter(onlinePlayers, "onlinePlayers");
        this.onlinePlayers = onlinePlayers;
    }

    /**
     * @return the value of the field `onlinePlayers`
     */
    public final Hashtable<Integer, OPInfo> getOnlinePlayers() {
        return this.onlinePlayers;
    }

    /**
     * getActivity() is null once the fragment is detached, and the update is then silently
     * skipped.
     */
    public final void updateList() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new OnlinePlayersListRunnable(this, 1));
        }
    }

    public static void refreshListAdapter(OnlinePlayersListDialog dialog) {
        doRefreshListAdapter(dialog);
    }

    /**
     * Redraws every row. It throws if viewAdapter has not yet been set by onCreateDialog.
     */
    private static final void doRefreshListAdapter(OnlinePlayersListDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        RecyclerView.Adapter shopAdapter = dialog.viewAdapter;
        if (shopAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
            throw null;
        }
        shopAdapter.notifyDataSetChanged();
    }

    public final void updateThePlayersList() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new OnlinePlayersListRunnable(this, 0));
        }
    }

    public static void refreshAndScrollPlayers(OnlinePlayersListDialog dialog) {
        doRefreshAndScrollPlayers(dialog);
    }

    private static final void doRefreshAndScrollPlayers(OnlinePlayersListDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        // Logs the current player entries before redrawing.
        Log.d(TAG, Arrays.toString(dialog.onlinePlayers.values().toArray(new OPInfo[0])));
        RecyclerView.Adapter shopAdapter = dialog.viewAdapter;
        if (shopAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
            throw null;
        }
        shopAdapter.notifyDataSetChanged();
        RecyclerView recyclerView = dialog.recyclerView;
        if (recyclerView != null) {
            // Scrolls to the last position, so with 4 players the list moves to position 3.
            recyclerView.scrollToPosition(dialog.onlinePlayers.size() - 1);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
    }

    public final void updateConnectionStatus(boolean isConnected) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ConnectionStatusRunnable(this, isConnected, 1));
        }
    }

    public static void setConnectionStatusText(OnlinePlayersListDialog dialog, boolean isConnected) {
        doSetConnectionStatusText(dialog, isConnected);
    }

    /**
     * Unlike the adapter helpers, this one does nothing if called before the status view exists,
     * instead of throwing.
     */
    private static final void doSetConnectionStatusText(OnlinePlayersListDialog dialog, boolean isConnected) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        TextView textView = dialog.connectedStatusTextView;
        if (textView != null) {
            textView.setText(isConnected ? "Connected" : "Disconnected");
        }
    }

    public static void finishOnClick(OnlinePlayersListDialog dialog, DialogInterface dialogInterface, int which) {
        doFinishOnClick(dialog, dialogInterface, which);
    }

    /**
     * The exit path finishes the whole host activity, not just this dialog.
     */
    private static final void doFinishOnClick(OnlinePlayersListDialog dialog, DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        FragmentActivity activity = dialog.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        AlertDialog dialog = null;
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LayoutInflater layoutInflater = requireActivity().getLayoutInflater();
            Intrinsics.checkNotNullExpressionValue(layoutInflater, "requireActivity().layoutInflater");
            View customView = layoutInflater.inflate(R.layout.fragment_onlineplayerslist, null);
            Intrinsics.checkNotNullExpressionValue(customView, "inflater.inflate(R.layou\u2026_onlineplayerslist, null)");
            this.connectedStatusTextView = (TextView) customView.findViewById(R.id.connectedStatusTextView);
            builder.setView(customView);
            builder.setNegativeButton(R.string.txt_exit, new DialogClickListener(this, 5));
            getContext();
            // getContext() may be null here. The layout manager and adapter must both be set
            // before they are attached to the RecyclerView below.
            this.viewManager = new LinearLayoutManager(getContext());
            Hashtable<Integer, OPInfo> hashtable = this.onlinePlayers;
            FragmentActivity hostActivity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(hostActivity, "requireActivity()");
            this.viewAdapter = new OnlinePlayerAdapter(hashtable, hostActivity, this);
            // Back presses and outside taps do not close the dialog, so Exit is the only way out.
            setCancelable(false);
            View playerListView = customView.findViewById(R.id.playerListRecyclerView);
            RecyclerView listView = (RecyclerView) playerListView;
            // Rows are added and removed as players change, so the list's size is not fixed.
            listView.setHasFixedSize(false);
            LinearLayoutManager listLayoutManager = this.viewManager;
            if (listLayoutManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewManager");
                throw null;
            }
            listView.setLayoutManager(listLayoutManager);
            RecyclerView.Adapter shopAdapter = this.viewAdapter;
            if (shopAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
                throw null;
            }
            listView.setAdapter(shopAdapter);
            Intrinsics.checkNotNullExpressionValue(playerListView, "customView.findViewById<\u2026viewAdapter\n            }");
            // Stored so doRefreshAndScrollPlayers can scroll the list later.
            this.recyclerView = (RecyclerView) playerListView;
            dialog = builder.create();
        }
        if (dialog != null) {
            return dialog;
        }
        throw new IllegalStateException("Activity cannot be null");
    }
}
