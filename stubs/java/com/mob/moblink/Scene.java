/*
 * Stand-in for com.mob.moblink.Scene of MobLink, which can't be had here: a deep-link scene, the
 * path of a screen and its parameters.
 */
package com.mob.moblink;

import java.util.HashMap;

public class Scene {

    public String path;

    public HashMap<String, Object> params;

    @Override
    public String toString() {
        return "Scene{path=" + path + ", params=" + params + "}";
    }
}
