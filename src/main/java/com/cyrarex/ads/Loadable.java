/*
 * Declares one no-argument callback, load2, for implementing classes to supply.
 */
package com.cyrarex.ads;

public interface Loadable
{

    void load2();
}
