/*
 * Each mode carries a rank; only Normal and Rapid reach the high-rank threshold of three.
 */
package com.zenvonia.clashofclans.village;

public enum UpdateMode {

    Normal(3),
    Rapid(3),
    Guide(0),
    Visit(0),
    Static(2),
    Battle(0),
    Editor(1);


    private final int rank;

    private UpdateMode(int rank) {
        this.rank = rank;
    }

    public boolean isHighRank() {
        return rank >= 3;
    }
}
