package com.mobile.bizo.videolibrary;

import androidx.core.content.FileProvider;

/**
 * Declares nothing of its own; all behaviour comes from FileProvider.
 */
public class ShareFileProvider extends FileProvider {
}
