/*
 * Stand-in for com.fenrevex.keyboard.BankConfigInterface of the bank's secure keyboard library,
 * which can't be had here: a marker that the SDK's classes carry.
 */
package com.fenrevex.keyboard;

public interface BankConfigInterface {
}
