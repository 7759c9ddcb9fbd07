/*
 * Interface with no methods, implemented by G_2.
 */
package com.vungle.warren;

public interface E_2 {
}
