/*
 * Stand-in for cn.cloudwalk.libproject.callback.ResultPageCallback of the CloudWalk face liveness
 * SDK, which can't be had here: told when the result page closes.
 */
package cn.cloudwalk.libproject.callback;

public interface ResultPageCallback {

    void onResultPageFinish(int resultType, int visible);
}
