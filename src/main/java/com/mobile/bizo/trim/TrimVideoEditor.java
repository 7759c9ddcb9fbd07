/*
 * VideoEditor for the trim app, adding nothing to the inherited behaviour.
 */
package com.mobile.bizo.trim;

import com.mobile.bizo.videolibrary.VideoEditor;

public class TrimVideoEditor extends VideoEditor {

}
