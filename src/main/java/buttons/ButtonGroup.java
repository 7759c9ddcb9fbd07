package buttons;

/** The shared text-size group (widget.ButtonGroup) under the name this package's callers use. */
public final class ButtonGroup extends widget.ButtonGroup {
    public ButtonGroup() {
        super();
    }

    public ButtonGroup(float maxTextSize) {
        super(maxTextSize);
    }
}
