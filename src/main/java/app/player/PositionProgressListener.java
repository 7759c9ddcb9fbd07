/*
 * Keeps a running sum of currentPosition minus newPosition, divides it by scale and writes the
 * result to the editor's audioWeight, replacing the old value, before republishing progress. For
 * example, calls (5, 2) then (9, 5) with scale 10 give 0.3, then 0.7.
 */
package app.player;

public final class PositionProgressListener implements OnValuesChangedListener {

    public final EditorTask2 editor;

    public final float scale;

    public float accumulatedPositions;

        public PositionProgressListener(EditorTask2 editorTask2, float f) {
            this.editor = editorTask2;
            this.scale = f;
            this.accumulatedPositions = 0.0F;
        }

        @Override
        public void onValuesChanged(float currentPosition, float newPosition) {
            accumulatedPositions = accumulatedPositions + currentPosition - newPosition;
            float position = this.accumulatedPositions / this.scale;

            editor.audioWeight = position;

            editor.publishEncodeProgress();
        }

}
