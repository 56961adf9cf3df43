/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.talratix.ytnews.http.sthttp.model;

public class StatisticsEvent {
}
