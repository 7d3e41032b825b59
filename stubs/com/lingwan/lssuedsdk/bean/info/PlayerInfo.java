// Stand-in for the publisher SDK (a sign-in, pay and report service, not rebuilt): the members MainActivity calls.
package com.lingwan.lssuedsdk.bean.info;

public class PlayerInfo {
    private String playerId;
    private String playerName;
    private String token;

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
