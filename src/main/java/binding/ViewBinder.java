package binding;

/** Binds a freshly inflated view (first argument) with its saved view state (second, may be null). */
public interface ViewBinder {
    Object invoke(Object view, Object viewState);
}
