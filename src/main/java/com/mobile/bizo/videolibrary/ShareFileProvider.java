package com.mobile.bizo.videolibrary;

import files.FileProviderHelper;

/**
 * Declares nothing of its own; all behaviour comes from FileProviderHelper.
 */
public class ShareFileProvider extends FileProviderHelper {
}
