/*
 * Implements GameRequestSendDialogResult, which declares no methods, so the class body is empty.
 */
package com.torsanex;

class GameRequests$2$1 implements GameRequests.GameRequestSendDialogResult {

}
