/*
 * Receives network callbacks and routes them: incoming messages go to a ServerResponseHandler and
 * errors go to an ErrorHandler, both built by init from the NetworkManager. setOwner must come
 * after init, because it hands the game context to both handlers.
 */
package com.zenvonia.clashofclans.net;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.network.ConnectionError;
import com.zenvonia.clashofclans.network.MessageListener;

public class NetworkListener implements MessageListener {

    private GameContext owner;
    private ServerResponseHandler sender;
    private ErrorHandler handler;

    public NetworkListener(NetworkManager manager) {
        init(manager);
    }

    public void setOwner(GameContext game) {
        owner = game;
        sender.setSession(owner);
        handler.setOwner(owner);
    }

    public void init(NetworkManager manager) {
        sender = new ServerResponseHandler(manager);
        handler = new ErrorHandler();
    }

    @Override
    public void onMessage(int type, int subtype, Packet packet) {
        if (sender != null) {
            sender.dispatch(type, subtype, packet);
        }
    }

    @Override
    public void onError(ConnectionError error, boolean fast) {
        // Errors that arrive before setOwner are dropped. Otherwise the owner's network-active
        // flag is set from fast before the error is handled.
        if (owner != null && handler != null) {
            owner.setNetworkActive(fast);
            handler.handle(error);
        }
    }
}
