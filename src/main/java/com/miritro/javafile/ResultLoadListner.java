/*
 * Callback contract that MainActivity implements by appending each delivered batch to its list
 * adapter.
 */
package com.miritro.javafile;

/**
 * Receives the tones that LoadRingtonThread loads, on the UI thread, in list order.
 */
public interface ResultLoadListner {

	void onResultLoad(RingtoneDetails... values);

}
