/*
 * Lists three join states: UNLOCK, NOT_JOIN and JOIN.
 */
package com.zenvonia.clashofclans.session;

public enum JoinStatus {

    UNLOCK, NOT_JOIN, JOIN
}
