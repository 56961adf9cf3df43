/*
 * Holds one float score, read through getScore, which is 0 until set from outside the class.
 */
package com.talratix.ytnews.entity;

import java.io.Serializable;

public class Pingfen implements Serializable {

    private float score;

    public float getScore() {
        return score;
    }
}
