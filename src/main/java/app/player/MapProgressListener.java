/*
 * Adds each reported change, divided by scale, to the editor's audioProgress entry for this id,
 * then republishes the encoding progress.
 */
package app.player;

import java.util.Map;

public final class MapProgressListener implements OnValuesChangedListener {

    public final EditorTask2 editor;

    public final int id;

    public final float scale;

    public MapProgressListener(EditorTask2 editorTask2, int i, float scale) {
        this.editor = editorTask2;
        this.id = i;
        this.scale = scale;
    }

    @Override
    public void onValuesChanged(float endPos, float startPos) {
        float delta = endPos - startPos;
        Map progress = editor.audioProgress;
        Float valueOf = (Float) progress.get(id);
        // A missing entry starts at 0. For example, endPos 3, startPos 1 and scale 4 add 0.5 to
        // the stored value.
        float newPos = valueOf != null ? valueOf.floatValue() : 0.0F;

        float f = delta / scale + newPos;
        int i = id;
        Float valueOf2 = f;
        editor.audioProgress.put(Integer.valueOf(i), valueOf2);

        editor.publishEncodeProgress();
    }

}
