/*
 * Runs one chess game on screen. onCreate turns the intent extras into a GameManager, one shared
 * BoardWrapper and the 64 square views, then sets up players, brains, voice and, for mode 6, the
 * online connection. Taps, brain picks and spoken moves are queued on the single game thread as a
 * selection (kind 0) or a move (kind 1); these change possibleMoves, mSelectedChessPieceLocation,
 * the board and moveList. Redraws happen on the main thread, through gameStateHandler messages or
 * direct calls, and updateChessBoard records the result once. A promotion blocks the game thread
 * on promotionLock until the dialog's choice calls notifyWaitingThread.
 */
package com.game.hands.h5_chess;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.game.hands.h5_chess.ai.DfsMinMaxBrain;
import com.game.hands.h5_chess.ai.RePlayBrain;
import com.game.hands.h5_chess.ai.StockFish14AI;
import com.game.hands.h5_chess.ai.TemplateBrain;
import com.game.hands.h5_chess.multiplayerio.NetworkGame;
import com.game.hands.h5_chess.multiplayerio.OnlinePlayersListDialog;
import com.game.hands.h5_chess.multiplayerio.PIOCallback;
import com.game.hands.h5_chess.multiplayerio.WrapperTorsaNex;
import android.content.IntentFilter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.chess.callbacks.ConnectionStateObserver;
import app.chess.callbacks.GameStringFunction;
import app.chess.callbacks.NetworkGameReceiver;
import app.shop.ErrorDialogFragment;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import app.chess.BoardRules;
import app.chess.DismissListener;
import app.chess.GiveUpListener;
import app.chess.NetworkHuman;
import app.chess.Piece;
import app.chess.PieceType;
import app.chess.PromotionListener;
import app.chess.Side;
import app.chess.callbacks.MediaCompletionListener;
import app.chess.callbacks.MoveListUpdater;
import app.chess.callbacks.PieceSelectionRunnable;
import app.chess.callbacks.PlayerStatsUpdater;
import app.chess.callbacks.SpeechEngineInitListener;
import app.chess.callbacks.GameCallback;
import app.chess.callbacks.GameSupplier;
import app.chess.callbacks.TouchDispatcher;
import app.chess.callbacks.ViewClickRunnable;
import app.chess.callbacks.VoiceRecognitionListener;
import app.chess.ui.GameHandler;
import app.dialog.PromotionDialog;
import app.dialogs.DifficultyDialogFragment;
import app.dialogs.MoveListDialogFragment;
import app.game.GameConfigHolder;
import board.BoardPosition;
import board.BoardWrapper;
import game.GameManager;
import game.GameState;
import notation.PieceNotation;
import ui.ErrorDialog;
import ui.VoiceMoveInfoDialog;

/**
 * The game screen: the board of 64 square views (view id = square index y * 8 + x) in the chosen chess set over the
 * chosen background, the two player panels, the menu (moves, exit, and the online, voice and difficulty actions).
 * Taps and AI/voice moves run on one game thread (ViewClickRunnable / PieceSelectionRunnable); the screen is redrawn
 * through gameStateHandler. ChosenGameKey: 1 two players on this device, 2 AI against AI, 0/5/7 against the computer,
 * 3 watch a saved game, 4 play a saved game on, 6 online.
 */
public class GameActivity extends AppCompatActivity implements hosting.ActivityHost {
    public static final String TAG = "GameActivity";
    /**
     * Static, so callbacks and DelayedTask can reach it without the activity. startOnline clears
     * it, and it stays null outside online play.
     */
    public static NetworkGame networkGame;
    /**
     * The index order is q, r, b, n. playMoves maps the letter through "qrbn", so "e7e8r" gives
     * index 1, ROOK, and a brain's pawnPromotion() indexes the array the same way.
     */
    private static final PieceType[] PROMOTIONS = {PieceType.QUEEN, PieceType.ROOK, PieceType.BISHOP, PieceType.KNIGHT};
    /**
     * Button labels in the same order as PROMOTIONS, so dialog choice i names PROMOTIONS[i].
     */
    private static final String[] PROMOTION_NAMES = {"Queen", "Rook", "Bishop", "Knight"};
    /** The first piece image of each chess set and side; pawn, rook, knight, bishop, queen and king follow in that order. */
    private static final int[] SET_FIRST_WHITE = {R.drawable.chess_set0_white_pawn, R.drawable.chess_set1_white_pawn, R.drawable.chess_set2_white_pawn, R.drawable.chess_set3_white_pawn, R.drawable.chess_set4_white_pawn, R.drawable.chess_set5_white_pawn, R.drawable.chess_set6_white_pawn, R.drawable.chess_set7_white_pawn, R.drawable.chess_set8_white_pawn};
    /**
     * One entry per chess set, like SET_FIRST_WHITE; chessSet is clamped to a valid index of both
     * arrays.
     */
    private static final int[] SET_FIRST_BLACK = {R.drawable.chess_set0_black_pawn, R.drawable.chess_set1_black_pawn, R.drawable.chess_set2_black_pawn, R.drawable.chess_set3_black_pawn, R.drawable.chess_set4_black_pawn, R.drawable.chess_set5_black_pawn, R.drawable.chess_set6_black_pawn, R.drawable.chess_set7_black_pawn, R.drawable.chess_set8_black_pawn};
    /**
     * Indexed by BackgroundViewKey after clamping to 0..4, so 7 uses the last entry.
     */
    private static final int[] BACKGROUND_COLOURS = {0xFF5D4037, 0xFF2E7D32, 0xFF000000, 0xFF1565C0, 0xFF000000};

    public GameManager gameManager;
    public GameHandler gameStateHandler;
    public BoardWrapper mChessBoard;
    /**
     * The square index y * 8 + x of the selected piece, or -1 when none is selected. It is
     * volatile because the game thread writes it and the main thread reads it when drawing.
     */
    public volatile int mSelectedChessPieceLocation = -1;
    /** The legal targets of the selected piece (BoardPositions carrying their en passant / double-step marks). */
    public volatile Vector possibleMoves = new Vector();
    /** The moves played, in UCI form ("e2e4", "e7e8q"): the move list and what a saved game replays. */
    public Vector<String> moveList;
    public View mWhitePlayerDetails;
    public View mBlackPlayerDetails;
    public OnlinePlayersListDialog onlinePlayersListDialog;
    public DialogFragment waitingForResponseDialog;
    public DialogFragment waitingForOpponentToReJoin;
    public ErrorDialog giveUpDialog;
    public ErrorDialog reConnect;
    public MenuItem giveUpAction;
    public MenuItem onlineNowAction;
    public MenuItem reConnectAction;
    public MenuItem micVoiceCommand;
    public MenuItem difficultyAction;
    /** Shows while face-triggered voice is on (the camera and microphone allowed); faceTriggerOn keeps it for the menu. */
    public MenuItem faceTriggerAction;
    private boolean faceTriggerOn;
    public PIOCallback pioCallback;
    public WrapperTorsaNex wrapperTorsaNex;
    public NetworkGameReceiver networkGameReceiver;
    public final AtomicBoolean didDisconnect = new AtomicBoolean(false);
    public final AtomicBoolean alwaysListen = new AtomicBoolean(false);
    /**
     * Checked by onFaceSeen, so that a seen face does not restart a recognizer that is already
     * listening.
     */
    public boolean isListening;
    public TextToSpeech speechEngine;
    public SpeechRecognizer speechRecognizer;
    public Snackbar snackbar;
    /**
     * The ChosenGameKey mode number; most branches below switch on it.
     */
    public int mGameType;
    public MoveListDialogFragment moveListFragment;
    /**
     * Holds a promotion received for a type 1 side; promotePawn uses it when getPromoteToStr() is
     * set.
     */
    public NetworkHuman networkHuman = new NetworkHuman();
    public DfsMinMaxBrain dfsMinMaxBrain;
    public RePlayBrain rePlayBrain1;
    public RePlayBrain rePlayBrain2;
    public StockFish14AI stockFish14AI;
    public String whitePlayerName;
    public String blackPlayerName;
    /** The game thread: selections, moves and the wait for a promotion choice run here, in order. */
    final ExecutorService gameThread = Executors.newSingleThreadExecutor();
    /**
     * Guards promotionPending: the game thread waits on this lock and notifyWaitingThread wakes
     * it.
     */
    private final Object promotionLock = new Object();
    /**
     * True from the promotion request until the choice is made. The wait loops on it, so a wakeup
     * without a choice waits again.
     */
    private boolean promotionPending;
    /**
     * Makes gameOver run once per finished game, although every later redraw also sees the game
     * over; startNewGame clears it.
     */
    private boolean resultRecorded;
    /**
     * Indexed by view id, which is the square index y * 8 + x.
     */
    private final ImageView[] squares = new ImageView[64];
    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity is started.
     */
    final ActivityResultLauncher<String> recordAudioPermission =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), new GameCallback(this, 1));
    /** Face-triggered voice: the camera and the microphone are asked for together (GameCallback kind 0). */
    final ActivityResultLauncher<String[]> facePermissions =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new GameCallback(this, 0));
    /**
     * Set only when the shake feature is on and an accelerometer exists; onDestroy unregisters it.
     */
    private app.chess.callbacks.ShakeListener shakeListener;
    /**
     * Clamped in onCreate to 0..8 so that it indexes the SET_FIRST arrays.
     */
    private int chessSet;
    /**
     * The last move text spoken, so that speechEngineToSay skips a repeat of the same text.
     */
    private String lastSpoken = "";

    /**
     * Packs every option into extras under the keys that onCreate and the other methods read back,
     * then starts the screen. For example, gameMode 6 with a userName and flagIndex opens an
     * online game under that name and flag.
     */
    public static void startGameActivity(Context context, boolean humanToggle, int difficulty, int gameMode, Serializable savedGame, int thinkTime,
            boolean talk, boolean showSquareIds, boolean extraFeature, boolean shake, int chessSet, boolean firstVoiceUse, String userName,
            int flagIndex, int shakeForce, boolean tapForVoice, boolean micAllOn, boolean announcePlayer, int spokenLanguage, boolean voiceOnFace,
            boolean voiceOnSmile, int backgroundView, String customVideoUri) {
        Intent intent = new Intent(context, GameActivity.class);
        intent.putExtra("HumanToggleKey", humanToggle);
        intent.putExtra("DifficultyKey", difficulty);
        intent.putExtra("ChosenGameKey", gameMode);
        intent.putExtra("SavedGameKey", savedGame);
        intent.putExtra("ThinkTimeKey", thinkTime);
        intent.putExtra("TalkKey", talk);
        intent.putExtra("ShowSquareIdsKey", showSquareIds);
        intent.putExtra("ExtraFeatureKey", extraFeature);
        intent.putExtra("ShakeKey", shake);
        intent.putExtra("ChessSetKey", chessSet);
        intent.putExtra("FirstVoiceUseKey", firstVoiceUse);
        intent.putExtra("UserNameKey", userName);
        intent.putExtra("FlagIndexKey", flagIndex);
        intent.putExtra("ShakeForceKey", shakeForce);
        intent.putExtra("TapForVoiceKey", tapForVoice);
        intent.putExtra("MicAllOnKey", micAllOn);
        intent.putExtra("AnnouncePlayerKey", announcePlayer);
        intent.putExtra("SpokenLanguageIndex", spokenLanguage);
        intent.putExtra("VoiceOnFaceKey", voiceOnFace);
        intent.putExtra("VoiceOnSmileKey", voiceOnSmile);
        intent.putExtra("BackgroundViewKey", backgroundView);
        intent.putExtra("CustomVideoKey", customVideoUri);
        // MainActivity reloads the online screen when the game returns result 6.
        if (context instanceof MainActivity && ((MainActivity) context).resultLauncher != null) {
            ((MainActivity) context).resultLauncher.launch(intent);
        } else {
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Intent intent = getIntent();
        // A missing mode counts as 1, two players on this device.
        mGameType = intent.getIntExtra("ChosenGameKey", 1);
        // Clamped to the sets that exist, so 12 becomes 8 and -1 becomes 0.
        chessSet = Math.max(0, Math.min(SET_FIRST_WHITE.length - 1, intent.getIntExtra("ChessSetKey", 0)));
        // The handler runs on the main looper, so messages sent from the game and brain threads
        // redraw on the UI thread.
        gameStateHandler = new GameHandler(Looper.getMainLooper());
        // A weak reference, so queued messages do not keep a closed screen in memory.
        gameStateHandler.activityRef = new WeakReference(this);
        gameManager = new GameManager(gameStateHandler);
        mChessBoard = new BoardWrapper();
        // The same Vector as the board's uciMoves, so moves added here also appear in getUciMoves,
        // and clearing one clears both.
        moveList = mChessBoard.uciMoves;
        mWhitePlayerDetails = findViewById(R.id.white_player_details);
        mBlackPlayerDetails = findViewById(R.id.black_player_details);
        // The default, 2, is the bundled video background.
        setUpBackground(intent.getIntExtra("BackgroundViewKey", 2), intent.getStringExtra("CustomVideoKey"));
        // The square views must exist before any redraw, since updateChessBoard writes into them.
        setUpBoard();
        setUpPlayers(intent);
        if (mGameType == 4) {
            // A saved game goes on from where it was left: its moves are applied before the first
            // redraw.
            playMoves(savedMoves());
        }
        // "Mic always on" (a bought extra): listening starts now and again after each result (VoiceRecognitionListener).
        alwaysListen.set(intent.getBooleanExtra("MicAllOnKey", false));
        if (alwaysListen.get()) {
            // Listening starts after a 1000 ms delay.
            delayStartVoiceMove(1000);
        }
        if (intent.getBooleanExtra("TalkKey", false)) {
            // Talking is on; otherwise speechEngine stays null, which speechEngineToSay and say
            // both check.
            speechEngine = new TextToSpeech(this, new SpeechEngineInitListener(this, intent));
        }
        setUpVoice(intent);
        // The first draw, on the main thread; in mode 4 the saved position is already applied.
        updateChessBoard(false);
        if (mGameType == 6) {
            // Online setup comes last, once the board is drawn.
            startOnline(intent);
        }
    }

    /**
     * The voice extras as bought and chosen (mic always on is set up above): tap the screen and shake the device to talk
     * (the shake feature), and listening started by a face or a smile seen by the front camera (the face feature, once the
     * camera and microphone are allowed).
     */
    private void setUpVoice(Intent intent) {
        // The bought extra that enables both tap and shake for voice.
        boolean shakeFeature = intent.getBooleanExtra("ExtraFeatureKey", false);
        if (shakeFeature && intent.getBooleanExtra("TapForVoiceKey", false)) {
            // A tap on the screen's root view runs GameRunnable kind 6.
            findViewById(R.id.game_root).setOnClickListener(view -> new app.chess.callbacks.GameRunnable(this, 6).run());
        }
        android.hardware.SensorManager sensors = getSystemService(android.hardware.SensorManager.class);
        // Null on a device without an accelerometer; the shake listener is then never registered.
        android.hardware.Sensor accelerometer = sensors.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER);
        if (shakeFeature && intent.getBooleanExtra("ShakeKey", false) && accelerometer != null) {
            // the settings' force level 0..n is shown as 1.1 G and up in steps of 0.1 G
            shakeListener = new app.chess.callbacks.ShakeListener(this, intent.getIntExtra("ShakeForceKey", 10) * 0.1f + 1.1f);
            // Sensor events arrive at the UI rate until onDestroy unregisters the listener.
            sensors.registerListener(shakeListener, accelerometer, android.hardware.SensorManager.SENSOR_DELAY_UI);
        }
        // Smile mode needs the same permissions as face mode, so either option triggers the
        // request.
        if (isSmileRequired() || intent.getBooleanExtra("VoiceOnFaceKey", false)) {
            facePermissions.launch(new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO});
        }
    }

    @Override
    public boolean isSmileRequired() {
        // Read from the intent on every call.
        return getIntent().getBooleanExtra("VoiceOnSmileKey", false);
    }

    /** The front camera saw a face (or a smile): listening starts on a person's turn. */
    @Override
    public void onFaceSeen() {
        // Listening is not started again while a session is already running.
        if (!isListening) {
            startVoiceMoveIfHumanTurn(this);
        }
    }

    /** Online game: connects to the game server under the user's name and flag, then lists the players online. */
    private void startOnline(Intent intent) {
        String name = intent.getStringExtra("UserNameKey");
        int flagIndex = intent.getIntExtra("FlagIndexKey", 0);
        // Cleared first because the static field may still hold a game from an earlier screen.
        networkGame = null;
        pioCallback = new PIOCallback(this, null, null);
        pioCallback.setUsername(name);
        // Connects under the user's name and flag through the wrapper, which is given pioCallback.
        wrapperTorsaNex = WrapperTorsaNex.createTorsaNex(this, name, flagIndex, pioCallback);
        // Observed with this activity as the lifecycle owner, so updates stop once the activity is
        // destroyed.
        wrapperTorsaNex.getIsCurrentlyConnected().observe(this, new ConnectionStateObserver(this, 0));
        wrapperTorsaNex.setupWifiStateListener(this);
        networkGameReceiver = new NetworkGameReceiver(this, flagIndex);
        // Registered here and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(networkGameReceiver, new IntentFilter("ACTION.SHOW.A.DIALOG.CHESS.H5"));
        // The dialog gets the current player list, and pioCallback then keeps a reference to the
        // dialog.
        onlinePlayersListDialog = OnlinePlayersListDialog.Companion.newInstance(pioCallback.getOnlinePlayers());
        pioCallback.setOnlinePlayersListDialog(onlinePlayersListDialog);
        // A tap on a player's panel during the game opens the emoji dialog (onTextReceived sends the emoji).
        View.OnClickListener emoji = view -> {
            // Emojis only while an online game is running; at other times the tap does nothing.
            if (networkGame != null && networkGame.isInGame()) {
                new ErrorDialogFragment(new GameStringFunction(this)).show(getSupportFragmentManager(), TAG);
            }
        };
        mWhitePlayerDetails.setOnClickListener(emoji);
        mBlackPlayerDetails.setOnClickListener(emoji);
        // The player list opens at once.
        showOnlinePlayersDialog(this);
    }

    /** Online game: the local player's move goes to the opponent as a GameMove command. */
    private void sendOnlineMove(Side side, BoardPosition from, BoardPosition to, String move) {
        // Sends nothing outside a running online game, or for a side whose player type is not 4.
        if (mGameType != 6 || networkGame == null || !networkGame.isInGame() || gameManager.getPlayerType(side) != 4) {
            return;
        }
        // Read after the move and any promotion, so after a promotion the type is that of the new
        // piece on the target square.
        Piece piece = mChessBoard.getBoard()[to.x][to.y];
        Intent intent = new Intent(WrapperTorsaNex.ACTION_SEND_PIO_MESSAGE);
        intent.putExtra(WrapperTorsaNex.COMMAND_KEY, "GameMove");
        intent.putExtra("IsLocalPlayerSelectedBlackKey", networkGame.isLocalPlayerBlack());
        intent.putExtra("Colour", side.name());
        intent.putExtra("Type", piece.type.name());
        // The fifth character of a promotion move, e.g. "q" from "e7e8q"; null for a four-letter
        // move.
        intent.putExtra("Promoted", move.length() > 4 ? move.substring(4) : null);
        // A king moving two files toward the a-file is long castling: e1 (x 4) to c1 (x 2) gives 4
        // - 2 = 2.
        intent.putExtra("IsLongRook", piece.type == PieceType.KING && from.x - to.x == 2);
        // A king moving two files toward the h-file is short castling: e1 (x 4) to g1 (x 6) gives
        // 6 - 4 = 2.
        intent.putExtra("IsShortRook", piece.type == PieceType.KING && to.x - from.x == 2);
        intent.putExtra("OrigX", from.x);
        intent.putExtra("OrigY", from.y);
        intent.putExtra("NewX", to.x);
        intent.putExtra("NewY", to.y);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void setUpBackground(int index, String customVideo) {
        VideoView video = findViewById(R.id.game_background_video);
        View root = findViewById(R.id.game_root);
        // The index is clamped only for the colour lookup, so 7 uses entry 4.
        root.setBackgroundColor(BACKGROUND_COLOURS[Math.max(0, Math.min(4, index))]);
        // Video plays only for index 2 (the bundled clip), or for 4 when a custom URI is given; 4
        // without a URI keeps the colour.
        if (index == 2 || (index == 4 && customVideo != null)) {
            video.setVideoURI(index == 2 ? Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.default_background) : Uri.parse(customVideo));
            video.setOnCompletionListener(new MediaCompletionListener());
            video.start();
        } else {
            // Hidden so that the colour shows.
            video.setVisibility(View.GONE);
        }
    }

    private void setUpBoard() {
        GridLayout grid = findViewById(R.id.board_grid);
        // 40 dp converted to pixels: at density 2.0 a square is 80 px.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        boolean showSquareIds = getIntent().getBooleanExtra("ShowSquareIdsKey", false);
        for (int square = 0; square < 64; square++) {
            ImageView view = new ImageView(this);
            // The id is the square index, row * 8 + column, which onSquareClick reads back. Square
            // 12 is row 1, column 4, i.e. x 4 and y 1, the square e7.
            view.setId(square);
            view.setOnClickListener(this::onSquareClick);
            view.setOnTouchListener(new TouchDispatcher(0, this));
            // Row square / 8 and column square % 8 put the square's y down the grid and its x
            // across.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(square / 8), GridLayout.spec(square % 8));
            params.width = size;
            params.height = size;
            grid.addView(view, params);
            squares[square] = view;
            if (showSquareIds) {
                // the square's name in its lower left corner, over the same cell (it takes no taps)
                TextView label = (TextView) getLayoutInflater().inflate(R.layout.square_id_label, grid, false);
                // The same mapping: x is square % 8 and y is square / 8.
                label.setText(BoardRules.toAlgebraic(new BoardPosition(square % 8, square / 8)));
                GridLayout.LayoutParams labelParams = new GridLayout.LayoutParams(GridLayout.spec(square / 8), GridLayout.spec(square % 8));
                labelParams.setGravity(Gravity.BOTTOM | Gravity.START);
                grid.addView(label, labelParams);
            }
        }
    }

    /** Who plays which side, by game mode; the computer's brains are started here. */
    private void setUpPlayers(Intent intent) {
        String userName = intent.getStringExtra("UserNameKey");
        boolean humanIsWhite = intent.getBooleanExtra("HumanToggleKey", true);
        switch (mGameType) {
            // Two players, and a saved game played on, keep the player types GameManager starts
            // with.
            case 1:
            case 4:
                break;
            case 2:
            case 3:
                // AI against AI and watching a saved game: both sides are type 2, the computer.
                gameManager.whitePlayerType = 2;
                gameManager.blackPlayerType = 2;
                break;
            case 6:
                // Online: both sides start as type 5.
                gameManager.whitePlayerType = 5;
                gameManager.blackPlayerType = 5;
                break;
            default:
                // Against the computer: the person takes the side chosen by HumanToggleKey (White
                // by default), and the other side is type 2.
                if (humanIsWhite) {
                    gameManager.blackPlayerType = 2;
                } else {
                    gameManager.whitePlayerType = 2;
                }
        }
        // A type 2 side is named "Computer"; otherwise White takes the user name, or "White" when
        // there is none.
        whitePlayerName = gameManager.whitePlayerType == 2 ? "Computer" : (userName != null ? userName : "White");
        // Black is named "Black" when White's type is 0, and the user name otherwise. For example,
        // mode 0 with the person on Black names Black after the user and White "Computer".
        blackPlayerName = gameManager.blackPlayerType == 2 ? "Computer" : (gameManager.whitePlayerType == 0 ? "Black" : (userName != null ? userName : "Black"));
        ((TextView) mWhitePlayerDetails.findViewById(R.id.player_details_player_name_text)).setText(whitePlayerName);
        ((TextView) mBlackPlayerDetails.findViewById(R.id.player_details_player_name_text)).setText(blackPlayerName);
        // Runs after the types are set, because startBrains creates a brain only for type 2 sides.
        startBrains(intent);
    }

    /** The moves of the saved game this screen was started with (ChosenGameKey 3 and 4), or none. */
    public Vector<String> savedMoves() {
        Serializable saved = getIntent().getSerializableExtra("SavedGameKey");
        // No saved game, another kind of extra, or no moves all give an empty list, so playMoves
        // changes nothing.
        if (!(saved instanceof GameConfigHolder) || ((GameConfigHolder) saved).gameMoves == null) {
            return new Vector<>();
        }
        // gameMoves is a JSON array of moves, e.g. ["e2e4","e7e5"].
        return new Gson().fromJson(((GameConfigHolder) saved).gameMoves, new TypeToken<Vector<String>>() { }.getType());
    }

    /** Plays saved moves ("e2e4", "e7e8q") on the board, so that a saved game goes on from where it was left. */
    public void playMoves(Vector<String> moves) {
        Piece[][] board = mChessBoard.getBoard();
        for (String move : moves) {
            // The first two characters name the start square, the next two the target.
            BoardPosition from = BoardRules.fromAlgebraic(move.substring(0, 2));
            // Legal moves are generated on a copy, so only makeMove changes the real board.
            Vector legal = BoardRules.legalMoves(mChessBoard.clone().getBoard(), from.x, from.y);
            // the legal move carries its en passant and double-step marks
            BoardPosition to = (BoardPosition) legal.get(legal.indexOf(BoardRules.fromAlgebraic(move.substring(2, 4))));
            // makeMove returning true means a pawn reached the last rank, as in
            // moveSelectedChessPiece. The fifth letter then picks the piece, e.g. 'n' is index 3,
            // KNIGHT.
            if (gameManager.makeMove(board, from, to)) {
                BoardRules.promote(PROMOTIONS["qrbn".indexOf(move.charAt(4))], to, board);
            }
            // Added to the shared list, so the replayed moves appear in the move list and in
            // getUciMoves.
            moveList.add(move);
        }
        // Only check is restored after the replay; the state is set so the status line shows it.
        Side turn = gameManager.getCurrentTurn();
        if (BoardRules.isInCheck(board, turn)) {
            gameManager.setGameState(turn == Side.WHITE ? GameState.WHITE_IN_CHECK : GameState.BLACK_IN_CHECK);
        }
    }

    /** Creates the brains of the sides whose player type is 2 (see PieceSelectionRunnable for which brain a mode uses). */
    public void startBrains(Intent intent) {
        for (Side side : Side.values()) {
            if (gameManager.getPlayerType(side) != 2) {
                continue;
            }
            // Minimax plays in modes 5 and 7, and for Black in mode 2. AI against AI therefore
            // pits the StockFish14AI brain on White against minimax on Black.
            boolean minimax = mGameType == 5 || mGameType == 7 || (mGameType == 2 && side == Side.BLACK);
            if (minimax) {
                dfsMinMaxBrain = DfsMinMaxBrain.startDfsMinMaxBrain(side, gameManager, mChessBoard, gameStateHandler);
            } else if (mGameType != 3) {
                // Paired with gameActivityClosing in stopBrains.
                StockFish14AI.CMain.INSTANCE.gameActivityStarting();
                stockFish14AI = StockFish14AI.startStockFish14AI(side, gameManager, mChessBoard, gameStateHandler,
                        intent.getIntExtra("DifficultyKey", 20), intent.getIntExtra("ThinkTimeKey", 2000));
            } else {
                // Watching a saved game: each side's brain replays its own half of the saved moves.
                Object saved = intent.getSerializableExtra("SavedGameKey");
                String[] all = new com.google.gson.Gson().fromJson(((app.game.GameConfigHolder) saved).gameMoves, String[].class);
                Vector<String> moves = new Vector<>();
                // White takes the even indexes and Black the odd ones: [e2e4, e7e5, g1f3] gives
                // White e2e4 and g1f3, and Black e7e5.
                for (int i = side == Side.WHITE ? 0 : 1; i < all.length; i += 2) {
                    moves.add(all[i]);
                }
                // This brain gets the board array itself, not the wrapper.
                RePlayBrain brain = RePlayBrain.startRePlayBrain(side, gameManager, mChessBoard.getBoard(), gameStateHandler, moves);
                if (side == Side.WHITE) {
                    rePlayBrain1 = brain;
                } else {
                    rePlayBrain2 = brain;
                }
            }
        }
    }

    /** Stops the brains and the engine (the game is over or the screen closes). */
    public void stopBrains() {
        // Only the brains that were created are cleaned up.
        if (stockFish14AI != null) {
            StockFish14AI.CMain.INSTANCE.gameActivityClosing();
            stockFish14AI.cleanUpOnClose();
        }
        if (dfsMinMaxBrain != null) {
            dfsMinMaxBrain.cleanUpOnClose();
        }
        // Mode 3 makes both sides type 2, so the two replay brains are created together.
        if (rePlayBrain1 != null) {
            rePlayBrain1.cleanUpOnClose();
            rePlayBrain2.cleanUpOnClose();
        }
    }

    /** The brain that plays side in this game mode, as PieceSelectionRunnable picks it; null when a person plays it. */
    public TemplateBrain brainFor(Side side) {
        // A side whose type is not 2 has no brain.
        if (gameManager.getPlayerType(side) != 2) {
            return null;
        }
        if (side == Side.BLACK) {
            // Black uses minimax in modes 2, 5 and 7, its replay brain in mode 3, and
            // StockFish14AI otherwise, matching startBrains.
            return mGameType == 5 || mGameType == 2 || mGameType == 7 ? dfsMinMaxBrain : (mGameType == 3 ? rePlayBrain2 : stockFish14AI);
        }
        // White uses its replay brain in mode 3, minimax in modes 5 and 7, and StockFish14AI
        // otherwise, which includes mode 2.
        return mGameType == 3 ? rePlayBrain1 : (mGameType == 7 || mGameType == 5 ? dfsMinMaxBrain : stockFish14AI);
    }

    public StockFish14AI getStockFish14AI() {
        return stockFish14AI;
    }

    /** A tap on a square: a person whose turn it is selects a piece, or moves the selected one to a legal target. */
    public void onSquareClick(View view) {
        int type = gameManager.getPlayerType(gameManager.getCurrentTurn());
        // Taps count only while the game runs, selection is on and the side to move is HUMAN or
        // type 4.
        if (gameManager.isGameOver() || !mChessBoard.selectionEnabled || (type != GameManager.HUMAN && type != 4)) {
            return;
        }
        // The choice is made here, on the main thread: kind 1 moves when the tapped square is a
        // target of the selected piece, and kind 0 selects. With e2 selected and e4 a target, e4
        // is x 4, y 4, id 36, so a tap there is a move.
        gameThread.execute(new ViewClickRunnable(this, view, isPossibleMove(view.getId()) ? 1 : 0));
    }

    /** A square chosen by a brain or a spoken move: a piece of the side to move is selected, any other square is moved to. */
    public void onAiOrVoiceMove(BoardPosition position, boolean fromAi) {
        if (position == null || gameManager.isGameOver()) {
            return;
        }
        Piece piece = mChessBoard.getBoard()[position.x][position.y];
        // A piece of the side to move is selected; an empty square or an opponent's piece is moved
        // to, which is what a capture needs.
        boolean select = piece != null && piece.side == gameManager.getCurrentTurn();
        // The single game thread runs tasks in order, so a selection queued first is done before a
        // move queued after it.
        gameThread.execute(new PieceSelectionRunnable(this, select ? 0 : 1, position));
    }

    private boolean isPossibleMove(int square) {
        for (Object move : possibleMoves) {
            if (BoardRules.toSquareIndex((BoardPosition) move) == square) {
                // A target counts only while a piece is selected.
                return mSelectedChessPieceLocation >= 0;
            }
        }
        return false;
    }

    /** Game thread: selects the piece of the side to move on square and finds its legal moves (on a copy of the board). */
    public void selectChessPieceToMove(int square) {
        // Moves are generated on a copy, so trying them never changes the real board.
        Piece[][] copy = mChessBoard.clone().getBoard();
        // x = square % 8 and y = square / 8, so square 52 is x 4, y 6, the square e2.
        Piece piece = copy[square % 8][square / 8];
        if (piece != null && piece.side == gameManager.getCurrentTurn() && !gameManager.isGameOver()) {
            // Each target keeps its en passant and double-step marks for the move.
            possibleMoves = BoardRules.legalMoves(copy, square % 8, square / 8);
            mSelectedChessPieceLocation = square;
        } else {
            // Any other square clears the selection and its targets.
            possibleMoves = new Vector();
            mSelectedChessPieceLocation = -1;
        }
    }

    /** Game thread: plays the selected piece to square when that is one of its legal moves; a pawn on the last rank is promoted. */
    public void moveSelectedChessPiece(int square, int from) {
        BoardPosition to = null;
        // The stored target is used rather than a new position, because it carries the en passant
        // and double-step marks.
        for (Object move : possibleMoves) {
            if (BoardRules.toSquareIndex((BoardPosition) move) == square) {
                to = (BoardPosition) move;
            }
        }
        // Nothing happens for a square that is not a target, or when no piece is selected (from is
        // -1).
        if (to == null || from < 0) {
            return;
        }
        Piece[][] board = mChessBoard.getBoard();
        BoardPosition start = new BoardPosition(from % 8, from / 8);
        // The side is read before the move, while the start square still holds the piece.
        Side side = board[start.x][start.y].side;
        // For example, e2 to e4 gives "e2e4".
        String move = BoardRules.toAlgebraic(start) + BoardRules.toAlgebraic(to);
        // The selection is cleared before the move, so a redraw during the move shows none.
        mSelectedChessPieceLocation = -1;
        possibleMoves = new Vector();
        // True means a pawn reached the last rank. promotePawn may block here until a choice is
        // made, and then the new piece's symbol is appended to the move, e.g. to "e7e8".
        if (gameManager.makeMove(board, start, to)) {
            promotePawn(side, to, board);
            move += PieceNotation.toSymbol(board[to.x][to.y]);
        }
        moveList.add(move);
        // Sent after the move is recorded; sendOnlineMove returns early unless its online checks
        // pass.
        sendOnlineMove(side, start, to, move);
    }

    private void promotePawn(Side side, BoardPosition to, Piece[][] board) {
        TemplateBrain brain = brainFor(side);
        int type = gameManager.getPlayerType(side);
        // A brain's pawnPromotion() gives the PROMOTIONS index.
        if (brain != null) {
            BoardRules.promote(PROMOTIONS[brain.pawnPromotion()], to, board);
        } else if (type == 1 && networkHuman.getPromoteToStr() != null) {
            BoardRules.promote(networkHuman.getPromotionType(), to, board);
        } else {
            // A person chooses in the promotion dialog; PromotionListener promotes and wakes this thread.
            synchronized (promotionLock) {
                promotionPending = true;
                gameStateHandler.obtainMessage(6, to.x, to.y, board).sendToTarget();
                // A loop rather than a single wait, so a wakeup before the choice waits again.
                while (promotionPending) {
                    try {
                        promotionLock.wait();
                    } catch (InterruptedException e) {
                        // Interrupted, as by shutdownNow in onDestroy: returns without promoting.
                        return;
                    }
                }
            }
        }
    }

    public void notifyWaitingThread() {
        // Uses the same lock as the wait, so the flag change and the wakeup cannot fall between
        // the game thread's check and its wait.
        synchronized (promotionLock) {
            promotionPending = false;
            promotionLock.notifyAll();
        }
    }

    public void showPawnPromotion(Side side, BoardPosition position, Piece[][] board) {
        PromotionDialog dialog = new PromotionDialog(this);
        dialog.setTitle(R.string.promotion_title);
        // Not cancelable, so the waiting game thread is released only when a button is pressed.
        dialog.setCancelable(false);
        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.VERTICAL);
        // The set's pawn image; the other pieces follow at offsets 1 to 5.
        int first = side == Side.WHITE ? SET_FIRST_WHITE[chessSet] : SET_FIRST_BLACK[chessSet];
        // Offsets for queen 4, rook 1, bishop 3 and knight 2, in the order of PROMOTION_NAMES;
        // e.g. choice 2 shows first + 3, the bishop.
        int[] pieceOffsets = {4, 1, 3, 2};
        for (int choice = 0; choice < 4; choice++) {
            Button button = new Button(this);
            button.setText(PROMOTION_NAMES[choice]);
            button.setCompoundDrawablesWithIntrinsicBounds(first + pieceOffsets[choice], 0, 0, 0);
            // The listener gets the choice index, the square and the board.
            button.setOnClickListener(new PromotionListener(position, board, this, dialog, choice));
            buttons.addView(button);
        }
        dialog.setContentView(buttons);
        dialog.show();
    }

    /** Redraws the squares, the highlights of the selection, the player whose turn it is and the game state. */
    public void updateChessBoard(boolean unused) {
        // Touches views, so it runs on the main thread, either directly or through
        // gameStateHandler.
        Piece[][] board = mChessBoard.getBoard();
        for (int square = 0; square < 64; square++) {
            Piece piece = board[square % 8][square / 8];
            // Light when x + y is even: a8 (0, 0) is light and b8 (1, 0) is dark.
            boolean light = (square % 8 + square / 8) % 2 == 0;
            squares[square].setBackgroundColor(light ? 0xFFEEEED2 : 0xFF769656);
            // Resource 0 clears the image of an empty square.
            squares[square].setImageResource(piece == null ? 0 : pieceImage(piece));
        }
        // Highlights are drawn after the base colours and paint over them.
        showPossibleMoves();
        Side turn = gameManager.getCurrentTurn();
        mWhitePlayerDetails.findViewById(R.id.activeCheckedBtn).setVisibility(turn == Side.WHITE ? View.VISIBLE : View.INVISIBLE);
        mBlackPlayerDetails.findViewById(R.id.activeCheckedBtn).setVisibility(turn == Side.BLACK ? View.VISIBLE : View.INVISIBLE);
        ((TextView) findViewById(R.id.game_status_text)).setText(statusText());
        if (moveListFragment != null && moveListFragment.movesView != null) {
            // The move list is refreshed only while its dialog's view exists.
            new MoveListUpdater(this, 0).run();
        }
        // The result is recorded and shown once per game, on the first redraw that sees the game
        // over.
        if (gameManager.isGameOver() && !resultRecorded) {
            resultRecorded = true;
            gameOver();
        }
    }

    private int pieceImage(Piece piece) {
        // The offsets follow the image order pawn, rook, knight, bishop, queen, king; e.g. a black
        // knight is the set's black pawn + 2.
        int first = piece.side == Side.WHITE ? SET_FIRST_WHITE[chessSet] : SET_FIRST_BLACK[chessSet];
        switch (piece.type) {
            case PAWN: return first;
            case ROOK: return first + 1;
            case KNIGHT: return first + 2;
            case BISHOP: return first + 3;
            case QUEEN: return first + 4;
            // Only KING is left here.
            default: return first + 5;
        }
    }

    public String statusText() {
        switch (gameManager.getState()) {
            case WHITE_IN_CHECK: return "White is in check!";
            case BLACK_IN_CHECK: return "Black is in check!";
            case WHITE_IN_CHECK_MATE: return "Checkmate! Black wins";
            case BLACK_IN_CHECK_MATE: return "Checkmate! White wins";
            case WHITE_IN_STALE_MATE:
            case BLACK_IN_STALE_MATE: return "Stalemate! The game is drawn";
            // Every other state shows whose turn it is.
            default: return gameManager.getCurrentTurn() == Side.WHITE ? "White to move" : "Black to move";
        }
    }

    /** Marks the selected square and its legal targets. */
    public void showPossibleMoves() {
        // Nothing is marked when highlighting is off or no piece is selected.
        if (!mChessBoard.highlightEnabled || mSelectedChessPieceLocation < 0) {
            return;
        }
        squares[mSelectedChessPieceLocation].setBackgroundColor(0xFFF6F669);
        for (Object move : possibleMoves) {
            squares[BoardRules.toSquareIndex((BoardPosition) move)].setBackgroundColor(0xFFBACA44);
        }
    }

    public void grantMethodAccess() {
        updateChessBoard(false);
    }

    public void resetSquares() {
        // Clears the selection and redraws without highlights; call it on the main thread.
        mSelectedChessPieceLocation = -1;
        possibleMoves = new Vector();
        updateChessBoard(false);
    }

    /**
     * A new game on this screen (a new GameManager): the starting position, no moves, taps and highlights on and a
     * result still to record; the screen is redrawn (message 5) once the new manager is in place. Online, the snackbar
     * offers to leave the game (OnlineLeaveClickListener).
     */
    public void startNewGame() {
        // Reset in place: the brains were given this same wrapper or its array, so they see the
        // new position.
        BoardRules.resetBoard(mChessBoard.getBoard());
        // Also clears the board's uciMoves, since it is the same list.
        moveList.clear();
        BoardRules.setSelectionEnabled(mChessBoard, true);
        BoardRules.setHighlightingEnabled(mChessBoard, true);
        // Lets the next finished game record its result.
        resultRecorded = false;
        gameStateHandler.sendEmptyMessage(5);
        if (mGameType == 6 && networkGame != null) {
            // Indefinite: it stays until it is dismissed or its leave action is used.
            snackbar = Snackbar.make(findViewById(R.id.game_root), R.string.online_game_on, Snackbar.LENGTH_INDEFINITE).setAction(R.string.leave,
                    new app.chess.callbacks.OnlineLeaveClickListener(this, getIntent().getStringExtra("UserNameKey"), getIntent().getIntExtra("FlagIndexKey", 0)));
            snackbar.show();
        }
    }

    public void debugGameStateSync() {
        Log.d(TAG, "state " + gameManager.getState() + ", turn " + gameManager.getCurrentTurn() + ", moves " + moveList);
    }

    /** Mate or stalemate: the result goes into the statistics (seen from the player on this device) and is shown. */
    private void gameOver() {
        // The brains stop first, so none keeps thinking after the end.
        stopBrains();
        GameState state = gameManager.getState();
        boolean draw = state == GameState.WHITE_IN_STALE_MATE || state == GameState.BLACK_IN_STALE_MATE;
        // BLACK_IN_CHECK_MATE means White won; any other state gives Black, which is read only
        // when the game is not drawn.
        Side winner = state == GameState.BLACK_IN_CHECK_MATE ? Side.WHITE : Side.BLACK;
        // The player is the side a person plays; when both are people, White (the device's owner) is the player.
        Side player = gameManager.whitePlayerType == GameManager.HUMAN ? Side.WHITE : Side.BLACK;
        // Local statistics are kept only offline, and only when the player side is HUMAN.
        if (mGameType != 6 && gameManager.getPlayerType(player) == GameManager.HUMAN) {
            int win = !draw && winner == player ? 1 : 0;
            // Wins, losses and draws are each 0 or 1, so a loss gives 0, 1, 0. The last argument,
            // 0, marks local statistics; online updates pass 1.
            new Thread(new PlayerStatsUpdater(this, win, draw ? 0 : 1 - win, draw ? 1 : 0, 0)).start();
        }
        if (mGameType == 6 && networkGame != null && networkGame.isInGame()) {
            // Online: the result counts for the side this device plays, and the game is over.
            Side me = networkGame.isLocalPlayerBlack() ? Side.BLACK : Side.WHITE;
            int win = !draw && winner == me ? 1 : 0;
            updateOnlinePlayerStatsDatabase(win, draw ? 0 : 1 - win, draw ? 1 : 0);
            networkGame.setNotInGameNotWaiting();
        }
        // The final status text is shown with an OK button.
        new AlertDialog.Builder(this).setTitle(R.string.game_over_title).setMessage(statusText())
                .setPositiveButton(android.R.string.ok, new DismissListener()).show();
    }

    public void showMoveList() {
        // The dialog gets the live move list and which sides are the computer.
        moveListFragment = new MoveListDialogFragment(moveList, gameManager.isGameOver(), gameManager.whitePlayerType == 2,
                gameManager.blackPlayerType == 2, whitePlayerName, blackPlayerName);
        moveListFragment.show(getSupportFragmentManager(), "MoveListDialog");
    }

    /** The leave dialog; in an online game the positive answer gives the game up. */
    public void showExitDialog() {
        // Giving up applies only to a running online game.
        boolean online = mGameType == 6 && networkGame != null && networkGame.isInGame();
        new AlertDialog.Builder(this).setTitle(R.string.exit_game_title).setMessage(R.string.exit_game_message)
                .setPositiveButton(android.R.string.yes, new GiveUpListener(this, online))
                .setNegativeButton(android.R.string.no, new DismissListener()).show();
    }

    @Override
    public void onBackPressed() {
        // Back asks first instead of closing the screen.
        showExitDialog();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_game, menu);
        giveUpAction = menu.findItem(R.id.action_give_up);
        onlineNowAction = menu.findItem(R.id.action_online);
        reConnectAction = menu.findItem(R.id.action_reconnect);
        micVoiceCommand = menu.findItem(R.id.action_voice);
        difficultyAction = menu.findItem(R.id.action_difficulty);
        faceTriggerAction = menu.findItem(R.id.action_face_trigger);
        // The face item's visibility comes from faceTriggerOn, since the face feature may change
        // before the menu exists.
        faceTriggerAction.setVisible(faceTriggerOn);
        // The online item shows only in mode 6.
        onlineNowAction.setVisible(mGameType == 6);
        // The mic item shows only when speech recognition is available on the device.
        micVoiceCommand.setVisible(SpeechRecognizer.isRecognitionAvailable(this));
        // Difficulty shows only with a StockFish14AI brain, the only brain here with a difficulty
        // and think time.
        difficultyAction.setVisible(stockFish14AI != null);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_moves) {
            showMoveList();
        } else if (id == R.id.action_exit || id == R.id.action_give_up) {
            showExitDialog();
        } else if (id == R.id.action_online) {
            showOnlinePlayersDialog(this);
        } else if (id == R.id.action_reconnect) {
            // MainActivity opens the online game again (a new connection) on result 6.
            setResult(6);
            finish();
        } else if (id == R.id.action_voice) {
            startVoiceMoveFromMenu(this);
        } else if (id == R.id.action_difficulty && stockFish14AI != null) {
            // The dialog opens with the engine's current values.
            new DifficultyDialogFragment(stockFish14AI.getDifficulty(), stockFish14AI.getThinkTime()).show(getSupportFragmentManager(), TAG);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver that startOnline registered.
        if (networkGameReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(networkGameReceiver);
        }
        if (mGameType == 6 && networkGame != null && networkGame.isInGame()) {
            // Leaving a running online game gives it up: a loss.
            new Thread(new app.chess.callbacks.GameRunnable(this, 7)).start();
        }
        if (wrapperTorsaNex != null) {
            // Leaves the room a moment later, so that a last command (e.g. giving up) still goes out first.
            // Then the wrapper gives back its receiver, threads and network callback.
            WrapperTorsaNex wrapper = wrapperTorsaNex;
            new Thread(() -> {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ignored) {
                }
                // Leaves only if still connected after the wait.
                if (wrapper.getIsConnected()) {
                    wrapper.leave();
                }
                wrapper.release();
            }).start();
        }
        // Interrupts the game thread, which ends a pending promotion wait.
        gameThread.shutdownNow();
        // gameOver may already have stopped the brains; this call covers a screen closed mid-game.
        stopBrains();
        if (speechEngine != null) {
            speechEngine.shutdown();
        }
        if (speechRecognizer != null) {
            // Releases the recognizer created in startSpeechListening.
            speechRecognizer.destroy();
        }
        if (shakeListener != null) {
            getSystemService(android.hardware.SensorManager.class).unregisterListener(shakeListener);
        }
        // Cleared only when it points at this screen, so another screen's session is left alone.
        if (analysis.AnalysisSession.host == this) {
            analysis.AnalysisSession.host = null;
        }
        super.onDestroy();
    }

    /** Says the last move, and check or the end of the game, when talking is on. */
    public void speechEngineToSay() {
        // Nothing is said when talking is off or before the first move.
        if (speechEngine == null || moveList.isEmpty()) {
            return;
        }
        // States whose name ends in _MOVE add nothing, giving e.g. "e2e4. ". Otherwise the status
        // follows, e.g. "d8h4. White is in check!".
        String text = moveList.lastElement() + ". " + (gameManager.getState().name().endsWith("_MOVE") ? "" : statusText());
        // The same text twice in a row is said only once, since several redraws may call this.
        if (!text.equals(lastSpoken)) {
            lastSpoken = text;
            // QUEUE_ADD queues the text behind any speech already playing.
            speechEngine.speak(text, TextToSpeech.QUEUE_ADD, null, "move");
        }
    }

    public void performVibeEffect() {
        android.os.Vibrator vibrator = getSystemService(android.os.Vibrator.class);
        if (vibrator != null) {
            // One 30 ms pulse at the default strength.
            vibrator.vibrate(android.os.VibrationEffect.createOneShot(30, android.os.VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

    public void delayStartVoiceMove(int ms) {
        // Posted on the main-looper handler; a screen destroyed in the meantime does not start
        // listening.
        gameStateHandler.postDelayed(() -> {
            if (!isDestroyed()) {
                startSpeechListening(this);
            }
        }, ms);
    }

    /** A spoken move ("e2 e4"): the first recognised text naming two squares is played as a selection and a move. */
    public void voiceMoveProcessing(int index, Object unused, Bundle results) {
        // The recognizer's candidate texts; null results or an empty list do nothing.
        ArrayList<String> texts = results == null ? null : results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        int type = gameManager.getPlayerType(gameManager.getCurrentTurn());
        // as with a tap: only the person (on this device) whose turn it is moves
        if (texts == null || texts.isEmpty() || gameManager.isGameOver() || !mChessBoard.selectionEnabled || (type != GameManager.HUMAN && type != 4)) {
            return;
        }
        for (String text : texts) {
            // Keeps only the letters a-h and digits 1-8: "E2 to E4" becomes "e2e4".
            String squaresText = text.toLowerCase().replaceAll("[^a-h1-8]", "");
            // The first candidate naming exactly two squares is used.
            if (squaresText.matches("[a-h][1-8][a-h][1-8]")) {
                // Queued as two squares in order: the start square selects its piece when that
                // piece belongs to the side to move, and the target square then moves it.
                onAiOrVoiceMove(BoardRules.fromAlgebraic(squaresText.substring(0, 2)), false);
                onAiOrVoiceMove(BoardRules.fromAlgebraic(squaresText.substring(2, 4)), false);
                return;
            }
        }
        // No candidate matched, so the first one is shown.
        android.widget.Toast.makeText(this, "Not a move: " + texts.get(0), android.widget.Toast.LENGTH_SHORT).show();
    }

    public void updateOnlinePlayerStatsDatabase(int wins, int losses, int draws) {
        // Kind 1 marks online statistics; the update runs on its own thread.
        new Thread(new PlayerStatsUpdater(this, wins, losses, draws, 1)).start();
    }

    public void announcePlayerEntryOrExit(String name, boolean entered) {
        say(name + (entered ? " is online" : " has left"));
    }

    public void announceIncomingGameRequest() {
        say("Incoming game request");
    }

    public void announceIncomingGameAccepted() {
        say("Game request accepted");
    }

    public void announceIncomingGameRejected() {
        say("Game request rejected");
    }

    public void announceIncomingGameGiveUp() {
        say("The opponent has given up");
    }

    private void say(String text) {
        // Announcements need both talking and the announce option.
        if (speechEngine != null && getIntent().getBooleanExtra("AnnouncePlayerKey", false)) {
            speechEngine.speak(text, TextToSpeech.QUEUE_ADD, null, "announce");
        }
    }

    public static void onPlayerCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }

    public static Object onTextReceived(GameActivity activity, String text) {
        // During a running online game the text goes to the opponent as an emoji; otherwise it is
        // read as a typed move.
        if (activity.mGameType == 6 && networkGame != null && networkGame.isInGame()) {
            // Online game: the text is an emoji for the opponent.
            Intent intent = new Intent(WrapperTorsaNex.ACTION_SEND_PIO_MESSAGE);
            intent.putExtra(WrapperTorsaNex.COMMAND_KEY, "PrivateEmoji");
            intent.putExtra("EmojiTextToSend", text);
            // The opponent's id: the white player's when this device plays Black, otherwise the
            // black player's.
            intent.putExtra("PlayerIdToSendEmoji", networkGame.isLocalPlayerBlack() ? networkGame.getRequestGame().wpId : networkGame.getRequestGame().bpId);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            return kotlin.Unit.INSTANCE;
        }
        Bundle bundle = new Bundle();
        ArrayList<String> texts = new ArrayList<>();
        texts.add(text);
        bundle.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, texts);
        // Wrapped as a single recognition candidate, so it takes the same path as a spoken move.
        activity.voiceMoveProcessing(-1, null, bundle);
        return kotlin.Unit.INSTANCE;
    }

    /** The camera and microphone answer for face-triggered voice: both allowed starts the front-camera face analysis. */
    public static void onPermissionsResult(GameActivity activity, Map map) {
        // Any refused permission in the map counts as a refusal.
        if (map.containsValue(Boolean.FALSE)) {
            showPermissionsDeniedInfo(activity);
            // GameRunnable kind 8 then runs on the main thread.
            activity.runOnUiThread(new app.chess.callbacks.GameRunnable(activity, 8));
        } else {
            // Both allowed: the face analysis starts with this screen as host, and GameRunnable
            // kind 10 runs on the main thread.
            analysis.AnalysisSession.start(activity, activity);
            activity.runOnUiThread(new app.chess.callbacks.GameRunnable(activity, 10));
        }
    }

    public static void onPermissionResult(GameActivity activity, Boolean granted) {
        // Only TRUE starts listening; FALSE or null shows the refusal.
        if (Boolean.TRUE.equals(granted)) {
            startSpeechListening(activity);
        } else {
            showRecordAudioDeniedInfo(activity);
            setMicIconDenied(activity);
        }
    }

    public static void delayThenRefreshUi(GameActivity activity, int ms) {
        // Message 3 is sent after ms milliseconds.
        activity.gameStateHandler.sendEmptyMessageDelayed(3, ms);
    }

    public static void applyDelayedUpdate(GameActivity activity, int value) {
        activity.updateChessBoard(false);
    }

    public static Object onActionRequested(GameActivity activity) {
        activity.showMoveList();
        return kotlin.Unit.INSTANCE;
    }

    public static Object startVoiceMoveAndReturn(GameActivity activity) {
        startSpeechListening(activity);
        return kotlin.Unit.INSTANCE;
    }

    public static Object requestRecordAudioPermission(GameActivity activity) {
        activity.recordAudioPermission.launch(android.Manifest.permission.RECORD_AUDIO);
        return kotlin.Unit.INSTANCE;
    }

    /** The mic menu: the first time the voice move info is shown first; the microphone permission is asked for when missing. */
    public static Object startVoiceMoveFromMenu(GameActivity activity) {
        // The first-use flag is stored in this preferences file.
        SharedPreferences prefs = activity.getSharedPreferences("com.game.hands.h5_chess.SavedGameStates", Context.MODE_PRIVATE);
        // GameSupplier kind 1 when the microphone is allowed, 2 when it is not.
        GameSupplier next = new GameSupplier(activity, activity.checkSelfPermission(android.Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED ? 1 : 2);
        if (prefs.getBoolean("FirstTimeUseOfVoiceMove", true)) {
            // Cleared before the info shows, so the info appears only once; apply() writes in the
            // background.
            prefs.edit().putBoolean("FirstTimeUseOfVoiceMove", false).apply();
            new VoiceMoveInfoDialog("Tap the mic and say a move as two squares, for example \"e2 e4\".", next::invoke)
                    .show(activity.getSupportFragmentManager(), TAG);
        } else {
            // Later uses go straight to the next step.
            next.invoke();
        }
        return kotlin.Unit.INSTANCE;
    }

    public static Object createInitialValue() {
        return Boolean.FALSE;
    }

    public static Object createInitialState() {
        return Boolean.FALSE;
    }

    public static Object createInitialSelection() {
        return -1;
    }

    public static Object createInitialStatus() {
        return Boolean.FALSE;
    }

    public static void showRecordAudioDeniedInfo(GameActivity activity) {
        android.widget.Toast.makeText(activity, "Voice moves need the microphone permission", android.widget.Toast.LENGTH_LONG).show();
    }

    public static void setMicIconDenied(GameActivity activity) {
        // The menu may not exist yet, in which case nothing changes.
        if (activity.micVoiceCommand != null) {
            activity.micVoiceCommand.setIcon(R.drawable.ic_mic_idle);
        }
    }

    public static void hideOnlineNowAction(GameActivity activity) {
        if (activity.onlineNowAction != null) {
            activity.onlineNowAction.setVisible(false);
        }
    }

    public static void showPermissionsDeniedInfo(GameActivity activity) {
        android.widget.Toast.makeText(activity, "Permission denied", android.widget.Toast.LENGTH_LONG).show();
    }

    public static void scrollMoveListToEnd(GameActivity activity) {
        if (activity.moveListFragment != null && activity.moveListFragment.movesView != null) {
            new MoveListUpdater(activity, 0).run();
        }
    }

    public static void startVoiceMoveIfHumanTurn(GameActivity activity) {
        // Any side not of type 2, the computer, may speak.
        if (activity.gameManager.getPlayerType(activity.gameManager.getCurrentTurn()) != 2) {
            startSpeechListening(activity);
        }
    }

    public static void onVoiceStartRequested(GameActivity activity) {
        startSpeechListening(activity);
    }

    public static void recordGiveUpStats(GameActivity activity) {
        // A give-up counts as one online loss.
        activity.updateOnlinePlayerStatsDatabase(0, 1, 0);
    }

    public static void hideFaceTriggerAction(GameActivity activity) {
        setFaceTriggerShown(activity, false);
    }

    public static void showFaceTriggerAction(GameActivity activity) {
        setFaceTriggerShown(activity, true);
    }

    private static void setFaceTriggerShown(GameActivity activity, boolean shown) {
        // Remembered for onCreateOptionsMenu in case the menu does not exist yet.
        activity.faceTriggerOn = shown;
        if (activity.faceTriggerAction != null) {
            activity.faceTriggerAction.setVisible(shown);
        }
    }

    /** Starts speech recognition of a move (VoiceRecognitionListener hands the results to voiceMoveProcessing). */
    public static void startSpeechListening(GameActivity activity) {
        // With no recognizer on the device, nothing happens.
        if (!SpeechRecognizer.isRecognitionAvailable(activity)) {
            return;
        }
        if (activity.checkSelfPermission(android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Without the microphone permission it asks and returns; onPermissionResult starts
            // listening once the permission is granted.
            requestRecordAudioPermission(activity);
            return;
        }
        if (activity.speechRecognizer == null) {
            // Created once and reused; onDestroy destroys it.
            activity.speechRecognizer = SpeechRecognizer.createSpeechRecognizer(activity);
            activity.speechRecognizer.setRecognitionListener(new VoiceRecognitionListener(activity));
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Free-form model; voiceMoveProcessing extracts the squares from the text.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        activity.speechRecognizer.startListening(intent);
    }

    public static void showOnlinePlayersDialog(GameActivity activity) {
        // Not shown again while the dialog fragment is already added.
        if (activity.onlinePlayersListDialog != null && !activity.onlinePlayersListDialog.isAdded()) {
            activity.onlinePlayersListDialog.show(activity.getSupportFragmentManager(), TAG);
        }
    }
}
