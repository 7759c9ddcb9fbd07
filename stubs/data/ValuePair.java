// Stand-in for Play Core's internal pair (copied into the app under the name data.ValuePair): two
// values held together.
package data;

public final class ValuePair {
    public final Object first;
    public final Object second;

    public ValuePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
