/*
 * Holds the GameRequestSendDialogResult interface, which declares no methods.
 */
package com.torsanex;

public class GameRequests {
    public static interface GameRequestSendDialogResult {
    }
}
