/*
 * Stand-in for cn.cloudwalk.libproject.entity.LiveInfo of the CloudWalk face liveness SDK, which
 * can't be had here: what a passed liveness check gives. No check is run.
 */
package cn.cloudwalk.libproject.entity;

public class LiveInfo {
}
