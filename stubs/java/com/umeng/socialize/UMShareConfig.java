package com.umeng.socialize;

/**
 * Stand-in for the share SDK's settings (no registry serves it).
 */
public class UMShareConfig {
}
