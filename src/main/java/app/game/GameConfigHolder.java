/*
 * Immutable value passed between screens: every field is final and set once, and Serializable lets
 * the whole object travel as one intent extra.
 */
package app.game;

import java.io.Serializable;

/**
 * One saved game as the saved-games list shows it and GameActivity replays or resumes it
 * (filled by app/dialog/SavedGamesLoader.kt from a SavedGame row). The flags are "true"/"false".
 * GameActivity gets it as the intent's "SavedGameKey" extra.
 */
public final class GameConfigHolder implements Serializable {
    public final int uid;
    public final String title;
    public final String result;
    public final String gameMoves;
    public final String blockedFlag;
    public final String isBlackAI;
    public final String isWhiteAI;
    public final String whitePlayerName;
    public final String blackPlayerName;

    /**
     * Mind the order: isBlackAI comes before isWhiteAI, while the player names come white first,
     * so positional arguments are easy to swap.
     */
    public GameConfigHolder(int uid, String title, String result, String gameMoves, String blockedFlag,
                            String isBlackAI, String isWhiteAI, String whitePlayerName, String blackPlayerName) {
        this.uid = uid;
        this.title = title;
        this.result = result;
        this.gameMoves = gameMoves;
        this.blockedFlag = blockedFlag;
        this.isBlackAI = isBlackAI;
        this.isWhiteAI = isWhiteAI;
        this.whitePlayerName = whitePlayerName;
        this.blackPlayerName = blackPlayerName;
    }
}
