/*
 * Message model whose command defaults to PrivateEmoji, so callers set only emoji.
 */
package com.game.hands.h5_chess.multiplayermodels;

/**
 * An emoji sent privately to the opponent.
 */
public class EmojMessage {
    public String command = "PrivateEmoji";
    public String emoji;
}
