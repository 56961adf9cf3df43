/*
 * Stand-in for cn.cloudwalk.libproject.config.CwLiveConfig of the CloudWalk face liveness SDK,
 * which can't be had here: the settings of a liveness check. No check is run.
 */
package cn.cloudwalk.libproject.config;

public class CwLiveConfig {
}
