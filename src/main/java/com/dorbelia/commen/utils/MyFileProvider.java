/*
 * Extends FileProvider with no members, so it serves files just as FileProvider does, under its
 * own class name.
 */
package com.dorbelia.commen.utils;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
