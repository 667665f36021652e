/*
 * Empty subclass of the support library FileProvider that adds no behaviour.
 */
package org.cocos2dx.lua;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
