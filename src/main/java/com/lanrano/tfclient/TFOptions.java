package com.lanrano.tfclient;

/** Options of a light request. */
public class TFOptions {
	/** Milliseconds the service waits before it acts. */
	public int delay;
} // TFOptions
