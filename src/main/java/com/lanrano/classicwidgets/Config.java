package com.lanrano.classicwidgets;

/** Configuration related entities. */
public class Config {
	public static final int MARKET = 1;

	public static final int TF_VERSION = 154;

} // Config
