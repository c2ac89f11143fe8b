package com.zenvonia.clashofclans.net;

import com.zenvonia.clashofclans.GameContext;
import com.google.b.t;

/**
 * Sends requests to network.NetworkManager, enforcing one-shot gates and sending the pending
 * pushes before the request types that are not listed.
 */
public class Dispatcher {

    private GameContext owner;

    public Dispatcher() {

    }

    public void setOwner(GameContext game) {
        owner = game;
    }

    /**
     * Each gated type closes its own gate on send; it stays closed until something sets it true
     * again.
     */
    public void dispatch(int type, int subtype, t msg) {
        NetworkManager manager = NetworkManager.getInstance();
        // Guarded request types are dropped until their flag is enabled again.
        if (type == 5) {
            if (!manager.isAllowMessage5()) {
                return;
            }
            manager.setAllowMessage5(false);
        }
        if (type == 107) {
            if (!manager.isAllowMessage107()) {
                return;
            }
            manager.setAllowMessage107(false);
        }
        if (type == 201) {
            if (!manager.isAllowMessage201()) {
                return;
            }
            manager.setAllowMessage201(false);
        }
        if (type == 211) {
            if (!manager.isAllowMessage211()) {
                return;
            }
            manager.setAllowMessage211(false);
        }
        if (type == 213) {
            if (!manager.isAllowMessage213()) {
                return;
            }
            manager.setAllowMessage213(false);
        }
        if (type == 205) {
            if (!manager.isAllowMessage205()) {
                return;
            }
            manager.setAllowMessage205(false);
        }
        if (type == 11) {
            if (!manager.isAllowMessage11()) {
                return;
            }
            manager.setAllowMessage11(false);
        }
        if (type == 13) {
            if (!manager.isAllowMessage13()) {
                return;
            }
            manager.setAllowMessage13(false);
        }
        if (type == 203) {
            if (!manager.isAllowMessage203()) {
                return;
            }
            manager.setAllowMessage203(false);
        }

        // This runs before sending, so the pushes are already out when the message goes.
        checkError(type);
        com.zenvonia.clashofclans.network.NetworkManager client = com.zenvonia.clashofclans.network.NetworkManager.getInstance();
        // Locking on the client keeps sends from different threads from interleaving.
        synchronized (client) {
            client.sendMessage(type, subtype, msg);
        }
    }
    
    // Any request type not listed here first sends the building commands the game context holds.
    public void checkError(int type) {
        // The types listed here leave the batch to its timer; any other type flushes it. Needs
        // setOwner first.
        switch (type) {
            case 11:
            case 13:
            case 15:
            case 21:
            case 23:
            case 25:
            case 101:
            case 105:
            case 111:
            case 131:
            case 143:
            case 221:
            case 223:
            case 225:
            case 227:
            case 251:
            case 253:
            case 301:
            case 303:
            case 411:
            case 501:
            case 503:
            case 505:
            case 601:
                break;
            default: 
                owner.flushPushes();
                break;
        }
    }
}
