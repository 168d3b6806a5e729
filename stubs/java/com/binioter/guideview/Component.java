package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

/*
 * Stand-in for Component of the GuideView library (com.binioter.guideview), which no reachable
 * registry serves: one view shown by a Guide next to its highlighted target.
 * getAnchor(): 1 left of the target, 2 above, 3 right of it, 4 below, 5 over it.
 * getFitPosition(): 16 lines the view up with the target's start (left or top edge), 32 with its
 * end (right or bottom edge), 48 centres it on the target.
 * getXOffset()/getYOffset(): pixels added to the view's position after that.
 */
public interface Component {

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
