package com.example.rongcheng_common;

/**
 * The plug-in's permission checks; the plug-in keeps a field of this type and calls none yet.
 */
public class PermissionsChecker {
}
