/*
 * Stand-in for cn.cloudwalk.libproject.entity.ErrorInfo of the CloudWalk face liveness SDK, which
 * can't be had here: why a liveness check failed. No check is run.
 */
package cn.cloudwalk.libproject.entity;

public class ErrorInfo {
}
