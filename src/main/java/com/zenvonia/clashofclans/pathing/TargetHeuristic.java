/*
 * Aims a search at one exact cell. estimate charges 50 per straight step and 70 per diagonal step,
 * so dx 3, dy 5 gives 2*50 + 3*70 = 310; isAtTarget needs an exact match.
 */
package com.zenvonia.clashofclans.pathing;

class TargetHeuristic extends Heuristic {
    private int mPx;
    private int mPy;

    TargetHeuristic() {
    }

    void setTarget(int px, int py) {
        mPx = px;
        mPy = py;
    }

    @Override
    public int estimate(int px, int py) {
        int dx = (Math.abs(mPx - px));
        int dy = (Math.abs(mPy - py));
        return (dx <= dy ? (dy - dx) * 50 + dx * 70 : (dx - dy) * 50 + dy * 70);
    }

    @Override
    public boolean isAtTarget(int px, int py) {
        return (mPx == px && mPy == py);
    }

    @Override
    public void reset() {
    }
}
