package com.lanrano.tfclient.config;

/** The light service's configuration, handed on with its new-config broadcast. */
public class TFConfig {
} // TFConfig
